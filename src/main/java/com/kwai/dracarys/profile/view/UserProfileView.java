/*
 * Callbacks a profile screen implements to mark the start and end of loading and to display a
 * loaded user's info.
 */
package com.kwai.dracarys.profile.view;

import com.kwai.dracarys.profile.model.UserInfo;

public interface UserProfileView {
    void onLoadStart();

    void onLoadEnd();

    void showUserInfo(UserInfo user);
}
