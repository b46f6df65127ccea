/*
 * Runs the login check's success path for MessageActivity. Unless the activity is finishing, it
 * creates a MessageTabFragment with the intent extras as its arguments, stores it on the activity,
 * and puts it in the fragment container.
 */
package com.kwai.dracarys.message.ui;

import com.kwai.cosmicvideo.R;

final class ShowTabFragmentRunnable implements Runnable {
    private final MessageActivity activity;

    @Override
    public final void run() {
        MessageActivity messageActivity = activity;
        if (!messageActivity.isFinishing()) {
            messageActivity.tabFragment = new MessageTabFragment();
            messageActivity.tabFragment.setArguments(messageActivity.getIntent().getExtras());
            // commitAllowingStateLoss lets the commit go through even if the activity's state has
            // already been saved.
            messageActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, messageActivity.tabFragment).commitAllowingStateLoss();
        }
    }

    ShowTabFragmentRunnable(MessageActivity messageActivity) {
        activity = messageActivity;
    }
}
