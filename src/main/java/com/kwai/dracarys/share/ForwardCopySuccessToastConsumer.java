/*
 * Shows the copied-to-clipboard toast for every value passed to accept, whatever that value is.
 */
package com.kwai.dracarys.share;

import android.app.Activity;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;

import io.reactivex.functions.Consumer;

public final class ForwardCopySuccessToastConsumer implements Consumer {
    private final Activity activity;

    public ForwardCopySuccessToastConsumer(Activity activity) {
        this.activity = activity;
    }

    private static void showCopiedToast() {
        ToastHelper.showToast(R.string.copyed_to_clipboard);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        ToastHelper.showToast(R.string.copyed_to_clipboard);
    }
}
