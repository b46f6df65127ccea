/*
 * Error consumer for logout: it hides the settings progress when a view is attached and shows the
 * operation-failed toast, leaving the stored account untouched.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ToastUtil;

import io.reactivex.functions.Consumer;

/** Logout failed: the account stays and the viewer is told. */
public final class LogoutErrorAction implements Consumer<Throwable> {
    private final SettingPresenter presenter;

    public LogoutErrorAction(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        if (presenter.view != null) {
            presenter.view.hideProgress();
        }
        // Shown even when no view is attached.
        ToastUtil.alert(R.string.operation_failed);
    }
}
