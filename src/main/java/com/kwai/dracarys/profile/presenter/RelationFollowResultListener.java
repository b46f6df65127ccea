/*
 * Signals a relation change by pushing true into the owner's relationChangeSubject when the
 * activity started with request code 2 returns RESULT_OK (-1). Other codes or results are ignored.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;

import com.velbeno.activity.result.ActivityCallback;

final class RelationFollowResultListener implements ActivityCallback {
    private final MyProfileHeaderRelationClickPresenter owner;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        MyProfileHeaderRelationClickPresenter owner = this.owner;
        if (i == 2 && i2 == -1) {
            owner.relationChangeSubject.onNext(Boolean.valueOf(true));
        }
    }

    RelationFollowResultListener(MyProfileHeaderRelationClickPresenter myProfileHeaderRelationClickPresenter$2) {
        this.owner = myProfileHeaderRelationClickPresenter$2;
    }
}
