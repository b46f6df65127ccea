/*
 * Finds the avatar, name, content and centred-name views in a source view and stores them on
 * SearchResultPresenter. Each lookup throws if its id is missing or the view is not the requested
 * type. unbind clears all four fields, and a second call throws IllegalStateException because the
 * first one nulls target.
 */
package com.kwai.dracarys.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SearchResultPresenter_ViewBinding implements Unbinder {
    private SearchResultPresenter target;

    @UiThread
    public SearchResultPresenter_ViewBinding(SearchResultPresenter target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.centralName = Utils.findRequiredViewAsType(source, R.id.name_central, "field 'centralName'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchResultPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields are cleared is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.content = null;
        target.centralName = null;
    }
}
