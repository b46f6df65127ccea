/*
 * Binds the five children of a SettingItemView by id: icon, arrow and divider as plain Views, and
 * name and note as CustomTextView. SettingItemView's constructor uses these fields right after
 * ButterKnife.bind, so they must all be found. unbind nulls all five and throws if it is called
 * twice.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SettingItemView_ViewBinding implements Unbinder {
    private SettingItemView target;

    public SettingItemView_ViewBinding(SettingItemView target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredView(source, R.id.icon_view, "field 'iconView'");
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", CustomTextView.class);
        target.arrowIcon = Utils.findRequiredView(source, R.id.arrow_icon, "field 'arrowIcon'");
        target.noteView = Utils.findRequiredViewAsType(source, R.id.note, "field 'noteView'", CustomTextView.class);
        // This is the divider whose visibility SettingItemView sets from the spitLineShow
        // attribute.
        target.spitLine = Utils.findRequiredView(source, R.id.spit_line, "field 'spitLine'");
    }

    @Override
    public void unbind() {
        SettingItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconView = null;
        target.nameView = null;
        target.arrowIcon = null;
        target.noteView = null;
        target.spitLine = null;
    }
}
