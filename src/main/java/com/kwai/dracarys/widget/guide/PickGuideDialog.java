package com.kwai.dracarys.widget.guide;

import android.app.Activity;

import com.kwai.cosmicvideo.R;

/**
 * The guide that tells how to pick a video.
 */
public class PickGuideDialog extends GuideDialog {
    public PickGuideDialog(Activity activity) {
        super(activity, R.string.pick_guide_text);
    }
}
