/*
 * Profile-view callback that pushes loaded user info into the header presenter; the load start and
 * end callbacks do nothing.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;

final class ProfileHeaderUpdateListener implements UserProfileView {
    private final ProfileHeaderPresenter presenter;

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadEnd() {

    }

    @Override
    public final void showUserInfo(UserInfo userInfo) {
        ProfileHeaderPresenter presenter = this.presenter;
        // A null result, or one without a user, is ignored, and the header keeps showing whatever
        // it showed before.
        if (userInfo == null || userInfo.mUser == null) {
            return;
        }
        User user = userInfo.mUser;
        presenter.bindName(user);
        presenter.bindGender(user);
        presenter.bindCity(user);
        presenter.bindAvatar(user);
        presenter.bindIntroduction(user);

        // count info
        presenter.mFollowNum.setText(ProfileUtils.formatCount(userInfo.mUserCount.mFollowCount));
        presenter.mFansNum.setText(ProfileUtils.formatCount(userInfo.mUserCount.mFansCount));
        presenter.mPickNum.setText(ProfileUtils.formatCount(userInfo.mUserCount.mPickCount));

        // Tags are bound only when the shown user is the current user; for other users the tag
        // view is not touched here.
        if (ProfileUtils.isCurrentUser(user)) {
            // 构建自定义标签
            presenter.bindTags(user);
        }
    }

    ProfileHeaderUpdateListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }
}
