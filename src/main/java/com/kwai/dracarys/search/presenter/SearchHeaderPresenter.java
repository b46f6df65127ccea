/*
 * Drives the search page header. Each bind calls fetch on a new FeedTagStore, the back button
 * finishes the host activity, and a tap on the input area opens SearchInputActivity. The two click
 * methods are reached through listeners that SearchHeaderPresenter_ViewBinding attaches.
 */
package com.kwai.dracarys.search.presenter;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.model.FeedTagStore;
import com.kwai.dracarys.search.ui.SearchInputActivity;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class SearchHeaderPresenter extends PresenterBase {

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @Override
    protected final void onBind() {
        super.onBind();
        new FeedTagStore().fetch();
    }

    /**
     * Called through the debounced listener set in SearchHeaderPresenter_ViewBinding, not through
     * a listener set in this class.
     */
    @OnClick({R.id.btn_back})
    void back() {
        getActivity().finish();
    }

    @OnClick({R.id.input_layout})
    void startInput() {
        SearchInputActivity.start(getActivity());
    }
}
