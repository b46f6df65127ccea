/*
 * Receives the storage permission outcome from the request stream and hands it to the fragment,
 * which opens the album when granted and shows a hint otherwise.
 */
package com.kwai.dracarys.profile;

import io.reactivex.functions.Consumer;

class StoragePermissionListener implements Consumer<Boolean> {
    private final BaseProfileFragment mFragment;

    StoragePermissionListener(BaseProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        mFragment.onStoragePermissionResult(granted);
    }
}
