/*
 * Finds the cancel, clear and search-field views in a source view and stores them on
 * SearchInputHeaderPresenter. unbind clears all three fields and throws on a second call.
 */
package com.kwai.dracarys.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SearchInputHeaderPresenter_ViewBinding implements Unbinder {
    private SearchInputHeaderPresenter target;

    @UiThread
    public SearchInputHeaderPresenter_ViewBinding(SearchInputHeaderPresenter target, View source) {
        this.target = target;

        // btn_cancel is needed only as a plain View, so its type is not checked. The next two
        // lookups throw unless the views are an ImageView and an EditText.
        target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchInputHeaderPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw instead of clearing the fields again.
        this.target = null;

        target.btnCancel = null;
        target.btnClear = null;
        target.editText = null;
    }
}
