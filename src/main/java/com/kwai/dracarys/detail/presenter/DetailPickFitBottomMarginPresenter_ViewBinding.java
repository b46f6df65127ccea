/*
 * Binds the pick view of a DetailPickFitBottomMarginPresenter by id and clears it on unbind.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailPickFitBottomMarginPresenter_ViewBinding implements Unbinder {
    private DetailPickFitBottomMarginPresenter target;

    @UiThread
    public DetailPickFitBottomMarginPresenter_ViewBinding(DetailPickFitBottomMarginPresenter target, View source) {
        this.target = target;
        // Fails when no view with this id exists in the source.
        target.mPickView = Utils.findRequiredView(source, R.id.pick_view, "field 'mPickView'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        DetailPickFitBottomMarginPresenter target = this.target;
        // A repeated unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPickView = null;
    }
}
