package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.interact.InteractType;
import com.kwai.dracarys.interact.like.LikeModel;
import com.kwai.dracarys.interact.like.LikeModel$1;
import com.kwai.dracarys.interact.like.TargetType;
import com.kwai.dracarys.log.util.FeedLogUtils;
import com.kwai.middleware.InteractModule;

/**
 * Sends a like for the presenter's feed; does nothing when the feed is already liked.
 */
final class LikeRunnable implements Runnable {
    private final DetailLikePresenter presenter;

    @Override
    public void run() {
        LikeModel likeModel = presenter.likeModel;
        if (!likeModel.feedInfo.isLiked()) {
            // The result is handed to a LikeModel$1 built on the same LikeModel.
            InteractModule.forBizId("video").getInteractApi()
                    .add(likeModel.feedInfo.photo.photoId, InteractType.LIKE.value, TargetType.VIDEO.value,
                    FeedLogUtils.buildLogParams(likeModel.feedInfo), new LikeModel$1(likeModel));
        }
    }

    LikeRunnable(DetailLikePresenter presenter) {
        this.presenter = presenter;
    }
}
