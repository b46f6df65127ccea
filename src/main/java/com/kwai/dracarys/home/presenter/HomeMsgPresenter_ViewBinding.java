/*
 * Fills HomeMsgPresenter's message icon, red dot and notify text from the inflated view, and nulls
 * all three on unbind.
 */
package com.kwai.dracarys.home.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class HomeMsgPresenter_ViewBinding implements Unbinder {
    private HomeMsgPresenter target;

    @UiThread
    public HomeMsgPresenter_ViewBinding(HomeMsgPresenter target, View source) {
        this.target = target;
        target.mHomeMsgIcon = Utils.findRequiredView(source, R.id.home_msg_icon, "field 'mHomeMsgIcon'");
        // findRequiredView throws if the id is absent, so all three ids must be in the layout.
        target.redDot = Utils.findRequiredView(source, R.id.msg_red_dot, "field 'redDot'");
        // The view is also checked to be a TextView, and a view of another type makes this call
        // throw.
        target.msgView = Utils.findRequiredViewAsType(source, R.id.home_msg_notify, "field 'msgView'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeMsgPresenter target = this.target;
        // The first unbind nulls target, so calling unbind again throws instead of silently doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mHomeMsgIcon = null;
        target.redDot = null;
        target.msgView = null;
    }
}
