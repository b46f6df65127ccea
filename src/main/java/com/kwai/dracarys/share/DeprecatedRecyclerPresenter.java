/*
 * A presenter base that reads its per-item state from the AdapterHolder that the framework
 * supplies as the caller context. getCallerContext narrows the parent's context to that holder,
 * and the other helpers read the holder's tags, fragment and adapter position. getActivity casts
 * the presenter's context to BaseActivity, so that context has to be one.
 */
package com.kwai.dracarys.share;

import android.app.Activity;

import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.recycler.adapter.AdapterHolder;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

@Deprecated
public class DeprecatedRecyclerPresenter<T> extends PresenterBase<T> {
    @Override protected final Object getCallerContext() {
        return getAdapterHolder();
    }

    private AdapterHolder getAdapterHolder() {
        // Throws ClassCastException if the parent's caller context is not an AdapterHolder.
        return (AdapterHolder) super.getCallerContext();
    }

    private <E> E getTagByIndex(int index) {
        // Tags are keyed by strings, so index 3 looks up the key "3".
        return (E) ((AdapterHolder) getAdapterHolder()).tags.get(String.valueOf(index));
    }

    private <E> E getTagByKey(String key) {
        return (E) ((AdapterHolder) getAdapterHolder()).tags.get(key);
    }

    private BaseActivity getGifshowActivity() {
        return (BaseActivity) getContext();
    }

    private <R extends VisibilityAwareFragment> R getItemFragment() {
        return (R) ((AdapterHolder) getAdapterHolder()).fragment;
    }

    protected final int getViewAdapterPosition() {
        return getAdapterHolder().viewAdapterPosition;
    }

    @Override public final Activity getActivity() {
        return getGifshowActivity();
    }
}
