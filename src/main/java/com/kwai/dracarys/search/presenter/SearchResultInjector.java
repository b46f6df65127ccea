/*
 * Fills a SearchResultPresenter's fields from an injection context and clears them again. bind
 * looks up two named extras, FRAGMENT and ADAPTER_POSITION, which are optional, and a User looked
 * up by type, which is required. reset puts the three fields back to null and zero. getTypeNames
 * and getTypes report the keys and types this injector reads, from the sets filled in the
 * constructor.
 */
package com.kwai.dracarys.search.presenter;

import com.kwai.dracarys.search.ui.SearchResultFragment;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class SearchResultInjector implements MemberInjector {
    private final Set<String> extraKeys = new HashSet();
    private final Set<Class> extraTypes;
    @Override // com.smile.inject.api.MemberInjector
    public final void bind(Object obj, Object obj2) {
        SearchResultPresenter searchResultPresenter = (SearchResultPresenter) obj;
        Object extra = InjectionHelper.getByName(obj2, "FRAGMENT");
        // A missing FRAGMENT or ADAPTER_POSITION leaves the field at its previous value rather
        // than overwriting it.
        if (extra != null) {
            searchResultPresenter.searchParams = (SearchResultFragment) extra;
        }
        Object extra2 = InjectionHelper.getByName(obj2, "ADAPTER_POSITION");
        if (extra2 != null) {
            // The extra must be an Integer. An index of 4 here is what SearchResultClickListener
            // later logs as position "4".
            searchResultPresenter.index = ((Integer) extra2).intValue();
        }
        Object extraByType = InjectionHelper.getByType(obj2, User.class);
        // Unlike the named extras, a missing User stops binding with IllegalArgumentException,
        // after searchParams and index have already been assigned.
        if (extraByType == null) {
            throw new IllegalArgumentException("userInfo 不能为空");
        }
        searchResultPresenter.user = (User) extraByType;
    }

    @Override // com.smile.inject.api.MemberInjector
    public final void reset(Object obj) {
        SearchResultPresenter searchResultPresenter = (SearchResultPresenter) obj;
        searchResultPresenter.searchParams = null;
        searchResultPresenter.index = 0;
        searchResultPresenter.user = null;
    }

    /**
     * These two sets must name exactly what bind reads, since getTypeNames and getTypes return
     * them as they are.
     */
    public SearchResultInjector() {
        HashSet hashSet = new HashSet();
        hashSet.add(User.class);
        this.extraTypes = hashSet;
        this.extraKeys.add("FRAGMENT");
        this.extraKeys.add("ADAPTER_POSITION");
    }

    @Override // com.smile.inject.api.MemberInjector
    public final Set<String> getTypeNames() {
        return this.extraKeys;
    }

    @Override // com.smile.inject.api.MemberInjector
    public final Set<Class> getTypes() {
        return this.extraTypes;
    }

    /**
     * Runs the same lookups and the same required-User check as bind, for a presenter and context
     * passed in directly.
     */
    private static void bindFields(SearchResultPresenter searchResultPresenter, Object obj) {
        Object extra = InjectionHelper.getByName(obj, "FRAGMENT");
        if (extra != null) {
            searchResultPresenter.searchParams = (SearchResultFragment) extra;
        }
        Object extra2 = InjectionHelper.getByName(obj, "ADAPTER_POSITION");
        if (extra2 != null) {
            searchResultPresenter.index = ((Integer) extra2).intValue();
        }
        Object extraByType = InjectionHelper.getByType(obj, User.class);
        if (extraByType == null) {
            throw new IllegalArgumentException("userInfo 不能为空");
        }
        searchResultPresenter.user = (User) extraByType;
    }

    /**
     * Same resets as reset: null fragment, index 0, null user.
     */
    private static void resetFields(SearchResultPresenter searchResultPresenter) {
        searchResultPresenter.searchParams = null;
        searchResultPresenter.index = 0;
        searchResultPresenter.user = null;
    }
}
