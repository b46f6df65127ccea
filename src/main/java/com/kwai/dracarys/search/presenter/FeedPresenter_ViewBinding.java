/*
 * Finds the feed_item view in a source view and stores it in FeedPresenter.imageView. unbind drops
 * the target and clears that field. unbind works once per instance; a second call throws
 * IllegalStateException.
 */
package com.kwai.dracarys.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class FeedPresenter_ViewBinding implements Unbinder {
    private FeedPresenter target;

    @UiThread
    public FeedPresenter_ViewBinding(FeedPresenter target, View source) {
        this.target = target;

        // Throws if feed_item is missing from source or is not a KwaiImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.feed_item, "field 'imageView'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The target is copied to a local and the field is nulled first, so any later unbind hits
        // the null check and throws.
        FeedPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
    }
}
