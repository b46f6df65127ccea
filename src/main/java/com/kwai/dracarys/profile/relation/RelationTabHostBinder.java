/*
 * Injects the object bound under "FRAGMENT" into the tabAdapter field of a
 * RelationTabHostViewPagerPresenter, and clears that field on reset. getTypeNames reports that one
 * name, while getTypes stays empty, so no injection by type is declared.
 */
package com.kwai.dracarys.profile.relation;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class RelationTabHostBinder implements MemberInjector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classes = new HashSet<>();

    @Override
    public final Set<String> getTypeNames() {
        return this.keys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.classes;
    }

    @Override
    public final void bind(Object obj, Object context) {
        // If nothing is named "FRAGMENT", the field keeps its previous value, and a non-null value
        // that is not a RelationListTabFragment throws a ClassCastException.
        Object fragment = InjectionHelper.getByName(context, "FRAGMENT");
        if (fragment != null) {
            ((RelationTabHostViewPagerPresenter) obj).tabAdapter = (RelationListTabFragment) fragment;
        }
    }

    @Override
    public final void reset(Object obj) {
        ((RelationTabHostViewPagerPresenter) obj).tabAdapter = null;
    }

    public RelationTabHostBinder() {
        this.keys.add("FRAGMENT");
    }

    /**
     * Performs the same steps as bind and reset, but takes a presenter that is already typed.
     */
    private static void bindPresenter(RelationTabHostViewPagerPresenter presenter, Object obj) {
        Object fragment = InjectionHelper.getByName(obj, "FRAGMENT");
        if (fragment != null) {
            presenter.tabAdapter = (RelationListTabFragment) fragment;
        }
    }

    private static void unbindPresenter(RelationTabHostViewPagerPresenter presenter) {
        presenter.tabAdapter = null;
    }
}
