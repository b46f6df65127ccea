/*
 * A stateless singleton Runnable that shows the photo_like_paste_notice toast. CopyLink posts
 * INSTANCE to the activity handler after it writes the clipboard.
 */
package com.kwai.dracarys.share.operation;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;

final class ClipboardNoticeRunnable implements Runnable {
    public static final ClipboardNoticeRunnable INSTANCE;

    ClipboardNoticeRunnable() {
    }

    @Override
    public final void run() {
        ToastHelper.showToast(R.string.photo_like_paste_notice);
    }

    static {
        // A single shared instance is built when the class loads; run keeps no state, so reposting
        // it has no cumulative effect.
        ClipboardNoticeRunnable clipboardNoticeRunnable;
        INSTANCE = clipboardNoticeRunnable = new ClipboardNoticeRunnable();
    }
}
