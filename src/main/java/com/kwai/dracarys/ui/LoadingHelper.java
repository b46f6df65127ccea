/*
 * Closes the loading dialog of the activity now in front, found by its fragment tag. It does
 * nothing when that activity is not a FragmentActivity or holds no dialog under the tag.
 */
package com.kwai.dracarys.ui;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.kwai.dracarys.KwaiApp;

/**
 * The loading dialog of the activity in front (shown under the tag "loading").
 */
public final class LoadingHelper {
    private LoadingHelper() {
    }

    public static void hideLoading() {
        Activity activity = KwaiApp.getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            Fragment loading = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("loading");
            // The dialog is closed with dismissAllowingStateLoss, which still works after the
            // activity has saved its state.
            if (loading instanceof DialogFragment) {
                ((DialogFragment) loading).dismissAllowingStateLoss();
            }
        }
    }
}
