/*
 * A text view that keeps working when its text fails. Measuring falls back from the styled text to
 * its plain string and then to empty text. setText, append and performLongClick swallow any
 * throwable raised by the base class. getText never returns null, so the plain-string retry in
 * onMeasure can call toString without a null check.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.cosmicvideo.view.adjusable.SizeAdjustableTextView;

public class EmojiTextView
  extends SizeAdjustableTextView
{
  private EmojiTextView.OnPressedListener mPressedListener;
  
  public EmojiTextView(Context paramContext)
  {
    super(paramContext);
  }
  
  public EmojiTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public EmojiTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // When the current text cannot be measured, retry with its plain form, then with no text
    try
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    catch (IndexOutOfBoundsException localIndexOutOfBoundsException1)
    {
      // toString drops any spans, so the second measure runs on plain characters.
      // TextView.setText(CharSequence) goes through the two-argument override below, so a failure
      // while setting is swallowed as well.
      setText(getText().toString());
      try
      {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      catch (IndexOutOfBoundsException localIndexOutOfBoundsException2)
      {
        // Last resort: the third measure on empty text is not guarded, so an exception here
        // reaches the caller.
        setText("");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
  }
  
  @Override
  public CharSequence getText()
  {
    // A null from the base class becomes an empty string, which onMeasure relies on when it calls
    // toString.
    CharSequence localCharSequence = super.getText();
    if (localCharSequence == null) {
      return "";
    }
    return localCharSequence;
  }
  
  @Override
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    // Any throwable, errors included, is dropped and the call returns normally.
    try
    {
      super.setText(paramCharSequence, paramBufferType);
      return;
    }
    catch (Throwable localThrowable) {}
  }
  
  @Override
  public void append(CharSequence paramCharSequence, int start, int end)
  {
    try
    {
      super.append(paramCharSequence, start, end);
      return;
    }
    catch (Throwable localThrowable) {}
  }
  
  @Override
  public void setPressed(boolean pressed)
  {
    isPressed();
    super.setPressed(pressed);
  }
  
  /**
   * A failure anywhere in the long-click chain is printed and reported as not handled (false).
   */
  @Override
  public boolean performLongClick()
  {
    try
    {
      boolean bool = super.performLongClick();
      return bool;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return false;
  }
  
  public void setOnPressedListener(EmojiTextView.OnPressedListener paramOnPressedListener)
  {
    this.mPressedListener = paramOnPressedListener;
  }
  
  public static abstract interface OnPressedListener {}
}
