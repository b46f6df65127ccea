/*
 * Exchanges a platform's authorization code for a login. With both a code and a view it shows
 * loading, calls the account service, logs currentUser in on success and closes the view; on
 * failure it only hides loading.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.account.login.ThirdLoginItem;
import com.kwai.cosmicvideo.mvp.view.LoginView;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * Sign-in through a platform: the platform's authorization code goes to sns/login/code and the
 * answer logs the viewer in as the phone login does.
 */
public class ThirdLoginPresenter extends BasePresenter<LoginView> {
    public void login(ThirdLoginItem item) {
        // With no code this overload returns without making a request.
        login(item, null);
    }

    public void login(ThirdLoginItem item, String code) {
        if (code == null || view == null) {
            return;
        }
        view.showLoading(null);
        CosmicVideoApp.getAccountApiService().authorizationCodeLogin("cosmic.api", item.getAppId(), code)
                .map(new ResponseMapper<>())
                .subscribe(response -> {
                    // The user is logged in even if the view went away while the request ran.
                    CosmicVideoApp.currentUser.login(response);
                    if (view != null) {
                        view.hideLoading();
                        view.close();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
    }
}
