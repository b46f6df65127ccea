package com.velbeno.gifshow.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional line of text beside it.
 */
public class LoadingView extends LinearLayout {
  private final TextView mTextView;

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    addView(new ProgressBar(context));
    mTextView = new TextView(context);
    addView(mTextView);
  }

  /**
   * Shows the spinner with the text (none when empty), or hides the view.
   */
  public void setLoading(boolean loading, CharSequence text) {
    setVisibility(loading ? View.VISIBLE : View.GONE);
    mTextView.setText(text);
    mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}
