/*
 * Handles a tap on the avatar of a follow notice. It opens the payload user's profile through the
 * presenter, then logs a CLICK_HEAD event carrying that user's id under user_package.
 */
package com.kwai.dracarys.message.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;

final class FollowHeadClickListener implements View.OnClickListener {
    private final FollowNoticePresenter presenter;
    private final MessageItem.FollowPayload messageInfo;

    @Override
    public final void onClick(View view) {
        FollowNoticePresenter presenter = this.presenter;
        MessageItem.FollowPayload messageInfo = this.messageInfo;
        // Navigation starts before the event is logged. The same userId read from messageInfo.user
        // is used for both.
        presenter.openUserProfile(messageInfo.user);
        String userId = messageInfo.user.userId;
        Bundle bundle = new ParamsBuilder()
                .putValue("user_package", new ParamsBuilder.Builder().put("user_id", userId).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_HEAD", bundle);
    }

    FollowHeadClickListener(FollowNoticePresenter presenter, MessageItem.FollowPayload messageInfo) {
        this.presenter = presenter;
        this.messageInfo = messageInfo;
    }
}
