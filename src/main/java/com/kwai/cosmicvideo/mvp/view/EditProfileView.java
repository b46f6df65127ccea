/*
 * The profile editor's view: it shows the current user, the picked avatar and the gender, reacts
 * to the nickname being cleared or entered, shows loading and closes.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.model.GenderType;
import java.io.File;

public interface EditProfileView extends MvpView {
    void showCurrentUser(CurrentUser currentUser);
    void showAvatar(File pickedAvatar);
    void showGender(GenderType genderType);
    void closePage();
    void onNickNameCleared();
    void onNickNameEntered();
    void showLoading();
    void hideLoading();
}
