/*
 * Handles the answer to the about page's update check. It stops the loading spinner, then either
 * shows a toast saying the app is current, or stores the new version code, broadcasts it as a
 * NewVersionEvent and opens the upgrade dialog. The dialog's button starts a view intent for the
 * chosen link.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.NewVersionEvent;
import com.kwai.cosmicvideo.model.response.UpdateResponse;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * The update check's answer: a newer version is offered in a dialog whose button opens its
 * download (or the store); otherwise the viewer is told the version is the latest.
 */
public final class ActionListener implements Consumer<UpdateResponse> {
    private final AboutUsPresenter presenter;

    public ActionListener(AboutUsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UpdateResponse response) {
        // The page may have closed while the check ran; with no view, nothing is shown and the new
        // version is not recorded either.
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        if (!response.mCanUpgrade) {
            ToastUtil.info(R.string.already_latest_version);
            return;
        }
        // Stored and posted before the dialog, so other screens learn of the new version even when
        // the dialog is cancelled.
        AccountUtil.setNewVersionCode(response.mVersionCode);
        NewVersionEvent event = new NewVersionEvent();
        event.newVersionCode = response.mVersionCode;
        EventBus.getDefault().post(event);
        String url = response.mUseMarket || TextUtils.isEmpty(response.mDownloadUrl)
                ? "market://details?id=" + CosmicVideoApp.getAppContext().getPackageName() : response.mDownloadUrl;
        new AlertDialog.Builder(presenter.view.getContext())
                .setTitle(TextUtils.isEmpty(response.mVersionTitle) ? response.mVersionName : response.mVersionTitle)
                .setMessage(response.mVersionMessage)
                .setPositiveButton(R.string.upgrade_now, (dialog, which) -> {
                    // Opening the link throws when no app can handle it; the error is only
                    // printed.
                    try {
                        presenter.view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
