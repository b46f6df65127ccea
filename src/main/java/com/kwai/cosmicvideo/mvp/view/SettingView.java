/*
 * Methods a presenter calls on a settings view: progress, cache size note, user, closing.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.model.User;

public interface SettingView extends MvpView {
    void showProgress(String message);
    void hideProgress();
    void setClearCacheNote(String sizeStr);
    void showUser(User user);
    void finishActivity();
}
