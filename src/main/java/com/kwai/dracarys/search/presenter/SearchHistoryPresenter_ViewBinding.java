/*
 * Finds the history text view and the delete button in a source view and stores them on
 * SearchHistoryPresenter. Each lookup throws if its id is missing or the view has another type.
 * unbind clears both fields and throws if called a second time.
 */
package com.kwai.dracarys.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SearchHistoryPresenter_ViewBinding implements Unbinder {
    private SearchHistoryPresenter target;//保持引用

    @UiThread
    public SearchHistoryPresenter_ViewBinding(SearchHistoryPresenter target, View source) {
        this.target = target;

        target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchHistoryPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields marks this binding as used, so a repeated
        // unbind hits the check above.
        this.target = null;

        target.history = null;
        target.btnDelete = null;
    }
}
