/*
 * Handles a tap on one liked-video cover by opening the player on the whole loaded like list. It
 * wraps every loaded item of the fragment's page list as its own row and stores the rows in the
 * shared video cache under a fixed key. It then starts the player at the tapped position with that
 * key and reports a play event. The presenter supplies the fragment and the position, so both must
 * be set before a click arrives.
 */
package com.kwai.dracarys.profile.like;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.velbeno.gifshow.page.PageList;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

final class MyLikeClickListener implements View.OnClickListener {
    private final MyLikeItemPresenter presenter;

    MyLikeClickListener(MyLikeItemPresenter myLikeItemPresenter) {
        this.presenter = myLikeItemPresenter;
    }

    @Override
    public final void onClick(View view) {
        MyLikeItemPresenter myLikeItemPresenter = this.presenter;
        MyLikeFragment fragment = myLikeItemPresenter.fragment;
        // This index into the page list's items becomes the player's start index.
        int i = myLikeItemPresenter.position;
        FragmentActivity activity = fragment.getActivity();
        // When the fragment is detached, no player opens, but the play event below is still
        // reported.
        if (activity != null) {
            List arrayList = new ArrayList();
            PageList pageList = (PageList) fragment.getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList, "pageList");
            List items = pageList.getItems();
            if (items != null) {
                for (Object next : items) {
                    // Each item becomes a one-item row, so the row index equals the item index:
                    // with 5 loaded likes and position 2, the player starts on the third row.
                    RowFeedInfoList withSingleItem = RowFeedInfoList.fromFeedInfo((FeedInfo) next);
                    Intrinsics.checkExpressionValueIsNotNull(withSingleItem, "RowFeedInfoList.withSingleItem(it)");
                    arrayList.add(withSingleItem);
                }
            }
            // The player reads the list through this key, so it must match the key passed below.
            // The fragment removes the entry when its view is destroyed.
            VideoDataCache.putFeeds("com.kwai.dracarys.profile.like.MyLikeFragment", arrayList);
            Bundle bundle = new Bundle();
            PageList pageList2 = (PageList) fragment.getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList2, "pageList");
            Object latestPage = pageList2.getLatestPage();
            // A cursor is added only when the latest page is a FeedInfoResponse. Otherwise the
            // bundle stays empty.
            if ((latestPage instanceof FeedInfoResponse ? latestPage : null) != null) {
                bundle.putString("cursor", ((FeedInfoResponse) latestPage).getCursor());
            }
            VideoPlayActivity.startVideoPlayWithCache((Activity) activity, "my_like", "com.kwai.dracarys.profile.like.MyLikeFragment", i, bundle);
        }
        myLikeItemPresenter.reportPhotoPlay();
    }
}
