/*
 * Renders one user row in a relation list and handles its follow button. The injector sets mUser
 * and relationSource before onBind. onBind fills in name, avatar and description, picks the button
 * look from mUser.mRelation, and ties the user's sync to the host activity lifecycle. A button tap
 * updates the look at once and sends a follow or relation-status request; the callbacks write the
 * server relation back to the captured user, fire a sync and mark the activity result, touching
 * the button only if the row still shows that user. A tap anywhere else on the row opens the
 * user's profile.
 */
package com.kwai.dracarys.profile.relation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.relation.model.FollowResponse;
import com.kuaishou.android.toast.ToastHelper;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.image.KwaiImageView;

import io.reactivex.Observable;

import java.util.HashMap;

@Injectable
public class RelationListItemPresenter extends PresenterBase {
    @BindView(R.id.avatar)
    KwaiImageView mAvatar;
    @BindView(R.id.relation_user_description)
    TextView mRelationDescription;
    @BindView(R.id.relation_follow_state_btn)
    TextView mFollowStateBtn;
    @BindView(R.id.relation_user_name)
    TextView mUserName;
    /**
     * Set by RelationListItemInjector on bind and nulled on reset; onBind and both click handlers
     * read it without a null check.
     */
    User mUser;

    /**
     * It reads mUser at tap time, so this single listener always opens the profile of whichever
     * user is currently bound.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            Intent intent = UserProfileActivity.buildIntent(RelationListItemPresenter.this.getContext(), RelationListItemPresenter.this.mUser);
            RelationListItemPresenter.this.getActivity().startActivity(intent);
        }
    };
    /**
     * Comes from the adapter extra "RELATION_SOURCE". In the follow request, 1 selects source code
     * 7 and any other value selects 6.
     */
    @RelationPageList.RelationType
    Integer relationSource;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The listener is attached once here rather than on every bind, because it looks up mUser
        // only when tapped.
        this.getRootView().setOnClickListener(this.clickListener);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.mUserName.setText(this.mUser.getName());
        PlaceholderBinder.setImageWithPlaceholder(this.mAvatar, this.mUser.avatars, false);
        this.mRelationDescription.setText(this.mUser.introduction);
        // Only 3, 1 and 2 change the button: 3 gives the not-followed look, 1 the followed label
        // and 2 the mutual label. Any other value leaves the button as the previous bind left it
        // on a recycled row.
        if (this.mUser.mRelation == 3) {
            this.setUnfollowState();
        } else if (this.mUser.mRelation == 1) {
            this.setFollowState(R.string.followed);
        } else if (this.mUser.mRelation == 2) {
            this.setFollowState(R.string.follow_each);
        }

        // The sync needs the activity lifecycle stream, so it starts only when the host is a
        // BaseActivity.
        if (this.getActivity() instanceof BaseActivity) {
            Observable<com.trello.rxlifecycle2.android.ActivityEvent> events = ((BaseActivity) this.getActivity()).lifecycle();
            this.mUser.startSyncWithActivity(events);
        }

    }

    @SuppressWarnings("deprecation")
    private void setUnfollowState() {
        this.mFollowStateBtn.setBackgroundResource(R.drawable.relation_unfollow_background);
        this.mFollowStateBtn.setTextColor(this.getResources().getColor(R.color.text_white_color_pressed_alpha_50));
        this.mFollowStateBtn.setText(R.string.not_follow);
    }

    @SuppressWarnings("deprecation")
    private void setFollowState(int stringId) {
        this.mFollowStateBtn.setBackgroundResource(R.drawable.relation_follow_background);
        this.mFollowStateBtn.setTextColor(this.getResources().getColor(R.color.text_color_black));
        this.mFollowStateBtn.setText(stringId);
    }

    @OnClick(R.id.relation_follow_state_btn)
    void onFollowBtnClick(View view) {
        // Relations 1 and 2 show a followed label, so tapping them unfollows. Every other value,
        // including 3, follows.
        if (this.mUser.mRelation != 1 && this.mUser.mRelation != 2) {
            Kanas.get().addTaskEvent("CLICK_FOLLOW_BUTTON", this.buildStatEventBundle());
            // The button switches to followed before the request returns; the callbacks below
            // revert it if the follow does not go through.
            this.setFollowState(R.string.followed);
            // the follow source depends on which relation list the item is shown in
            final User user = this.mUser;
            // The captured user lets the callbacks update the user that was tapped even if the row
            // has since been rebound to another one. The identity checks below keep them from
            // repainting a row that now shows someone else.
            FollowRequestHelper.followUserById(this.mUser.userId, this.relationSource.intValue() == 1 ? 7 : 6, new RequestCallback<FollowResponse>() {
                @Override
                public final void onSuccess(FollowResponse response) {
                    FollowResponse result = response;
                    // A result of 1 counts as success, and the captured user takes the server's
                    // relation. Any other result reverts the button to not-followed, but only for
                    // the same user.
                    if (result.result == 1) {
                        user.mRelation = result.relation;
                        user.fireSync();
                        // The button already reads followed; it switches to the mutual label only
                        // when the server returns relation 2.
                        if (result.relation == 2 && RelationListItemPresenter.this.mUser == user) {
                            RelationListItemPresenter.this.setFollowState(R.string.follow_each);
                        }

                        // The result is marked even after a rebind, because the follow itself
                        // succeeded.
                        RelationListItemPresenter.this.setResultOk();
                    } else if (RelationListItemPresenter.this.mUser == user) {
                        RelationListItemPresenter.this.setUnfollowState();
                    }
                }

                @Override
                public final void onFailure() {
                    // On failure the user's relation is left unchanged and only the button look is
                    // rolled back.
                    ToastHelper.showTextToast("关注失败");
                    if (RelationListItemPresenter.this.mUser == user) {
                        RelationListItemPresenter.this.setUnfollowState();
                    }
                }
            });
        } else {
            // The button shows not-followed before the request is sent, and queryFollowStatus
            // receives the relation the user had at tap time.
            this.setUnfollowState();
            Kanas.get().addTaskEvent("CLICK_UN_FOLLOW_BUTTON", this.buildStatEventBundle());
            final User user = this.mUser;
            FollowRequestHelper.queryFollowStatus(this.mUser.userId, this.mUser.mRelation, new RequestCallback<ContactEntity>() {
                @Override
                public final void onSuccess(ContactEntity entity) {
                    ContactEntity contactEntity = entity;
                    // The new relation is taken from the returned contact entity, not a fixed
                    // value. The button is not redrawn here, and the result is marked OK whether
                    // or not the row still shows this user.
                    user.mRelation = contactEntity.getRelation();
                    user.fireSync();
                    RelationListItemPresenter.this.setResultOk();
                }

                @Override
                public final void onFailure() {
                    ToastHelper.showTextToast("取关失败");
                    RelationListItemPresenter relationListItemPresenter = RelationListItemPresenter.this;
                    if (relationListItemPresenter.mUser == user) {
                        // The label is restored from the still-unchanged relation: 1 gives
                        // followed, and any other value gives the mutual label.
                        relationListItemPresenter.setFollowState(user.mRelation == 1 ? R.string.followed : R.string
                                .follow_each);
                    }
                }
            });
        }
    }

    @NonNull
    private Bundle buildStatEventBundle() {
        Bundle bundle = new Bundle();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", this.mUser.userId);
        bundle.putSerializable("user_package", map);
        return bundle;
    }

    // tells the opening screen that a relation has changed
    private void setResultOk() {
        if (this.getActivity() != null) {
            // -1 is Activity.RESULT_OK. When the presenter has no activity, nothing is reported.
            this.getActivity().setResult(-1);
        }

    }

}
