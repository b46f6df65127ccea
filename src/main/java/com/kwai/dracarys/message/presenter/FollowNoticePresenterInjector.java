/*
 * Copies values from an injection source into a FollowNoticePresenter's fields, and clears them
 * again on reset. It reports the names FRAGMENT and ADAPTER_POSITION and the type MessageItem as
 * what it consumes. bind also reads the optional DETAIL_PAGE_LIST, and reset returns every
 * injected field to its default.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FollowNoticePresenterInjector implements MemberInjector {
    /**
     * Both sets are filled once in the constructor and returned as-is by the getters, so callers
     * receive these same instances.
     */
    private final Set<String> injectedNames = new HashSet();
    private final Set<Class> injectedTypes = new HashSet();

    @Override
    public final void bind(Object target, Object source) {
        bindFields((FollowNoticePresenter) target, source);
    }

    @Override
    public final void reset(Object target) {
        resetFields((FollowNoticePresenter) target);
    }

    public FollowNoticePresenterInjector() {
        this.injectedNames.add("FRAGMENT");
        this.injectedNames.add("ADAPTER_POSITION");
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

    private static void bindFields(FollowNoticePresenter presenter, Object source) {
        Object fragment = InjectionHelper.getByName(source, "FRAGMENT");
        if (fragment != null) {
            // When FRAGMENT is absent, adapter keeps whatever value it had before this bind.
            presenter.adapter = (RecyclerFragment) fragment;
        }
        Object position = InjectionHelper.getByName(source, "ADAPTER_POSITION");
        if (position != null) {
            // When the value is present it must be an Integer; when it is absent, index keeps its
            // previous value.
            presenter.index = ((Integer) position).intValue();
        }
        Object temp = InjectionHelper.getByType(source, MessageItem.class);
        // MessageItem is mandatory. A missing item throws after adapter and index may already have
        // been written.
        if (temp == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        presenter.notice = (MessageItem) temp;
        // This checks hasName rather than null, so a name that is present with a null value still
        // overwrites dataList with null.
        if (InjectionHelper.hasName(source, "DETAIL_PAGE_LIST")) {
            presenter.dataList = (MessageListPresenter) InjectionHelper.getByName(source, "DETAIL_PAGE_LIST");
        }
    }

    private static void resetFields(FollowNoticePresenter presenter) {
        // Resets to null or 0, which means a later bind without FRAGMENT or ADAPTER_POSITION
        // leaves these fields at their defaults.
        presenter.adapter = null;
        presenter.index = 0;
        presenter.notice = null;
        presenter.dataList = null;
    }
}
