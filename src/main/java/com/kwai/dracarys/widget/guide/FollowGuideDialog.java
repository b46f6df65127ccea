/*
 * Overlays a marker view on the guide's root for each target rectangle, sized and placed like that
 * rectangle.
 */
package com.kwai.dracarys.widget.guide;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.cosmicvideo.R;

/**
 * The first-use guide to following: it marks where the picker tips and the author's avatar are
 * on the screen.
 */
public final class FollowGuideDialog extends GuideDialog {
  /**
   * Both rects are read in onCreate, so they must be set before the dialog first shows.
   */
  public Rect pickerRect;
  public Rect avatarRect;

  public FollowGuideDialog(Context context) {
    super(context, R.string.guide_follow);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout root = findViewById(R.id.guide_root);
    for (Rect rect : new Rect[] {pickerRect, avatarRect}) {
      // A null or empty rect gets no marker.
      if (rect != null && !rect.isEmpty()) {
        View mark = new View(getContext());
        mark.setBackgroundResource(R.drawable.guide_mark);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        // The margins put the mark at the rect's top-left within the root. The avatar mark is
        // added last, so it draws over the picker mark where they overlap.
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        root.addView(mark, params);
      }
    }
  }
}
