/*
 * Handles a click on the head of a photo interaction notice. It opens the profile of the notice's
 * user through the presenter, then logs a CLICK_HEAD task event that carries that user's id.
 */
package com.kwai.dracarys.message.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;

final class HeadClickListener implements View.OnClickListener {
    private final PhotoInteractionNoticePresenter presenter;
    private final MessageItem.PhotoPayload messageItem;

    @Override
    public final void onClick(View view) {
        final PhotoInteractionNoticePresenter photoInteractionNoticePresenter = presenter;
        final MessageItem.PhotoPayload photoPayload = messageItem;

        // The user must be non-null, because its id is read right after the profile is opened.
        final User user = photoPayload.user;
        photoInteractionNoticePresenter.startUserProfile(user);
        String userId = photoPayload.user.userId;
        // The id is nested under a user_package entry, so the event carries one parameter that
        // holds the user fields.
        Bundle bundle = new ParamsBuilder()
                .putValue("user_package", new ParamsBuilder.Builder()
                        .put("user_id", userId).build())
                .toBundle();
        Kanas.get().addTaskEvent("CLICK_HEAD", bundle);
    }

    HeadClickListener(PhotoInteractionNoticePresenter presenter, MessageItem.PhotoPayload messageItem) {
        this.presenter = presenter;
        this.messageItem = messageItem;
    }
}
