/*
 * Binds a SeriesThirdLoginItemView's icon (any View) and name (a TextView) by id into its fields.
 * unbind nulls both of them, and throws if it is called a second time.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SeriesThirdLoginItemView_ViewBinding implements Unbinder {
    private SeriesThirdLoginItemView target;

    public SeriesThirdLoginItemView_ViewBinding(SeriesThirdLoginItemView target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredView(source, R.id.icon_view, "field 'iconView'");
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    }

    @Override
    public void unbind() {
        SeriesThirdLoginItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw instead of silently passing.
        this.target = null;

        target.iconView = null;
        target.nameView = null;
    }
}
