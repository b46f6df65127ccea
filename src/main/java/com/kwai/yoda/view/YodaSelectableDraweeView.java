/*
 * A drawee image button that dims the same way YodaDimButton does and swaps its image on
 * selection. setSelected loads selectedUrl when selected and normalUrl otherwise. It reads only
 * the stored fields, so both URLs must be set before selection changes to show the right image.
 */
package com.kwai.yoda.view;

import android.content.Context;

public final class YodaSelectableDraweeView
  extends YodaDraweeView
{
  private float normalAlpha = 1.0F;
  private String normalUrl;
  private float pressedAlpha = 0.4F;
  private String selectedUrl;
  
  public YodaSelectableDraweeView(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public final void setEnabled(boolean paramBoolean)
  {
    super.setEnabled(paramBoolean);
    setAlpha(paramBoolean ? this.normalAlpha : this.pressedAlpha);
  }
  
  public final void setNormalUrl(String paramString)
  {
    this.normalUrl = paramString;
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
    setAlpha(this.pressedAlpha);
  }
  
  public final void setSelectedUrl(String paramString)
  {
    this.selectedUrl = paramString;
  }
  
  @Override
  public final void setSelected(boolean paramBoolean)
  {
    super.setSelected(paramBoolean);
    // Only the image changes here. Alpha stays as setEnabled or setPressed last left it, and a
    // null URL is passed on as is.
    setImageURI(paramBoolean ? this.selectedUrl : this.normalUrl);
  }
}
