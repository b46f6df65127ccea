package com.kwai.dracarys.widget.guide;

import android.content.Context;

import com.kwai.cosmicvideo.R;

/**
 * The first-use guide of the video page's slide gesture.
 */
public final class SlideGuideDialog extends GuideDialog {
  public SlideGuideDialog(Context context) {
    super(context, R.string.guide_slide);
  }
}
