/*
 * Finds the header name TextView for ProfileHeaderNamePresenter by id, and throws if it is missing
 * or not a TextView. unbind clears the field again.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class ProfileHeaderNamePresenter_ViewBinding implements Unbinder {
    private ProfileHeaderNamePresenter target;

    @UiThread
    public ProfileHeaderNamePresenter_ViewBinding(ProfileHeaderNamePresenter target, View source) {
        this.target = target;

        target.mProfileHeaderName = Utils.findRequiredViewAsType(source, R.id.profile_header_name, "field 'mProfileHeaderName'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        ProfileHeaderNamePresenter target = this.target;
        // After the first call the target is null, so each later call throws IllegalStateException
        // rather than quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mProfileHeaderName = null;
        }
    }
}
