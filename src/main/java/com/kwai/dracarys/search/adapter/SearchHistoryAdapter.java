/*
 * Shows SearchHistoryItem entries one per row, inflated from layout_search_history_item and bound
 * by a SearchHistoryPresenter inside a PresenterBase.
 */
package com.kwai.dracarys.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.presenter.SearchHistoryPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.ViewUtils;

public final class SearchHistoryAdapter extends RecyclerAdapter<SearchHistoryItem> {

    /**
     * Builds a fresh view and presenter pair for each holder; viewType plays no part, since every
     * row uses the same layout.
     */
    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        View rootView = ViewUtils.inflate(parent.getContext(), R.layout.layout_search_history_item);
        PresenterBase basePresenter = new PresenterBase();
        basePresenter.add(new SearchHistoryPresenter());
        return new PresenterViewHolder(rootView, basePresenter);
    }

}
