/*
 * Opens a user's profile screen. The own-profile activity is chosen when someone is signed in and
 * the signed-in profile's id equals the given user's id; otherwise the ordinary user profile
 * activity opens. Because the login check comes first, the profile user is read only while signed
 * in.
 */
package com.kwai.dracarys.profile.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.user.User;

public final class ProfileNavigator {

    public static void openUserProfile(@NonNull Context context, @NonNull User user) {
        if (KwaiApp.currentUser.isLogin() && KwaiApp.currentUser.getProfileUser().userId.equals(user.userId)) {
            context.startActivity(MyProfileActivity.buildIntent(context, user));
        } else {
            context.startActivity(UserProfileActivity.buildIntent(context, user));
        }
    }
}
