/*
 * Wires eight child views of a SeriesFeedView to its fields from a source view, and clears them
 * again on unbind. The constructor looks up each view by id through Butter Knife's Utils, which
 * throws with the quoted field description if the view is missing or, for typed lookups, of the
 * wrong class. unbind may run only once per binding, since a second call finds target already null
 * and throws.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;

public class SeriesFeedView_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the view; becoming null after unbind is what marks the
     * bindings as cleared.
     */
    private SeriesFeedView target;

    public SeriesFeedView_ViewBinding(SeriesFeedView target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", KwaiImageView.class);
        target.waterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'waterMark'", KwaiImageView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", CustomTextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", CustomTextView.class);
        // shadowView and moreButton are looked up as plain View, so any view class with these ids
        // fits.
        target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
        target.moreButton = Utils.findRequiredView(source, R.id.more_button, "field 'moreButton'");
        target.mAuthorNameView = Utils.findRequiredViewAsType(source, R.id.author_name_view, "field 'mAuthorNameView'", CustomTextView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the view's fields below can still be
        // cleared.
        SeriesFeedView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.photoView = null;
        target.waterMark = null;
        target.tagView = null;
        target.nameView = null;
        target.shadowView = null;
        target.moreButton = null;
        target.mAuthorNameView = null;
        target.mBottomLayout = null;
    }
}
