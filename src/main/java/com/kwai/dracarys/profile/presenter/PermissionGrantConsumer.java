/*
 * Reacts to one RxPermissions result. On a grant it restarts the avatar flow through startUpload
 * with the permission this consumer was built for, and keeps the returned Disposable on the
 * presenter.
 */
package com.kwai.dracarys.profile.presenter;

import io.reactivex.functions.Consumer;

final class PermissionGrantConsumer implements Consumer {
    private final AvatarPresenter presenter;
    private final String permission;

    @Override
    public final void accept(Object object) {
        AvatarPresenter avatarPresenter = this.presenter;
        String str = this.permission;
        // Picking restarts only when the permission was granted. Otherwise nothing happens.
        if (((com.tbruyelle.rxpermissions2.Permission) object).granted) {
            // The assignment replaces any Disposable kept there before; the old one is not
            // disposed here.
            avatarPresenter.uploadDisposable = avatarPresenter.startUpload(str);
        }
    }

    PermissionGrantConsumer(AvatarPresenter avatarPresenter, String str) {
        this.presenter = avatarPresenter;
        this.permission = str;
    }
}
