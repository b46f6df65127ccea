/*
 * Fills a RelationListItemPresenter's fields from a binding source and clears them again. bind
 * looks up the "RELATION_SOURCE" value by name and a User by type, and reset puts both back to
 * defaults. The two sets tell the injection framework which names and types this injector
 * consumes; they are filled once in the constructor.
 */
package com.kwai.dracarys.profile.relation;

import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class RelationListItemInjector implements MemberInjector {

    private final Set<String> sourceKeys = new HashSet<>();
    private final Set<Class> sourceClasses = new HashSet<>();

    @Override
    public final void bind(Object target, Object source) {
        // The cast assumes the target is a RelationListItemPresenter; any other type throws
        // ClassCastException.
        RelationListItemInjector.injectFromArgs((RelationListItemPresenter)target, source);
    }

    @Override
    public final void reset(Object target) {
        RelationListItemInjector.resetPresenter((RelationListItemPresenter)target);
    }

    public RelationListItemInjector() {
        this.sourceKeys.add("RELATION_SOURCE");
        this.sourceClasses.add(User.class);
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.sourceKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.sourceClasses;
    }

    private static void injectFromArgs(RelationListItemPresenter presenter, Object source) {
        Object valueObject = InjectionHelper.getByName(source, "RELATION_SOURCE");
        // A missing value leaves relationSource unchanged, which after a reset means 0. A present
        // value must be an Integer for the cast.
        if (valueObject != null) {
            presenter.relationSource = (Integer)valueObject;
        }

        Object mUser = InjectionHelper.getByType(source, User.class);
        // A user is required. Binding without one throws IllegalArgumentException and leaves mUser
        // as it was.
        if (mUser == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        } else {
            presenter.mUser = (User)mUser;
        }
    }

    private static void resetPresenter(RelationListItemPresenter presenter) {
        // After reset, relationSource is 0 rather than null, so a later bind without the value
        // still has a number to unbox.
        presenter.relationSource = 0;
        presenter.mUser = null;
    }

}
