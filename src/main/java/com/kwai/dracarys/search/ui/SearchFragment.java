/*
 * Shows a row of tabs, one per FeedTag, each backed by a SearchTagFeedFragment, with a
 * SearchHeaderPresenter bound to this fragment. ButterKnife fills tabStrip from the view returned
 * by the base onCreateView. The presenter is created and bound in onViewCreated and destroyed in
 * onDestroyView. getTabs builds the tab list from a fresh FeedTagStore, and each tab's bundle
 * carries its FeedTag under TAG_INFO_KEY for the child fragment to read.
 */
package com.kwai.dracarys.search.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.kwai.dracarys.message.widget.TabItemView;
import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.kwai.dracarys.message.widget.tab.TabFragment;
import com.kwai.dracarys.search.model.FeedTag;
import com.kwai.dracarys.search.model.FeedTagStore;
import com.kwai.dracarys.search.presenter.SearchHeaderPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends TabFragment {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    private PresenterBase presenterManager;

    @Override
    protected final String getTabIdAt(int position) {
        return super.getTabIdAt(position);
    }

    @Override
    @NonNull
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the base inflation of getLayoutId, since tabStrip is looked up in
        // that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenterManager = new PresenterBase();
        presenterManager.add(new SearchHeaderPresenter());
        // The presenter is created against getView, the same view passed in here, and then bound
        // with this fragment as its data.
        presenterManager.create(getView());
        presenterManager.bind(this);
    }

    @Override
    public final List<TabDelegate> getTabs() {
        List<TabDelegate> tabDelegates = new ArrayList<>();
        FeedTagStore tagStore = new FeedTagStore();
        List<FeedTag> tags = tagStore.feedTags;
        // Tab ids are the tag's position as a string, so the third tag gets id "2".
        for (int i = 0; i < tags.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SearchTagFeedFragment.TAG_INFO_KEY, tags.get(i));
            TabItemView tabItemView = (TabItemView) ViewUtils.inflate(getContext(), R.layout.tab_item_layout);
            // Each tab view is styled before init sets its label to the tag name.
            tabItemView.applyHighlightStyle();
            tabItemView.setBoldText(true);
            tabItemView.init(tags.get(i).tagName);
            tabItemView.findViewById(R.id.zhanwei).setVisibility(View.GONE);
            tabDelegates.add(new TabDelegate(new PagerSlidingTabStrip.Tab(String.valueOf(i), tabItemView), SearchTagFeedFragment.class, bundle));
        }
        return tabDelegates;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // presenterManager is null only if onViewCreated never ran for this view.
        if (presenterManager != null) {
            presenterManager.destroy();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_search_fragment;
    }


}
