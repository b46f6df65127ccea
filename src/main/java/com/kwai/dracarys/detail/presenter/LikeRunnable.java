/*
 * Sends a like for the presenter's current video through the interact API of the "video" business
 * module. It uses the LIKE action and VIDEO target codes, plus stat params built from the feed.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.interact.LikeAction;
import com.kwai.dracarys.interact.like.LikeModel;
import com.kwai.dracarys.interact.like.LikeResultCallback;
import com.kwai.dracarys.interact.like.LikeTarget;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.middleware.InteractModule;

final class LikeRunnable implements Runnable {
    private final DetailLikePresenter presenter;

    @Override
    public void run() {
        LikeModel likeModel = presenter.likeRequester;
        // An already-liked feed sends no request at all.
        if (!likeModel.feedInfo.isLiked()) {
            // The result is handed to a LikeResultCallback built on the same LikeModel.
            InteractModule.forBizId("video").getInteractApi()
                    .add(likeModel.feedInfo.photo.photoId, LikeAction.LIKE.value, LikeTarget.VIDEO.value,
                    StatParamsFactory.getExtraParams(likeModel.feedInfo), new LikeResultCallback(likeModel));
        }
    }

    LikeRunnable(DetailLikePresenter presenter) {
        this.presenter = presenter;
    }
}
