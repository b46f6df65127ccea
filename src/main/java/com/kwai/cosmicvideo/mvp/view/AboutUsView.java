/*
 * Calls the about page's presenter makes: version text, visibility of the rating entry, a loading
 * dialog, closing, and access to the host activity.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.activity.BaseActivity;

public interface AboutUsView extends MvpView {
    void finish2();
    void setVersionText(String text);
    void setRatingMeVisible(boolean visible);
    void showLoading(String tips);
    void hideLoading();
    BaseActivity getHostActivity();
}
