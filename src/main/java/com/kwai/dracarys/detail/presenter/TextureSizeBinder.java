/*
 * Fills a TextureSizePresenter's feedInfo and layoutListeners from a repository, and clears them
 * on reset. bind resolves FeedInfo by type first and throws IllegalArgumentException when it is
 * absent, so the named DETAIL_SIZE_CHANGED_LIST lookup runs only after a feed was found.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TextureSizeBinder implements MemberInjector {
    /**
     * Names read by bind; getTypeNames returns this exact set.
     */
    private final Set<String> requiredKeys = new HashSet<>();
    /**
     * Holds FeedInfo, the one lookup whose absence aborts bind.
     */
    private final Set<Class> requiredClasses = new HashSet<>();

    public TextureSizeBinder() {
        this.requiredClasses.add(FeedInfo.class);
        this.requiredKeys.add("DETAIL_SIZE_CHANGED_LIST");
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.requiredKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.requiredClasses;
    }

    @Override
    public final void bind(Object mTarget, Object mRepository) {
        TextureSizePresenter localTarget = (TextureSizePresenter)mTarget;
        Object o0 = InjectionHelper.getByType(mRepository, FeedInfo.class);
        // A null result throws before layoutListeners is touched, so the target is left unchanged.
        if(o0 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        } else {
            localTarget.feedInfo = (FeedInfo)o0;
            Object o1 = InjectionHelper.getByName(mRepository, "DETAIL_SIZE_CHANGED_LIST");
            // The listener list is optional; when it is missing, any previous list stays assigned.
            if(o1 != null) {
                localTarget.layoutListeners = (List)o1;
            }

        }
    }

    @Override
    public final void reset(Object mTarget) {
        // Clears both fields regardless of what bind managed to set.
        TextureSizePresenter localTarget = (TextureSizePresenter)mTarget;
        localTarget.feedInfo = null;
        localTarget.layoutListeners = null;
    }

    /**
     * Mirrors bind's order and exception for a typed target.
     */
    private static void bindFields(TextureSizePresenter target, Object repository) {
        Object o0 = InjectionHelper.getByType(repository, FeedInfo.class);
        if(o0 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        } else {
            target.feedInfo = (FeedInfo)o0;
            Object o1 = InjectionHelper.getByName(repository, "DETAIL_SIZE_CHANGED_LIST");
            if(o1 != null) {
                target.layoutListeners = (List)o1;
            }
        }
    }

    private static void clearFields(TextureSizePresenter target) {
        target.feedInfo = null;
        target.layoutListeners = null;
    }
}
