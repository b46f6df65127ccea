/*
 * Handles a tap on the my-likes entry. It closes the panel through the presenter, starts the
 * liked-items screen with the presenter's activity as launcher and intent context, and records a
 * click event.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.view.View;

import com.kwai.dracarys.base.navigation.ActivityNavigator;
import com.kwai.dracarys.profile.like.MyLikeActivity;

final class MyLikeClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    MyLikeClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        MyProfileMorePresenter myProfileMorePresenter = this.presenter;
        myProfileMorePresenter.notifyClose();
        ActivityNavigator.startActivity(myProfileMorePresenter.getActivity(), new Intent(myProfileMorePresenter.getActivity(), MyLikeActivity.class));
        MyProfileMorePresenter.trackEvent("CLICK_ENTER_MYLIKE");
    }
}
