/*
 * Handles a tap on the log-out entry by showing a confirmation dialog whose positive button uses
 * the shared MoreClickListener.INSTANCE. The dialog is stored on the presenter's logoutDialog
 * field so that a later tap can replace it.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.widget.AlertDialogBuilder;

final class LogoutClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    LogoutClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        MyProfileMorePresenter myProfileMorePresenter = this.presenter;
        if (myProfileMorePresenter.getActivity() != null) {
            // Any dialog left from an earlier tap is dismissed before the field is overwritten, so
            // at most one confirmation shows at a time.
            if (myProfileMorePresenter.logoutDialog != null) {
                myProfileMorePresenter.logoutDialog.dismiss();
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(myProfileMorePresenter.getActivity());
            builder.setMessage(myProfileMorePresenter.getActivity().getString(R.string.logout_confirm)).setPositiveListener(MoreClickListener.INSTANCE);
            myProfileMorePresenter.logoutDialog = builder.create();
            myProfileMorePresenter.logoutDialog.show();
            // Unlike the other panel entries, this click is tracked only when an activity exists.
            MyProfileMorePresenter.trackEvent("CLICK_LOG_OUT");
        }
    }
}
