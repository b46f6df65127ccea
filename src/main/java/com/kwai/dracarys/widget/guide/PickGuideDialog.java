package com.kwai.dracarys.widget.guide;

import android.content.Context;

import com.kwai.cosmicvideo.R;

/**
 * The first-use guide of the video page's pick gesture.
 */
public final class PickGuideDialog extends GuideDialog {
  public PickGuideDialog(Context context) {
    super(context, R.string.guide_pick);
  }
}
