/*
 * Sets up the detail screen's title bar: once per presenter it adjusts the title view for the
 * status bar and wires the back icon, and on every bind it shows the view, like and pick counts
 * when feedInfo.photo.isMinePhoto() is true and hides them otherwise. The view fields are filled
 * by the binding class before onCreate uses them, and feedInfo must be set before onBind runs.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.ViewUtils;

public class DetailTitlePresenter extends PresenterBase {

    /**
     * Read in onBind without a null check, so it and its photo must be assigned before each bind
     * or the bind throws NullPointerException.
     */
    FeedInfo feedInfo;

    @BindView(R.id.video_detail_title)
    View mVideoDetailTitle;

    @BindView(R.id.detail_back_icon)
    View mDetailBackIcon;

    @BindView(R.id.detail_count_layout)
    View mDetailCountLayout;

    @BindView(R.id.view_count)
    TextView mViewCount;

    @BindView(R.id.like_count)
    TextView mLikeCount;

    @BindView(R.id.pick_count)
    TextView mPickCount;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Runs in onCreate, not onBind, so the status bar adjustment is applied once however many
        // items are bound.
        ViewUtils.fitStatusBar(mVideoDetailTitle);
        mDetailBackIcon.setOnClickListener(new DetailTitleBackClickListener(this));
    }

    private void goBack() {
        ((VideoPlayActivity)getActivity()).onBackPressed();
    }

    @Override
    protected final void onBind() {
        long displayCount = 0;

        // The whole count block is hidden, so the three texts keep whatever an earlier bind set
        // but are not visible.
        if (!feedInfo.photo.isMinePhoto()) {
            mDetailCountLayout.setVisibility(View.GONE);
        } else {
            mDetailCountLayout.setVisibility(View.VISIBLE);
            // A missing countInfo shows each count as 0 rather than failing; for example a
            // playCount of 1200 becomes the string "1200" passed into the detail_views format.
            displayCount = feedInfo.countInfo == null ? 0 : feedInfo.countInfo.playCount;
            mViewCount.setText(UiHelper.formatStringArg(R.string.detail_views, String.valueOf(displayCount)));
            displayCount = feedInfo.countInfo == null ? 0 : feedInfo.countInfo.likedCount;
            mLikeCount.setText(UiHelper.formatStringArg(R.string.detail_likes, String.valueOf(displayCount)));
            displayCount = feedInfo.countInfo == null ? 0 : feedInfo.countInfo.pickedCount;
            mPickCount.setText(UiHelper.formatStringArg(R.string.detail_picks, String.valueOf(displayCount)));
        }
    }
}
