package com.kwai.cosmicvideo.mvp.presenter;

import io.reactivex.functions.Consumer;

/** A failed profile refresh keeps the profile the device has. */
public final class ProfileErrorAction implements Consumer<Throwable> {
    private final SettingPresenter presenter;

    public ProfileErrorAction(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
    }
}
