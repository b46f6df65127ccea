/*
 * Passes the profile RecyclerView's scroll events on to every non-null listener in the shared
 * ProfileState's scrollListeners. It attaches its one relay listener on bind and removes it on
 * unbind.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.profile.ProfileState;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class ProfileRecyclerPresenter extends PresenterBase {
    RecyclerView mRecyclerView;

    ProfileState callerContext;

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The collection is read on every scroll, so listeners added to ProfileState later
            // still receive events without a rebind.
            for (RecyclerView.OnScrollListener listener : callerContext.scrollListeners) {
                if (listener != null) {
                    listener.onScrolled(recyclerView, dx, dy);
                }
            }
        }
    };

    @Override
    protected final void onBind() {
        super.onBind();
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Removal must use the same listener instance that onBind added, which is why that
        // instance is kept in a field.
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

}
