/*
 * Binds one cell of the liked-video grid. Each cell gets the fixed width and height it was built
 * with, a cover loaded at that size and a click listener that starts playback. The fragment,
 * feedInfo and position fields are set from outside before binding, and onBind and reportPhotoPlay
 * read them without null checks.
 */
package com.kwai.dracarys.profile.like;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.smile.inject.api.annotation.Injectable;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.page.PageList;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Injectable
public class MyLikeItemPresenter extends PresenterBase {
    /**
     * This field is filled in by MyLikeItemPresenter_ViewBinding from the item layout.
     */
    @BindView(R.id.profile_photo_cover)
    KwaiImageView cover;
    /**
     * These three fields are read by MyLikeClickListener and reportPhotoPlay, so they must
     * describe the currently bound item.
     */
    MyLikeFragment fragment;
    FeedInfo feedInfo;
    int position;
    private int width;
    private int height;

    /**
     * The width and height are in pixels. MyLikeFragment passes its grid item width and height.
     */
    public MyLikeItemPresenter(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The root size is set once per holder in onCreate, so every later bind reuses the same
        // cell size. This needs the root view to already have layout params.
        getRootView().getLayoutParams().width = this.width;
        getRootView().getLayoutParams().height = this.height;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // The thumbnail URLs are requested resized to the cell size, so the image matches the box
        // set in onCreate.
        this.cover.bindResizedUrls((CDNUrl[]) this.feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]), this.width, this.height);
        // Each bind sets a new listener that replaces the old one, so a recycled cell plays its
        // current position.
        this.cover.setOnClickListener(new MyLikeClickListener(this));
    }

    private void playVideo() {
        MyLikeFragment fragment = this.fragment;
        int i = this.position;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            List arrayList = new ArrayList();
            PageList pageList = (PageList) fragment.getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList, "pageList");
            List items = pageList.getItems();
            if (items != null) {
                for (Object next : items) {
                    RowFeedInfoList withSingleItem = RowFeedInfoList.fromFeedInfo((FeedInfo) next);
                    Intrinsics.checkExpressionValueIsNotNull(withSingleItem, "RowFeedInfoList.withSingleItem(it)");
                    arrayList.add(withSingleItem);
                }
            }
            VideoDataCache.putFeeds("com.kwai.dracarys.profile.like.MyLikeFragment", arrayList);
            Bundle bundle = new Bundle();
            PageList pageList2 = (PageList) fragment.getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList2, "pageList");
            Object latestPage = pageList2.getLatestPage();
            if ((latestPage instanceof FeedInfoResponse ? latestPage : null) != null) {
                // As in MyLikeClickListener, only a FeedInfoResponse page supplies the cursor.
                bundle.putString("cursor", ((FeedInfoResponse) latestPage).getCursor());
            }
            VideoPlayActivity.startVideoPlayWithCache((Activity) activity, "my_like", "com.kwai.dracarys.profile.like.MyLikeFragment", i, bundle);
        }
        reportPhotoPlay();
    }

    final void reportPhotoPlay() {
        // The author id is empty when the feed has no author. "vertical" is the position as text,
        // and "horizontal" is always "0": position 4 gives "4" and "0".
        Bundle prepareBundle = new ParamsBuilder().putValue("photo_package", new ParamsBuilder.Builder().put("photo_id", this.feedInfo.getPhotoId()).put("author_id", this.feedInfo.author == null ? "" : this.feedInfo.author.userId).put("vertical", String.valueOf(this.position)).put("horizontal", "0").put("reco_params", this.feedInfo.extraContext).build()).toBundle();
        Kanas.get().addTaskEvent("PHOTO_PLAY", prepareBundle);
    }
}
