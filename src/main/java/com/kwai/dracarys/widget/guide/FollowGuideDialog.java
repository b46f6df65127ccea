package com.kwai.dracarys.widget.guide;

import android.app.Activity;
import android.graphics.Rect;

import com.kwai.cosmicvideo.R;

/**
 * The guide that points at the picker of the video: where the picker tips and the picker's avatar
 * are on screen.
 */
public class FollowGuideDialog extends GuideDialog {
    public Rect pickerRect;
    public Rect avatarRect;

    public FollowGuideDialog(Activity activity) {
        super(activity, R.string.follow_guide_text);
    }
}
