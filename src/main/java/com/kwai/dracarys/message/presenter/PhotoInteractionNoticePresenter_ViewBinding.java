/*
 * Binds the presenter's four view fields from a root view by id, and clears them on unbind. The
 * constructor looks up avatar, cover, title and time, failing if a view is missing or has the
 * wrong type. unbind nulls those fields and works only once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.SpannableTextView;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoInteractionNoticePresenter_ViewBinding implements Unbinder {
    private PhotoInteractionNoticePresenter target;

    @UiThread
    public PhotoInteractionNoticePresenter_ViewBinding(PhotoInteractionNoticePresenter target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.works_cover, "field 'cover'", KwaiImageView.class);
        // title and time are looked up by ids from com.kwai.emotion.R, while avatar and cover use
        // the app's own R.
        target.title = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.title, "field 'title'", SpannableTextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PhotoInteractionNoticePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.avatar = null;
        target.cover = null;
        target.title = null;
        target.time = null;
    }
}
