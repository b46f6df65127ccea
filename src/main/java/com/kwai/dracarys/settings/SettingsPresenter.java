package com.kwai.dracarys.settings;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.AccountChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0005\u001a\u00020\u0006J\u0006\u0010\u0007\u001a\u00020\u0006J\u0006\u0010\b\u001a\u00020\u0006J\u000e\u0010\t\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0004J\u0006\u0010\n\u001a\u00020\u0006R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/kwai/dracarys/settings/SettingsPresenter;", "", "()V", "view", "Lcom/kwai/dracarys/settings/SettingsView;", "create", "", "destroy", "performLogout", "setView", "tryLogout", "app_productionRelease"})
public final class SettingsPresenter {
    SettingsView settingsView;

    private void setView(@NotNull SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    private void tryLogout() {
        SettingsView settingsView = this.settingsView;
        if (settingsView != null) {
            settingsView.showLogoutConfirmDialog();
        }
    }

    private static void performLogout() {
        KwaiApp.currentUser.logout();
        EventBus.getDefault().post(new AccountChangeEvent());
    }

    private static void create() {
    }

    private static void destroy() {
    }
}
