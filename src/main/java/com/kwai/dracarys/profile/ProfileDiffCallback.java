/*
 * Decides for the recycler diff which feed rows match. Two rows are the same entry when their
 * photo ids are equal by TextUtils.equals, so two null ids also match. Their contents are
 * unchanged when Objects.equal holds, which uses FeedInfo's own equals. Items that are not
 * FeedInfo fail the casts.
 */
package com.kwai.dracarys.profile;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.velbeno.gifshow.recycler.diff.DiffCallback;

public final class ProfileDiffCallback extends DiffCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSamePhotoId((FeedInfo) oldItem, (FeedInfo) newItem);
    }

    private static boolean isSamePhotoId(FeedInfo oldItem, FeedInfo newItem) {
        return TextUtils.equals(oldItem.getPhotoId(), newItem.getPhotoId());
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameFeedContent((FeedInfo) oldItem, (FeedInfo) newItem);
    }

    private static boolean isSameFeedContent(FeedInfo oldItem, FeedInfo newItem) {
        return Objects.equal(oldItem, newItem);
    }
}
