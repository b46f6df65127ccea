/*
 * Keeps the edit profile page's pending choices and sends them. selectGender and onAvatarPicked
 * record a choice and show it at once. updateProfile turns the given User into JSON with the
 * shared Gson and posts it; on success it copies the returned user into the current user and
 * closes the page, otherwise it shows the error. destroy drops any request still running before
 * detaching.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.model.GenderType;
import com.kwai.cosmicvideo.model.User;
import com.kwai.cosmicvideo.mvp.view.EditProfileView;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.velbeno.retrofit.function.ResponseMapper;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Editing the viewer's profile: name, gender and avatar. A new avatar is uploaded first
 * (cv/upload/getToken, cv/upload/file); the changes then go to profile/set.
 */
public class EditProfilePresenter extends BasePresenter<EditProfileView> {
    public CurrentUser currentUser;
    public String nickName = "";
    public GenderType defaultGender = GenderType.UNKNOWN;
    /**
     * Stays null until selectGender is called.
     */
    public GenderType selectedGender;
    /**
     * The file the camera writes into; see AvatarSourceClickListener.
     */
    public File avatarCacheFile;
    public File avatarFile;
    public boolean avatarChanged;
    final CompositeDisposable requests = new CompositeDisposable();

    public void selectGender(GenderType gender) {
        selectedGender = gender;
        if (view != null) {
            view.showGender(gender);
        }
    }

    /** A picture chosen for the avatar (MediaSelectorActivity's answer). */
    public void onAvatarPicked(File file) {
        avatarFile = file;
        avatarChanged = true;
        if (view != null) {
            view.showAvatar(file);
        }
    }

    /** The user's changed fields (name, gender, avatar) and the changed profile back. */
    public void updateProfile(User user) {
        // Gson leaves null fields out by default, so fields left null on user are not sent.
        requests.add(CosmicVideoApp.getAccountApiService().updateProfile(com.kwai.cosmicvideo.model.SceneViewTypeAdapter.GSON.toJson(user))
                .map(new ResponseMapper<>())
                .subscribe(response -> {
                    // A reply without a user still closes the page, and the current user stays as
                    // it was.
                    if (response.mUser != null) {
                        CosmicVideoApp.currentUser.updateUser(response.mUser);
                    }
                    if (view != null) {
                        view.hideLoading();
                        view.closePage();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                        // A fresh ErrorObserver shows the error; with no view, the error is
                        // dropped.
                        new ErrorObserver().onError(error);
                    }
                }));
    }

    public void destroy() {
        requests.clear();
        detachView();
    }
}
