package com.kwai.dracarys.widget.guide;

import android.app.Activity;

import com.kwai.cosmicvideo.R;

/**
 * The guide that tells how to slide to the next video.
 */
public class SlideGuideDialog extends GuideDialog {
    public SlideGuideDialog(Activity activity) {
        super(activity, R.string.slide_guide_text);
    }
}
