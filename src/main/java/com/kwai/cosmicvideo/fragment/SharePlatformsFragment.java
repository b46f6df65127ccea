/*
 * Shows a dialog of share targets for one SeriesFeed, laid out in two rows. newInstance stores the
 * feed in the arguments. createView binds the views, attaches a SharePresenter, and hands it that
 * feed and the shareManager; the presenter then calls showShareItems with the list to display, and
 * onResume asks it to refresh. showShareItems sizes item margins from the screen width, places
 * items in the top or bottom row, and sets the grid's height from the measured rows. Taps on an
 * item go back to the presenter's share method.
 */
package com.kwai.cosmicvideo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.SharePresenter;
import com.kwai.cosmicvideo.mvp.view.SharePlatformsView;
import com.kwai.cosmicvideo.share.ShareItem;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.ViewUtils;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.view.ShareItemView;

import java.util.List;

public class SharePlatformsFragment extends BaseDialogFragment implements SharePlatformsView {
    @BindView(R.id.top_share_layout)
    LinearLayout mTopShareLayout;
    @BindView(R.id.bottom_share_layout)
    LinearLayout mBottomShareLayout;
    @BindView(R.id.share_item_grid_view)
    LinearLayout mShareItemGridView;
    private Unbinder unbinder;
    /**
     * Must be set before the view is created. createView copies it into the presenter once, and
     * later assignments here do not reach the presenter.
     */
    public ShareItem.ShareManager shareManager;
    public SharePresenter presenter;
    private LoadingDialog progressDialog;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.share_frgment, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        if (this.presenter == null) {
            this.presenter = new SharePresenter();
        }
        this.presenter.attachView(this);
        // Reads the feed that newInstance stored under "seriesFeed"; getArguments() is null when
        // no arguments were set.
        this.presenter.setSeriesFeed((SeriesFeed) getArguments().getSerializable("seriesFeed"));
        this.presenter.shareManager = this.shareManager;
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog() can be null, so both it and its window are checked before the slide-out
        // animation is set.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_SlideOut);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after createView, so the bound grid view is available to fitShareGrid.
        ViewUtils.fitShareGrid(view, this.mShareItemGridView);
    }

    @Override
    public final void showShareItems(List<ShareItem> shareItems) {
        int margin2;
        int maxMargin = getResources().getDimensionPixelSize(R.dimen.share_fragment_item_max_margin);
        // Spare width after four layout margins and four item widths, split into eight half-gaps,
        // one on each side of four items. For example, a 1080px screen, 20px layout margin and
        // 150px item width give (1080 - 80 - 600) / 8 = 50, which is then capped at the max
        // margin.
        int itemMargin = ((ScreenUtils.getScreenWidth() - (getResources().getDimensionPixelSize(R.dimen.share_fragment_layout_margin) * 4)) - (getResources().getDimensionPixelSize(R.dimen.share_item_width) * 4)) / 8;
        if (itemMargin > maxMargin) {
            margin2 = maxMargin;
        } else {
            margin2 = itemMargin;
        }
        for (int i = 0; i < shareItems.size(); i++) {
            ShareItem shareItem = shareItems.get(i);
            ShareItemView shareItemView = new ShareItemView(getContext());
            shareItemView.setShareItem(shareItem, true);
            // -2 is WRAP_CONTENT; the width is then overridden to 50dp plus the margin on both
            // sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.width = ScreenUtils.dpToPx(50.0f) + (margin2 * 2);
            // the first four items go into the top row, the rest into the bottom row
            if (i > 3) {
                this.mBottomShareLayout.addView(shareItemView, layoutParams);
            } else {
                this.mTopShareLayout.addView(shareItemView, layoutParams);
            }
            // Each listener captures its own shareItem, so a tap shares the item it was created
            // for.
            shareItemView.setOnClickListener(view -> this.presenter.share(shareItem));
        }
        LinearLayout.LayoutParams shareItemParams = (LinearLayout.LayoutParams) this.mShareItemGridView.getLayoutParams();
        // With four or fewer items the bottom row is hidden, and the height is the top row plus
        // one top and one bottom item margin. With five or more, it is both rows plus one top
        // margin and two bottom margins.
        if (shareItems.size() < 5) {
            this.mBottomShareLayout.setVisibility(8);
            // Rows are measured here so getMeasuredHeight has a value before the next layout pass.
            this.mTopShareLayout.measure(getResources().getDimensionPixelSize(R.dimen.share_item_width), 0);
            shareItemParams.height = (this.mTopShareLayout.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.share_fragment_item_mt)) + getResources().getDimensionPixelSize(R.dimen.share_fragment_item_mb);
        } else {
            this.mTopShareLayout.measure(getResources().getDimensionPixelSize(R.dimen.share_item_width), 0);
            this.mBottomShareLayout.measure(getResources().getDimensionPixelSize(R.dimen.share_item_width), 0);
            shareItemParams.height = (this.mTopShareLayout.getMeasuredHeight() + this.mBottomShareLayout.getMeasuredHeight()) + getResources().getDimensionPixelSize(R.dimen.share_fragment_item_mt);
            shareItemParams.height += getResources().getDimensionPixelSize(R.dimen.share_fragment_item_mb) * 2;
        }
        // Setting the params again makes the new height take effect.
        this.mShareItemGridView.setLayoutParams(shareItemParams);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    public static SharePlatformsFragment newInstance(SeriesFeed seriesFeed) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("seriesFeed", seriesFeed);
        SharePlatformsFragment f = new SharePlatformsFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public final LoadingDialog showProgress() {
        // Any dialog still showing is dismissed first, so each call opens a fresh one and returns
        // it to the caller.
        hideProgress();
        this.progressDialog = LoadingDialog.show(getActivity(), null, true);
        return this.progressDialog;
    }

    @Override
    public final void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first after the view is created.
        if (this.presenter != null) {
            this.presenter.refreshShareItems();
        }
    }
}
