package com.kwai.kanas.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.kanas.Kanas;

/**
 * Debug overlay at the bottom of an activity naming the current page and the page it came from.
 */
public class PageInfoView extends TextView {

  public PageInfoView(Context context) {
    super(context);
    setBackgroundColor(0x99000000);
    setTextColor(Color.WHITE);
    setTextSize(10);
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    refresh();
  }

  public void refresh() {
    setText("page: " + Kanas.get().getCurrentPageName()
        + "\nrefer: " + Kanas.get().getReferNameOfCurrentPage());
  }
}
