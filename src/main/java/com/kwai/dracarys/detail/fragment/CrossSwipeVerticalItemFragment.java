/*
 * Shows one vertical page of a cross-swipe list and runs a single tips presenter over it.
 * newInstance stores only the vertical index. onCreateView uses that index to fetch the first
 * horizontal item from the activity and inflates the layout. onActivityCreated finds the detail
 * holder of the host activity, builds the presenter group once, and binds it to this fragment, the
 * holder and the item. onDestroyView and onDestroy destroy the group and null it, so a later
 * onActivityCreated builds a fresh one against the new view.
 */
package com.kwai.dracarys.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.crossswipe.BaseCrossSwipeFragment;
import com.kwai.dracarys.data.video.VideoDataProvider;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.presenter.DetailPickerTipsPresenter;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.smile.common.inject.param.NamedParam;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public final class CrossSwipeVerticalItemFragment extends BaseCrossSwipeFragment {
    public static final String PHOTO_ARG = "photo";
    public static final String V_INDEX_ARG = "v_index";

    /**
     * Only the row index goes into the arguments. The item is fetched from the activity when the
     * view is created, not serialized here.
     */
    public static CrossSwipeVerticalItemFragment newInstance(int verticalIndex) {
        CrossSwipeVerticalItemFragment fragment = new CrossSwipeVerticalItemFragment();
        Bundle args = new Bundle();
        args.putInt(V_INDEX_ARG, verticalIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private View mContentView;

    private FeedInfo feedInfo;
    private PresenterBase presenters;
    private DetailViewState detailHost;

    @org.jetbrains.annotations.Nullable
    @Override
    public final View onCreateView(@org.jetbrains.annotations.NotNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent. A fragment from newInstance(3) reads 3
        // and then asks the provider for getItem(3, 0), the first item of row 3.
        int verticalIndex = getArguments().getInt(V_INDEX_ARG);
        // In an activity that is not a VideoDataProvider, feedInfo is not assigned, and whatever
        // it holds, null at first, is what gets bound later.
        if (getActivity() instanceof VideoDataProvider) {
            feedInfo = ((VideoDataProvider) getActivity()).getItem(verticalIndex, 0);
        }
        mContentView = inflater.inflate(R.layout.detail_cross_swipe_vertical_item_fragment, container, false);
        return mContentView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only these two activity types supply a holder. In any other activity detailHost stays
        // null and is passed to bind as null.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            detailHost = activity.getDetailHolder();
        } else if (getActivity() instanceof VideoPlayActivity) {
            VideoPlayActivity activity = (VideoPlayActivity) getActivity();
            detailHost = activity.getDetailHolder();
        }
        // Presenters are created once per view. A repeated onActivityCreated only binds again.
        if (presenters == null) {
            presenters = new PresenterBase();
            presenters.add(new DetailPickerTipsPresenter());
            presenters.create(mContentView);
        }
        // Wrapping this fragment as a NamedParam under "FRAGMENT" lets presenters look it up by
        // that name, separately from the typed holder and item.
        NamedParam presenterExtra = new NamedParam("FRAGMENT", this);
        presenters.bind(presenterExtra, detailHost, feedInfo);
    }

    private void initPresenters() {
        if (presenters != null) {
            return;
        }

        presenters = new PresenterBase();
        presenters.add(new DetailPickerTipsPresenter());
        presenters.create(mContentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after destroy means onDestroy finds nothing left to tear down, and a recreated
        // view gets new presenters.
        if (presenters != null) {
            presenters.destroy();
            presenters = null;
        }
    }

    /**
     * Presenters live until the fragment's view is destroyed, or the fragment itself.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenters != null) {
            presenters.destroy();
            presenters = null;
        }
    }

}
