/*
 * Supplies a HomeMsgPresenter with its DetailStatLogger, looked up by type in the source object,
 * and clears it again on reset. It declares one provided type and no names.
 */
package com.kwai.dracarys.home.presenter;

import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class HomeMsgPresenterInjector implements MemberInjector {
    private final Set<String> injectedNames;
    /**
     * Holds DetailStatLogger.class as the one type this injector fills. injectedNames stays empty.
     */
    private final Set<Class> injectedClasses;

    public HomeMsgPresenterInjector() {
        this.injectedNames = new HashSet<>();
        this.injectedClasses = new HashSet<>();
        this.injectedClasses.add(DetailStatLogger.class);
    }

    @Override
    public final void bind(Object target, Object source) {
        // The cast means any target other than a HomeMsgPresenter throws ClassCastException.
        HomeMsgPresenterInjector.injectDetailLogger(((HomeMsgPresenter)target), source);
    }

    private static void injectDetailLogger(HomeMsgPresenter presenter, Object source) {
        Object logger = InjectionHelper.getByType(source, DetailStatLogger.class);
        // A source without a DetailStatLogger fails here, so bind never leaves the field null.
        if(logger == null) {
            throw new IllegalArgumentException("mDetailLogger \u4e0d\u80fd\u4e3a\u7a7a");
        }

        presenter.detailLogger = (DetailStatLogger) logger;
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.injectedNames;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.injectedClasses;
    }

    @Override
    public final void reset(Object target) {
        // Clears the field so the presenter no longer holds the logger after reset.
        HomeMsgPresenterInjector.resetDetailLogger(((HomeMsgPresenter)target));
    }

    private static void resetDetailLogger(HomeMsgPresenter presenter) {
        presenter.detailLogger = null;
    }
}
