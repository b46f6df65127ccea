/*
 * Wires the action-bar back button in a root view to the tab host presenter's onBackPressedClick
 * and removes that wiring on unbind. No presenter fields are assigned; only the button and its
 * listener are managed.
 */
package com.kwai.dracarys.profile.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class RelationTabHostViewPagerPresenter_ViewBinding implements Unbinder {

    private RelationTabHostViewPagerPresenter target;
    private View backButton;

    @UiThread
    public RelationTabHostViewPagerPresenter_ViewBinding(final RelationTabHostViewPagerPresenter target, View source) {
        this.target = target;

        // The constructor throws if the root view has no action_bar_left_btn.
        View view = Utils.findRequiredView(source, R.id.action_bar_left_btn, "method 'onBackPressedClick'");
        this.backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackPressedClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the listener releases the reference that the anonymous listener holds on
            // the presenter.
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
