/*
 * Handles a tap on the feedback entry. It closes the panel, then opens the feedback page in the
 * in-app web view, titled with the user-feedback string, and tracks the click.
 */
package com.kwai.dracarys.profile.presenter;

import android.app.Activity;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.h5.YodaAppWebViewActivity;
import com.kwai.yoda.config.PageParams;

final class FeedbackClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    FeedbackClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        MyProfileMorePresenter myProfileMorePresenter = this.presenter;
        myProfileMorePresenter.notifyClose();
        Activity hostActivity = myProfileMorePresenter.getActivity();
        // The close request always runs first. The page opens only while an activity is attached,
        // but the click is logged either way.
        if (hostActivity != null) {
            YodaAppWebViewActivity.start(hostActivity, new PageParams.Builder("https://feedback.m.example/feedback/index.html#/?appType=pick").setTitle(hostActivity.getString(R.string.string_user_feedback)).build());
        }
        MyProfileMorePresenter.trackEvent("CLICK_FEEDBACK_AND_HELP");
    }
}
