/*
 * Binds a ShareItemView's icon (any View) and name (a CustomTextView) by id. unbind nulls both,
 * and a second unbind throws because target is already null.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class ShareItemView_ViewBinding implements Unbinder {
    private ShareItemView target;

    public ShareItemView_ViewBinding(ShareItemView target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredView(source, R.id.icon_view, "field 'iconView'");
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        ShareItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconView = null;
        target.nameView = null;
    }
}
