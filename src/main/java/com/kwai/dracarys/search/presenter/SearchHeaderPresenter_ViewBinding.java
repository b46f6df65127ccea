/*
 * Finds the back button and the input layout in a source view, stores the back button on the
 * presenter, and attaches debounced listeners that call back and startInput. Both views are kept
 * here so that unbind can remove their listeners. unbind also clears the presenter field and may
 * run only once.
 */
package com.kwai.dracarys.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SearchHeaderPresenter_ViewBinding implements Unbinder {
    private SearchHeaderPresenter target;//保存target

   private View backButtonView;//保存backButtonView
    private View inputLayoutView;//保存inputLayoutView



    @UiThread
    public SearchHeaderPresenter_ViewBinding(final SearchHeaderPresenter target, View source) {
        this.target = target;

        // One lookup serves both the field and the listener, which is why the message names both.
        // castView then requires the view to be an ImageView.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
         backButtonView = view;
        // DebouncingOnClickListener hands each accepted click to doClick. The target parameter is
        // final so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.back();
            }
        });
        // input_layout has no presenter field, so the view is kept only in inputLayoutView, for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.input_layout, "method 'startInput'");
        inputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startInput();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchHeaderPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;

        // Removing the listeners drops the anonymous classes that hold the presenter, so after
        // unbind these views no longer reach it.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        inputLayoutView.setOnClickListener(null);
        inputLayoutView = null;
    }
}
