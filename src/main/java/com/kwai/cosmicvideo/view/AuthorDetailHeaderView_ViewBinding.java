/*
 * Binds the header view's eight @BindView fields to the views with matching ids under source, and
 * clears them again on unbind. findRequiredViewAsType and findRequiredView fail in the constructor
 * if an id is missing or has the wrong type. unbind may run only once: the target reference is
 * dropped on the first call, so a second call throws IllegalStateException.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;

public class AuthorDetailHeaderView_ViewBinding implements Unbinder {
    private AuthorDetailHeaderView target;

    public AuthorDetailHeaderView_ViewBinding(AuthorDetailHeaderView target, View source) {
        this.target = target;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", KwaiImageView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'mUserNameView'", EmojiTextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", EmojiTextView.class);
        target.mSeriesCountView = Utils.findRequiredViewAsType(source, R.id.series_count_view, "field 'mSeriesCountView'", CustomTextView.class);
        target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count_view, "field 'mLikeCountView'", CustomTextView.class);
        target.mLiveStatusTextView = Utils.findRequiredViewAsType(source, R.id.live_status_text_view, "field 'mLiveStatusTextView'", CustomTextView.class);
        target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", LinearLayout.class);
        // mLikeStatusIcon is a plain View field, so it is looked up without a type check.
        target.mLikeStatusIcon = Utils.findRequiredView(source, R.id.like_status_icon, "field 'mLikeStatusIcon'");
    }

    @Override
    public void unbind() {
        AuthorDetailHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the fields so that a repeat call reaches the exception above.
        this.target = null;
        target.mAvatarView = null;
        target.mUserNameView = null;
        target.mDescriptionView = null;
        target.mSeriesCountView = null;
        target.mLikeCountView = null;
        target.mLiveStatusTextView = null;
        target.mLikeButton = null;
        target.mLikeStatusIcon = null;
    }
}
