package com.kwai.cosmicvideo.mvp.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.EditProfileActivity;
import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.model.User;
import com.kwai.cosmicvideo.mvp.view.SettingView;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.ExtensionMatcher;

import java.util.Locale;

/** Settings: the account header, the cache size and its clearing, logout. */
public class SettingPresenter extends BasePresenter<SettingView> {
    static final float MB = 1024 * 1024;
    public CurrentUser account;
    /** The cache's size in MB. */
    public float cacheSize;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the logged-in user from what the device keeps, or the login prompt. */
    public void loadAccount() {
        account = CosmicVideoApp.currentUser;
        if (view != null) {
            view.showUser(account != null && account.isLogined() ? new User().setNickName(account.getNickName())
                    .setAvatar(account.getAvatar()).setGender(account.getGender().mValue) : null);
        }
    }

    /** The size last measured at start, until CacheSizeTask measures it again. */
    public void loadCacheSize() {
        setCacheSize(AccountUtil.getCacheSize() + AccountUtil.getExtraCacheSize());
    }

    void setCacheSize(long bytes) {
        cacheSize = Math.max(0, bytes) / MB;
        if (view != null) {
            view.setClearCacheNote(String.format(Locale.US, "%.1fM", cacheSize));
        }
    }

    public void editProfile() {
        view.getContext().startActivity(new Intent(view.getContext(), EditProfileActivity.class));
    }

    public void login() {
        IntentRouter.openPhoneLogin(view.getContext());
    }

    /** Measures the cache folders off the main thread and shows the result. */
    public static final class CacheSizeTask implements Runnable {
        private final SettingPresenter presenter;

        public CacheSizeTask(SettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            long size = ExtensionMatcher.getTotalSize(CosmicVideoApp.cacheDir, CosmicVideoApp.videoCacheDir,
                    CosmicVideoApp.getAppContext().getCacheDir());
            presenter.handler.post(() -> presenter.setCacheSize(size));
        }
    }
}
