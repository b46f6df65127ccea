/*
 * Binds the cover field of a MultiWorksAdapter.WorksViewHolder to its works_cover view on
 * construction and nulls it again in unbind, which may run only once per binding.
 */
package com.kwai.dracarys.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MultiWorksAdapter$WorksViewHolder_ViewBinding implements Unbinder {
    private MultiWorksAdapter.WorksViewHolder target;

    @UiThread
    public MultiWorksAdapter$WorksViewHolder_ViewBinding(MultiWorksAdapter.WorksViewHolder target, View source) {
        this.target = target;

        // Throws if the view has no works_cover or it is not a KwaiImageView.
        target.cover = Utils.findRequiredViewAsType(source, R.id.works_cover, "field 'cover'", KwaiImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MultiWorksAdapter.WorksViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field means a second unbind hits the null check and throws
        // instead of repeating silently.
        this.target = null;

        target.cover = null;
    }
}
