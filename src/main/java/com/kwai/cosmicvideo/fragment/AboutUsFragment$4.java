package com.kwai.cosmicvideo.fragment;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.kwai.cosmicvideo.util.ToastUtil;

/**
 * Error handler for the series lookup; it hides the loading dialog only while the view is still
 * bound.
 */
final class AboutUsFragment$4 extends ErrorObserver {
    final AboutUsFragment fragment;

    AboutUsFragment$4(AboutUsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Routes the consumer call to onError; obj must be a Throwable, or the cast throws.
        onError((Throwable) obj);
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        if (this.fragment.mTitleRoot != null) {
            this.fragment.hideLoading();
        }
        ToastUtil.alert("story失败，看下哪里有问题吧！");
    }
}
