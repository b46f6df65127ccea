/*
 * Handles the follow button on a follow notice. A tap logs CLICK_FOLLOW_BUTTON with the user's id
 * and shows a network-failure toast when offline. Otherwise it sends a follow request when the
 * payload's relation is 0, and the presenter's followCallback receives the result.
 */
package com.kwai.dracarys.message.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.kuaishou.android.toast.ToastHelper;
import com.velbeno.utility.NetworkUtil;

final class FollowButtonClickListener implements View.OnClickListener {
    private final FollowNoticePresenter presenter;
    private final MessageItem.FollowPayload messageInfo;

    @Override
    public final void onClick(View view) {
        FollowNoticePresenter presenter = this.presenter;
        MessageItem.FollowPayload messageInfo = this.messageInfo;
        // Taps on a button that is already selected are ignored entirely, including the analytics
        // event.
        if (!presenter.follow.isSelected()) {
            String userId = messageInfo.user.userId;
            Bundle bundle = new ParamsBuilder()
                    .putValue("user_package", new ParamsBuilder.Builder().put("user_id", userId).build()).toBundle();
            Kanas.get().addTaskEvent("CLICK_FOLLOW_BUTTON", bundle);
            // The event is logged before this check, so it is recorded even when the device is
            // offline.
            if (!NetworkUtil.isNetworkConnected(presenter.getActivity())) {
                ToastHelper.show(R.string.network_failed_tip);
                return;
            }
            // With any relation other than 0, a connected tap logs the event but sends no request.
            if (messageInfo.relation == 0) {
                FollowRequestHelper.followUserById(messageInfo.user.userId, 3, presenter.followCallback(messageInfo));
            }
        }
    }

    FollowButtonClickListener(FollowNoticePresenter presenter, MessageItem.FollowPayload messageInfo) {
        this.presenter = presenter;
        this.messageInfo = messageInfo;
    }
}
