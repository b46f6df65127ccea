/*
 * Fills a PhotoCoverPresenter from a repository and clears it again. bind looks up, in order, the
 * cross-swipe listener list by name, the feed info and video play module by type, and the texture
 * listener composite by name. The two type lookups are mandatory and throw
 * IllegalArgumentException when empty, while the named entries are skipped when absent. reset
 * nulls all four fields.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.utility.view.CompositeSurfaceTextureListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoCoverBinder implements MemberInjector {
    /**
     * Names read by bind; getTypeNames hands out this same set instance.
     */
    private final Set<String> requiredKeys = new HashSet<>();
    /**
     * Types whose absence makes bind throw: FeedInfo and VideoPlayModule.
     */
    private final Set<Class> requiredClasses = new HashSet<>();

    public PhotoCoverBinder() {
        requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
        requiredClasses.add(FeedInfo.class);
        requiredClasses.add(VideoPlayModule.class);
        requiredKeys.add("DETAIL_TEXTURE_LISTENERS");
    }

    @Override
    public final Set<String> getTypeNames() {
        return requiredKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return requiredClasses;
    }

    @Override
    public final void bind(Object mTarget, Object mRepository) {
        PhotoCoverPresenter localTarget = (PhotoCoverPresenter) mTarget;
        Object o0 = InjectionHelper.getByName(mRepository, "DETAIL_ITEM_SELECT_LISTENERS");
        // Optional. It is assigned before the mandatory checks, so it stays set even when a later
        // lookup throws.
        if(o0 != null) {
            localTarget.crossSwipeListeners = (List) o0;
        }

        Object o1 = InjectionHelper.getByType(mRepository, FeedInfo.class);
        // Feed info must exist; throwing here skips playModule and textureListeners entirely.
        if(o1 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        } else {
            localTarget.feedInfo = (FeedInfo) o1;
            Object o2 = InjectionHelper.getByType(mRepository, VideoPlayModule.class);
            // The play module is the second mandatory entry; a null result throws after feedInfo
            // has already been assigned.
            if(o2 == null) {
                throw new IllegalArgumentException("mPlayModule 不能为空");
            } else {
                localTarget.playModule = (VideoPlayModule) o2;
                Object o3 = InjectionHelper.getByName(mRepository, "DETAIL_TEXTURE_LISTENERS");
                // When DETAIL_TEXTURE_LISTENERS is missing, the field keeps its prior value rather
                // than becoming null.
                if(o3 != null) {
                    localTarget.textureListeners = (CompositeSurfaceTextureListener) o3;
                }

            }
        }
    }

    @Override
    public final void reset(Object mTarget) {
        PhotoCoverPresenter localTarget = (PhotoCoverPresenter) mTarget;
        // Nulls every field bind may set, whether or not the matching repository entry existed.
        localTarget.crossSwipeListeners = null;
        localTarget.feedInfo = null;
        localTarget.playModule = null;
        localTarget.textureListeners = null;
    }

    /**
     * Same steps, order and exceptions as bind, on a target already typed as PhotoCoverPresenter.
     */
    private static void bindFields(PhotoCoverPresenter target, Object repository) {
        Object o0 = InjectionHelper.getByName(repository, "DETAIL_ITEM_SELECT_LISTENERS");
        if(o0 != null) {
            target.crossSwipeListeners = (List) o0;
        }

        Object o1 = InjectionHelper.getByType(repository, FeedInfo.class);
        if(o1 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        } else {
            target.feedInfo = (FeedInfo) o1;
            Object o2 = InjectionHelper.getByType(repository, VideoPlayModule.class);
            if(o2 == null) {
                throw new IllegalArgumentException("mPlayModule 不能为空");
            } else {
                target.playModule = (VideoPlayModule) o2;
                Object o3 = InjectionHelper.getByName(repository, "DETAIL_TEXTURE_LISTENERS");
                if(o3 != null) {
                    target.textureListeners = (CompositeSurfaceTextureListener) o3;
                }
            }
        }
    }

    private static void clearFields(PhotoCoverPresenter target) {
        target.crossSwipeListeners = null;
        target.feedInfo = null;
        target.playModule = null;
        target.textureListeners = null;
    }
}
