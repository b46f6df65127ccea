/*
 * Marquee timings and sizes. HIDE_DELAY_MS is the 2000 ms wait before auto-scroll is posted.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.velbeno.gifshow.dialog.UiHelper;

public final class CommentMarqueeConstants {
    public static final int HIDE_DELAY_MS = 2000;
    public static final int ANIMATION_DURATION_MS = 130;
    public static final int DEFAULT_FADING_EDGE_LENGTH = UiHelper.dpToPx(40);
}
