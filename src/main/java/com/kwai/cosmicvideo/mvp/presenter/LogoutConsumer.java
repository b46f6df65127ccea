package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.event.OnLogoutEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/** The server has ended the session: the device forgets the account and the header asks to log in. */
public final class LogoutConsumer implements Consumer<Object> {
    private final SettingPresenter presenter;

    public LogoutConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) {
        CosmicVideoApp.currentUser.logout();
        EventBus.getDefault().post(new OnLogoutEvent());
        if (presenter.view != null) {
            presenter.view.hideProgress();
            presenter.loadAccount();
        }
    }
}
