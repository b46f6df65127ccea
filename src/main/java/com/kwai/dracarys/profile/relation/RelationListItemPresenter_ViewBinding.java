/*
 * Binds the row presenter's four view fields from a row view and routes follow-button clicks to
 * onFollowBtnClick. unbind clears the same fields and removes the button listener. The constructor
 * throws if a required view is missing or has the wrong type, and unbind may run only once per
 * binding.
 */
package com.kwai.dracarys.profile.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class RelationListItemPresenter_ViewBinding implements Unbinder {

    private RelationListItemPresenter target;
    private View followButton;

    @UiThread
    public RelationListItemPresenter_ViewBinding(final RelationListItemPresenter target, View source) {
        this.target = target;
        // Each lookup passes a field description that is used only in the error message when the
        // view is missing.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.relation_user_name, "field 'mUserName'", TextView.class);
        target.mRelationDescription = Utils.findRequiredViewAsType(source, R.id.relation_user_description, "field 'mRelationDescription'",
                TextView.class);
        // The follow button is looked up once as a plain view, cast for the field, and kept in
        // followButton so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.relation_follow_state_btn, "field 'mFollowStateBtn' and method " +
                "'onFollowBtnClick'");
        target.mFollowStateBtn = Utils.castView(view, R.id.relation_follow_state_btn, "field 'mFollowStateBtn'", TextView.class);
        this.followButton = view;
        // DebouncingOnClickListener ignores a repeated click until the previous one has been
        // dispatched, which limits a quick double tap to a single follow request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onFollowBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        RelationListItemPresenter target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of touching cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mAvatar = null;
            target.mUserName = null;
            target.mRelationDescription = null;
            target.mFollowStateBtn = null;
            // Removing the listener drops the anonymous listener's reference to the presenter.
            this.followButton.setOnClickListener(null);
            this.followButton = null;
        }
    }
}
