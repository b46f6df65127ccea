/*
 * Closes the bottom sheet dialog it was built with each time the view it is attached to is
 * clicked. It holds no other state.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    private final BottomSheetDialog view;

    AvatarClickListener(BottomSheetDialog view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.view.dismiss();
    }
}
