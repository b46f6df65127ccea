/*
 * Pushes true into the owner's relationChangeSubject when the activity started with request code 1
 * returns RESULT_OK (-1). The subject must already be injected, or this throws.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;

import com.velbeno.activity.result.ActivityCallback;

final class RelationLoginResultListener implements ActivityCallback {
    private final MyProfileHeaderRelationClickPresenter owner;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        MyProfileHeaderRelationClickPresenter owner = this.owner;
        if (i == 1 && i2 == -1) {
            owner.relationChangeSubject.onNext(Boolean.valueOf(true));
        }
    }

    RelationLoginResultListener(MyProfileHeaderRelationClickPresenter myProfileHeaderRelationClickPresenter$1) {
        this.owner = myProfileHeaderRelationClickPresenter$1;
    }
}
