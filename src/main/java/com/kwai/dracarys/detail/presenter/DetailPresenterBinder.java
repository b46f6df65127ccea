/*
 * Fills a PickPresenter's fields from a repository and empties them again. Lookups run in a fixed
 * order: the select-listener list by name, the stat logger and feed info by type, the fragment
 * host by name, then an optional profile user id. The logger and the feed info are mandatory and
 * raise IllegalArgumentException when absent, while the other entries are skipped when absent.
 * reset nulls all five fields that bind can set.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.PagePresenterHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DetailPresenterBinder implements MemberInjector {
    /**
     * Names reported through getTypeNames. DETAIL_FROM_PROFILE_USER_ID is read in bind but not
     * listed here; it is probed with hasName instead.
     */
    private final Set<String> requiredKeys = new HashSet<>();
    /**
     * Types reported through getTypes: the stat logger and the feed info, the two lookups that
     * throw when they find nothing.
     */
    private final Set<Class> requiredClasses = new HashSet<>();

    public DetailPresenterBinder() {
        requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
        requiredClasses.add(DetailStatLogger.class);
        requiredClasses.add(FeedInfo.class);
        requiredKeys.add("DETAIL_FRAGMENT");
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
        PickPresenter localTarget = (PickPresenter) mTarget;
        Object o0 = InjectionHelper.getByName(mRepository, "DETAIL_ITEM_SELECT_LISTENERS");
        // This assignment runs before the mandatory lookups, so if the logger lookup then throws,
        // swipeListeners is already set and the target is left partly bound.
        if(o0 != null) {
            localTarget.swipeListeners = (List) o0;
        }

        Object o1 = InjectionHelper.getByType(mRepository, DetailStatLogger.class);
        // The logger must be present; on null the method throws before feedInfo, pageHost or
        // authorId are touched.
        if(o1 == null) {
            throw new IllegalArgumentException("mDetailLogger 不能为空");
        } else {
            localTarget.detailLogger = (DetailStatLogger) o1;
            Object o2 = InjectionHelper.getByType(mRepository, FeedInfo.class);
            // Same rule for feed info: a null result throws, leaving detailLogger set but the
            // later fields untouched.
            if(o2 == null) {
                throw new IllegalArgumentException("mFeedInfo 不能为空");
            } else {
                localTarget.feedInfo = (FeedInfo) o2;
                Object o3 = InjectionHelper.getByName(mRepository, "DETAIL_FRAGMENT");
                if(o3 != null) {
                    localTarget.pageHost = (PagePresenterHost) o3;
                }

                // The profile user id is optional, so its presence is tested with hasName first.
                // When present, its value is cast to String, and a stored null simply sets
                // authorId to null.
                if(InjectionHelper.hasName(mRepository, "DETAIL_FROM_PROFILE_USER_ID")) {
                    localTarget.authorId = (String) InjectionHelper.getByName(mRepository, "DETAIL_FROM_PROFILE_USER_ID");
                }
            }
        }
    }

    @Override
    public final void reset(Object mTarget) {
        PickPresenter localTarget = (PickPresenter) mTarget;
        // Clears all five fields, including authorId, which bind sets only when the profile id
        // exists.
        localTarget.swipeListeners = null;
        localTarget.detailLogger = null;
        localTarget.feedInfo = null;
        localTarget.pageHost = null;
        localTarget.authorId = null;
    }

    /**
     * Same lookups, order and exceptions as bind, applied to an already typed target.
     */
    private static void bindFields(PickPresenter target, Object repository) {
        Object o0 = InjectionHelper.getByName(repository, "DETAIL_ITEM_SELECT_LISTENERS");
        if(o0 != null) {
            target.swipeListeners = (List) o0;
        }

        Object o1 = InjectionHelper.getByType(repository, DetailStatLogger.class);
        if(o1 == null) {
            throw new IllegalArgumentException("mDetailLogger 不能为空");
        } else {
            target.detailLogger = (DetailStatLogger) o1;
            Object o2 = InjectionHelper.getByType(repository, FeedInfo.class);
            if(o2 == null) {
                throw new IllegalArgumentException("mFeedInfo 不能为空");
            } else {
                target.feedInfo = (FeedInfo) o2;
                Object o3 = InjectionHelper.getByName(repository, "DETAIL_FRAGMENT");
                if(o3 != null) {
                    target.pageHost = (PagePresenterHost) o3;
                }

                if(InjectionHelper.hasName(repository, "DETAIL_FROM_PROFILE_USER_ID")) {
                    target.authorId = (String) InjectionHelper.getByName(repository, "DETAIL_FROM_PROFILE_USER_ID");
                }
            }
        }
    }

    private static void clearFields(PickPresenter target) {
        target.swipeListeners = null;
        target.detailLogger = null;
        target.feedInfo = null;
        target.pageHost = null;
        target.authorId = null;
    }
}
