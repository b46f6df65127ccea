/*
 * Shows a DialogFragment through the activity's support fragment manager, skipping finishing
 * activities and fragments that are already added or showing.
 */
package com.velbeno.gifshow.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.velbeno.gifshow.activity.BaseActivity;

public final class DialogShower {

  private static void showDialogIfNeeded(
      @NonNull BaseActivity activity,
      @NonNull DialogFragment c) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    // An already-added fragment under the same tag takes the place of c, so its state decides
    // whether anything is shown again.
    DialogFragment tmp =
        (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(c.getTag());

    if (tmp == null) {
      tmp = c;
    }

    Dialog dialog = tmp.getDialog();

    if ((dialog == null || !dialog.isShowing()) && !tmp.isAdded()) {
      tmp.show(
          activity.getSupportFragmentManager(),
          c.getTag());
    }

  }
}
