/*
 * Copies the MessageItem found in an injection source into a MultiPickNoticePresenter's notice
 * field, and clears it again on reset. bind looks the item up by type and throws when none is
 * found, so a source without a MessageItem can never be bound. getTypes reports MessageItem as the
 * one type this injector needs, and getTypeNames stays empty because no named value is read.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class MultiPickNoticeInjector implements MemberInjector {
    private final Set<String> attributeKeys = new HashSet<>();
    private final Set<Class> attributeTypes = new HashSet<>();

    @Override
    public final void bind(Object object, Object source) {
        MultiPickNoticePresenter target = (MultiPickNoticePresenter) object;
        Object notice = InjectionHelper.getByType(source, MessageItem.class);
        if (notice == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        target.notice = (MessageItem) notice;
    }

    /**
     * Nulls notice so the presenter does not keep the last bound item after reset.
     */
    @Override
    public final void reset(Object object) {
        ((MultiPickNoticePresenter) object).notice = null;
    }

    public MultiPickNoticeInjector() {
        attributeTypes.add(MessageItem.class);
    }

    @Override
    public final Set<String> getTypeNames() {
        return attributeKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return attributeTypes;
    }

    /**
     * Performs the same lookup and null check as bind, on a presenter that has already been cast.
     */
    private static void bindMessageInfo(MultiPickNoticePresenter target, Object source) {
        Object notice = InjectionHelper.getByType(source, MessageItem.class);
        if (notice == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        target.notice = (MessageItem) notice;
    }

    private static void clearMessageInfo(MultiPickNoticePresenter target) {
        target.notice = null;
    }
}
