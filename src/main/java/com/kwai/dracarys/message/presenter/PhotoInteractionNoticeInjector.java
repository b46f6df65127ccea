/*
 * Fills four fields of a PhotoInteractionNoticePresenter from an injection source, and resets
 * them. The fragment and adapter position are read by name, the MessageItem by type, and the
 * detail page list by name only when the source has it. Only the MessageItem is mandatory. reset
 * puts every field back to null, or to 0 for the index.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class PhotoInteractionNoticeInjector implements MemberInjector {
    private final Set<String> attributeKeys = new HashSet<>();
    private final Set<Class> attributeTypes = new HashSet<>();

    @Override
    public final void bind(Object object, Object source) {
        PhotoInteractionNoticePresenter target = (PhotoInteractionNoticePresenter) object;

        // FRAGMENT and ADAPTER_POSITION are optional. When either is absent, its field keeps
        // whatever value it already held instead of being cleared.
        Object fragmentObj = InjectionHelper.getByName(source, "FRAGMENT");
        if (fragmentObj != null) {
            target.fragment = (RecyclerFragment) fragmentObj;
        }

        Object indexObj = InjectionHelper.getByName(source, "ADAPTER_POSITION");
        if (indexObj != null) {
            // The value is unboxed into the int field, so a value of another type under this name
            // fails with ClassCastException.
            target.index = (Integer) indexObj;
        }

        // This check runs after fragment and index have already been set, so a source without a
        // MessageItem throws while leaving those two fields assigned.
        Object messageInfoObj = InjectionHelper.getByType(source, MessageItem.class);
        if (messageInfoObj == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        target.messageInfo = (MessageItem) messageInfoObj;

        // The test uses hasName rather than a null check, so a name that is present but mapped to
        // null still sets detailPageList to null.
        if (InjectionHelper.hasName(source, "DETAIL_PAGE_LIST")) {
            Object detailPageListObj = InjectionHelper.getByName(source, "DETAIL_PAGE_LIST");
            target.detailPageList = (MessageListPresenter) detailPageListObj;
        }
    }

    @Override
    public final void reset(Object object) {
        PhotoInteractionNoticePresenter target = (PhotoInteractionNoticePresenter) object;

        target.fragment = null;

        // index is a primitive int, so reset sets it to 0 rather than null.
        target.index = 0;

        target.messageInfo = null;

        target.detailPageList = null;
    }

    /**
     * FRAGMENT and ADAPTER_POSITION are the only names declared here. DETAIL_PAGE_LIST is read in
     * bind but is not part of this set.
     */
    public PhotoInteractionNoticeInjector() {
        attributeKeys.add("FRAGMENT");
        attributeKeys.add("ADAPTER_POSITION");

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
     * Static form of bind, using the same order and the same optional and mandatory rules.
     */
    private static void bindPresenterFields(PhotoInteractionNoticePresenter target, Object source) {
        Object fragmentReference = InjectionHelper.getByName(source, "FRAGMENT");
        if (fragmentReference != null) {
            target.fragment = (RecyclerFragment) fragmentReference;
        }

        Object indexReference = InjectionHelper.getByName(source, "ADAPTER_POSITION");
        if (indexReference != null) {
            target.index = (Integer) indexReference;
        }

        Object messageInfoReference = InjectionHelper.getByType(source, MessageItem.class);
        if (messageInfoReference == null) {
            throw new IllegalArgumentException("messageInfo 不能为空");
        }
        target.messageInfo = (MessageItem) messageInfoReference;

        if (InjectionHelper.hasName(source, "DETAIL_PAGE_LIST")) {
            Object detailPageListReference = InjectionHelper.getByName(source, "DETAIL_PAGE_LIST");
            target.detailPageList = (MessageListPresenter) detailPageListReference;
        }
    }

    /**
     * Static form of reset, restoring the same defaults.
     */
    private static void clearPresenterFields(PhotoInteractionNoticePresenter target) {
        target.fragment = null;

        target.index = 0;

        target.messageInfo = null;

        target.detailPageList = null;
    }
}
