package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

/** One thin bar of the story's progress row, one per scene. */
public class StoryProgressBar extends ProgressBar {
    public StoryProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    /** A track of the background colour with the progress clipped over it in the progress colour. */
    public static Drawable createProgressDrawable(int backgroundColor, int progressColor) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor),
                new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }
}
