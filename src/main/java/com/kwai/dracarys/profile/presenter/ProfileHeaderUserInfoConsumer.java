/*
 * Handles each user-info response. It casts the item to UserInfo and drops it when it has no user.
 * When the info describes the signed-in user, it updates the app's current-user profile. It then
 * stores the info in the presenter's holder and hands it to every non-null registered profile
 * view.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;

final class ProfileHeaderUserInfoConsumer implements io.reactivex.functions.Consumer {
    private final ProfileUserInfoPresenter presenter;

    @Override
    public final void accept(Object o) {
        UserInfo userInfo = (UserInfo) o;
        if (userInfo.mUser == null) return;

        if (ProfileUtils.isCurrentUserId(userInfo.mUser.userId)) {
            KwaiApp.currentUser.updateUserProfile(ProfileUtils.fromUserInfo(userInfo));
        }

        // The holder is set before the listeners run, so a listener that reads userInfoHolder sees
        // this same info.
        presenter.userInfoHolder.set(userInfo);
        for (UserProfileView listener : presenter.userInfoListeners) {
            if (listener != null) {
                listener.showUserInfo(userInfo);
            }
        }
    }

    ProfileHeaderUserInfoConsumer(ProfileUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
