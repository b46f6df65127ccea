/*
 * Butter Knife binding for AuthorCardView. The constructor looks up each bound view in the source
 * view and assigns it to the card's fields, and unbind clears those fields again.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;

public class AuthorCardView_ViewBinding implements Unbinder {
    private AuthorCardView target;

    /**
     * Every lookup is required: a missing id, or a view of another type, makes
     * findRequiredViewAsType throw with the field's name in the message.
     */
    public AuthorCardView_ViewBinding(AuthorCardView target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", KwaiImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", CustomTextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", CustomTextView.class);
        target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count_view, "field 'mLikeCountView'", CustomTextView.class);
        target.mLikeContentView = Utils.findRequiredViewAsType(source, R.id.like_content_view, "field 'mLikeContentView'", LinearLayout.class);
        target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException, because target is cleared before the
        // fields are.
        final AuthorCardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls only the view references; the card's other state, such as author, is left as it
        // is.
        target.mAvatarView = null;
        target.mNameView = null;
        target.mDescriptionView = null;
        target.mLikeCountView = null;
        target.mLikeContentView = null;
        target.mMoreButton = null;
        target.mBottomLayout = null;
        target.mBackground = null;
    }
}
