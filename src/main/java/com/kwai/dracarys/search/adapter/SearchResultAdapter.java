/*
 * Lists User search results, each row inflated from layout_search_result_item and bound by a
 * SearchResultPresenter wrapped in a PresenterBase.
 */
package com.kwai.dracarys.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.presenter.SearchResultPresenter;
import com.kwai.dracarys.user.User;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.ViewUtils;

public final class SearchResultAdapter extends RecyclerAdapter<User> {

    /**
     * Creates one presenter tree per holder, so rows never share a presenter; viewType is not
     * consulted.
     */
    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        View rootView = ViewUtils.inflate(parent.getContext(), R.layout.layout_search_result_item);
        PresenterBase presenterBase = new PresenterBase();
        presenterBase.add(new SearchResultPresenter());
        return new PresenterViewHolder(rootView, presenterBase);
    }
}
