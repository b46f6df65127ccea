/*
 * Injects the relation-change subject and the profile user into a
 * MyProfileHeaderRelationClickPresenter, and nulls both on reset. RelationLoginResultListener and
 * RelationFollowResultListener push true into this subject, so anything else holding the
 * PROFILE_NOTIFY_LOAD_INFO subject hears about login or follow results.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class MyProfileRelationClickInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void bind(Object object, Object object2) {
        MyProfileHeaderRelationClickPresenter myProfileHeaderRelationClickPresenter = (MyProfileHeaderRelationClickPresenter) object;
        Object value = InjectionHelper.getByName(object2, "PROFILE_NOTIFY_LOAD_INFO");
        if (value != null) {
            // The cast expects a PublishSubject, so a value of another type under this key fails
            // with ClassCastException.
            myProfileHeaderRelationClickPresenter.relationChangeSubject = (io.reactivex.subjects.PublishSubject) value;
        }
        // Each key is read on its own, so a context holding only one of them binds that field and
        // leaves the other unchanged.
        value = InjectionHelper.getByName(object2, "PROFILE_USER");
        if (value != null) {
            myProfileHeaderRelationClickPresenter.mUser = (User) value;
        }
    }

    @Override
    public final void reset(Object object) {
        MyProfileHeaderRelationClickPresenter myProfileHeaderRelationClickPresenter = (MyProfileHeaderRelationClickPresenter) object;
        myProfileHeaderRelationClickPresenter.relationChangeSubject = null;
        myProfileHeaderRelationClickPresenter.mUser = null;
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.supportedKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.supportedTypes;
    }

    {
        this.supportedKeys = new HashSet();
        this.supportedTypes = new HashSet();
        this.supportedKeys.add("PROFILE_NOTIFY_LOAD_INFO");
        this.supportedKeys.add("PROFILE_USER");
    }
}
