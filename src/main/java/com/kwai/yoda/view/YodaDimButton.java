/*
 * Shows state through opacity. The image is fully opaque when enabled and idle, and drops to 0.4
 * while pressed and clickable or whenever disabled. setEnabled and setPressed both recompute
 * alpha, so the later call decides it.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public final class YodaDimButton
  extends AppCompatImageView
{
  private float normalAlpha = 1.0F;
  private float pressedAlpha = 0.4F;
  
  public YodaDimButton(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public final void setEnabled(boolean paramBoolean)
  {
    super.setEnabled(paramBoolean);
    setAlpha(paramBoolean ? this.normalAlpha : this.pressedAlpha);
  }
  
  @Override
  public final void setPressed(boolean paramBoolean)
  {
    super.setPressed(paramBoolean);
    if (isEnabled())
    {
      setAlpha((paramBoolean) && (isClickable()) ? this.pressedAlpha : this.normalAlpha);
      return;
    }
    // A disabled button stays dimmed whether or not it is pressed.
    setAlpha(this.pressedAlpha);
  }
}
