/*
 * Fills a DetailForwardButtonPresenter's fields from a parameter provider, and clears them again.
 * getTypes and getTypeNames expose the keys it depends on: two lookups by name and two by class.
 * bind pulls each value through InjectionHelper. The two named indexes are optional, while the
 * logger and the feed info are required. reset puts all four fields back to zero or null.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ForwardButtonBinder implements MemberInjector {
    private final Set<String> stringKeys;

    private final Set<Class> classKeys;

    public ForwardButtonBinder() {
        stringKeys = new HashSet<String>();
        classKeys = new HashSet<Class>();
        stringKeys.add("DETAIL_ITEM_H_INDEX");
        classKeys.add(DetailStatLogger.class);
        classKeys.add(FeedInfo.class);
        stringKeys.add("DETAIL_ITEM_V_INDEX");
    }

    @Override
    public Set<Class> getTypes() {
        return classKeys;
    }

    @Override
    public Set<String> getTypeNames() {
        return stringKeys;
    }

    @Override
    public void reset(Object obj) {
        clearFields((DetailForwardButtonPresenter)obj);
    }

    @Override
    public void bind(Object target, Object paramProvider) {
        bindFields((DetailForwardButtonPresenter)target, paramProvider);
    }

    /**
     * A missing named index leaves the target's current value, for example the 0 left by reset. A
     * null class lookup throws IllegalArgumentException, so a provider without DetailStatLogger or
     * FeedInfo fails the bind. Any field assigned before the throw stays set.
     */
    private static void bindFields(DetailForwardButtonPresenter target, Object paramProvider) {
        Object hIndex = InjectionHelper.getByName(paramProvider, "DETAIL_ITEM_H_INDEX");
        if(hIndex != null) {
            // The cast unboxes the value, so a non-Integer value under this key throws
            // ClassCastException.
            target.entryIndex = (Integer)hIndex;
        }
        Object detailLogger = InjectionHelper.getByType(paramProvider, DetailStatLogger.class);
        if(detailLogger == null) {
            throw new IllegalArgumentException("mDetailLogger 不能为空");
        }
        target.statLogger = (DetailStatLogger)detailLogger;
        Object feedInfo = InjectionHelper.getByType(paramProvider, FeedInfo.class);
        if(feedInfo == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        target.feedInfo = (FeedInfo)feedInfo;
        Object entryType = InjectionHelper.getByName(paramProvider, "DETAIL_ITEM_V_INDEX");
        if(entryType != null) {
            target.entryType = (Integer)entryType;
        }
    }

    private static void clearFields(DetailForwardButtonPresenter reset) {
        reset.entryIndex = 0;
        reset.statLogger = null;
        reset.feedInfo = null;
        reset.entryType = 0;
    }
}
