/*
 * Connects a BottomShadowPresenter to the object stored under the DETAIL_SCREEN_VISIBILITY_EVENT
 * name in a repository, and disconnects it again. The constructor fills the name set that
 * getTypeNames reports. bind reads that name into detailSubject, and reset sets the field back to
 * null.
 */
package com.kwai.dracarys.detail.presenter;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class BottomShadowBinder implements MemberInjector {
    /**
     * Names this binder looks up; getTypeNames returns this same instance, not a copy.
     */
    private final Set<String> requiredKeys = new HashSet<>();
    /**
     * Stays empty because every lookup here is by name.
     */
    private final Set<Class> requiredClasses = new HashSet<>();

    public BottomShadowBinder() {
        requiredKeys.add("DETAIL_SCREEN_VISIBILITY_EVENT");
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
        BottomShadowPresenter localTarget = (BottomShadowPresenter) mTarget;
        Object o = InjectionHelper.getByName(mRepository, "DETAIL_SCREEN_VISIBILITY_EVENT");
        // A missing entry is skipped, so detailSubject keeps whatever it held before instead of
        // becoming null.
        if (o != null) {
            localTarget.detailSubject = (io.reactivex.subjects.PublishSubject) o;
        }
    }

    @Override
    public final void reset(Object mTarget) {
        BottomShadowPresenter localTarget = (BottomShadowPresenter) mTarget;
        localTarget.detailSubject = null;
    }

    private static void bindFields(BottomShadowPresenter target, Object repository) {
        Object o = InjectionHelper.getByName(repository, "DETAIL_SCREEN_VISIBILITY_EVENT");
        if (o != null) {
            target.detailSubject = (io.reactivex.subjects.PublishSubject) o;
        }
    }

    private static void clearFields(BottomShadowPresenter target) {
        target.detailSubject = null;
    }
}
