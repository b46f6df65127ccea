/*
 * Supplies the single MessageItem a MessageTitlePresenter needs, and clears it on reset. bind
 * throws IllegalArgumentException when the source holds no MessageItem. reset sets notice back to
 * null.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class MessageTitlePresenterInjector implements MemberInjector {
    /**
     * No names are ever added, so getTypeNames always returns an empty set and only the
     * MessageItem type is requested.
     */
    private final Set<String> injectedNames = new HashSet();
    private final Set<Class> injectedTypes = new HashSet();

    @Override
    public final void bind(Object target, Object source) {
        bindMessageInfo((MessageTitlePresenter) target, source);
    }

    @Override
    public final void reset(Object target) {
        clearMessageInfo((MessageTitlePresenter) target);
    }

    public MessageTitlePresenterInjector() {
        this.injectedTypes.add(MessageItem.class);
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.injectedNames;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.injectedTypes;
    }

    private static void bindMessageInfo(MessageTitlePresenter presenter, Object source) {
        Object temp = InjectionHelper.getByType(source, MessageItem.class);
        if (temp == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        // Only notice is touched; no other presenter field is written by bind or reset.
        presenter.notice = (MessageItem) temp;
    }

    private static void clearMessageInfo(MessageTitlePresenter presenter) {
        presenter.notice = null;
    }
}
