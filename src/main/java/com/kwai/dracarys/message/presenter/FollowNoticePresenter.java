/*
 * Drives one row of a follow-notice list. onCreate makes the title's links tappable, and onBind
 * fills the avatar, title, time and follow button from the notice's parsed payload and wires the
 * click handlers. Tapping the row or title opens a user profile, and tapping the avatar opens the
 * payload user's profile and logs CLICK_HEAD. A long press on any bound view shows one delete
 * dialog at a time. The follow button is visible only when the hosting fragment is a
 * DetailMessageAdapter, its request reports back through followCallback, and onDestroy dismisses
 * the dialog and clears the disposables.
 */
package com.kwai.dracarys.message.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageItem.FollowPayload;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.kwai.dracarys.message.notice.NoticeSpanBuilder;
import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.widget.SpannableTextView;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.util.TimeFormatter;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.ParamsBuilder.Builder;
import com.kwai.dracarys.widget.AlertDialogBuilder;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.relation.model.FollowResponse;
import com.smile.inject.api.annotation.Injectable;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;

@Injectable
public class FollowNoticePresenter extends PresenterBase {
    @BindView(R.id.avatar)
    KwaiImageView avatar;
    @BindView(R.id.follow)
    TextView follow;

    @BindView(com.kwai.emotion.R.id.title)
    SpannableTextView title;
  @BindView(com.kwai.emotion.R.id.time)
    TextView time;


    @Nullable
    MessageListPresenter dataList;
    /**
     * The notice for the current row; onBind does nothing while it is null, and clickListener, the
     * report methods and getNewsTypeName expect it to be set.
     */
    MessageItem notice;
    /**
     * Recomputed on every bind from the fragment type; true only in the detail list, where the
     * follow button is shown.
     */
    boolean inFollowList;
    /**
     * The hosting list fragment; only its type is checked, in onBind.
     */
    RecyclerFragment adapter;

    /**
     * Row position, sent as the index field of CLICK_NEWS events.
     */
    int index;
    /**
     * Holds at most one delete dialog, so a new long press can dismiss the previous one and
     * onDestroy can close it.
     */
    private android.support.design.widget.BottomSheetDialog dialog = null;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected final void onCreate() {
        super.onCreate();
        // LinkMovementMethod lets the clickable spans built into the title receive taps.
        this.title.setMovementMethod(LinkMovementMethod.getInstance());
        this.title.setLinkTextColor(ContextCompat.getColor(getActivity(), R.color.text_link_color));
    }

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.notice == null) {
            return;
        }
        this.inFollowList = this.adapter instanceof DetailMessageAdapter;
        // 0 and 8 are View.VISIBLE and View.GONE, so the follow button appears only in the detail
        // list.
        if (this.inFollowList) {
            this.follow.setVisibility(0);
        } else {
            this.follow.setVisibility(8);
        }
        // If the payload is null or has no user, the views and listeners from any earlier bind are
        // left untouched.
        FollowPayload payload = (FollowPayload) this.notice.parsePayload();
        if (payload != null) {
            if (payload.user != null) {
                this.avatar.setOnClickListener(v -> reportHeadClick(payload));
                this.follow.setOnClickListener(new FollowButtonClickListener(this, payload));
                // The same long-click listener goes on the root, title, avatar and follow button,
                // so a long press anywhere on the row offers deletion.
                getRootView().setOnLongClickListener(this.longClickListener);
                getRootView().setOnClickListener(this.clickListener);
                this.title.setOnLongClickListener(this.longClickListener);
                this.avatar.setOnLongClickListener(this.longClickListener);
                this.follow.setOnLongClickListener(this.longClickListener);
                PlaceholderBinder.setImageWithPlaceholder(this.avatar, payload.user.avatars, false);
                // The span text is built once and stored on the MessageItem, so later binds of the
                // same item reuse it; user links in it open a profile only for a non-null user.
                if (this.notice.text == null) {
                    this.notice.text = new NoticeSpanBuilder().buildText(this.notice, getContext(), user -> openUserProfileIfNotNull(user));
                }
                // Without an attached activity, the time view keeps its previous text.
                if (getActivity() != null) {
                    this.time.setText(TimeFormatter.format(getActivity(), this.notice.timestamp));
                }
                this.title.setText(this.notice.text);
                // A title tap logs CLICK_NEWS and then clicks the root view, which runs
                // clickListener.
                this.title.setOnClickListener(v -> reportNewsClickAndPerform());
                // A relation of 1 or 2 shows the selected followed state in normal color and
                // returns; any other value falls through to the unselected state with white text.
                if (payload.relation == 1 || payload.relation == 2) {
                    this.follow.setText(R.string.followed);
                    this.follow.setSelected(true);
                    this.follow.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_normal_color));
                    return;
                }
                this.follow.setText(R.string.not_follow);
                this.follow.setSelected(false);
                this.follow.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        }
    }

    /**
     * Dismisses any earlier dialog before building a new one so only one is showing, tags the
     * pressed view, and returns true to consume the press so no click follows.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
            if (FollowNoticePresenter.this.dialog != null) {
                FollowNoticePresenter.this.dialog.dismiss();
            }
            view.setTag("long_click_tag");
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(FollowNoticePresenter.this.getActivity());
            dialogBuilder.setTitle(FollowNoticePresenter.this.getActivity().getString(R.string.delete_msg_alert_title)).setPositiveListener(new DeleteClickListener(FollowNoticePresenter.this));
            FollowNoticePresenter.this.dialog = dialogBuilder.build();
            FollowNoticePresenter.this.dialog.show();
            return true;
        }
    };
    /**
     * Opens the other party's profile: when targetUser is the signed-in user it opens
     * payload.user, otherwise it opens targetUser. Nothing happens without a payload or a
     * targetUser.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            FollowPayload payload = (FollowPayload) FollowNoticePresenter.this.notice.parsePayload();
            if (payload == null || payload.targetUser == null) {
                return;
            }
            if (payload.targetUser.userId.equals(KwaiApp.currentUser.userId)) {
                FollowNoticePresenter.this.openUserProfile(payload.user);
            } else {
                FollowNoticePresenter.this.openUserProfile(payload.targetUser);
            }
        }
    };

    /**
     * Sends CLICK_NEWS with the type name, row index and notice id, then clicks the root so
     * clickListener's navigation follows the log. For example, a type 2 notice at index 3 logs
     * type follow and index 3.
     */
    final void reportNewsClickAndPerform() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Builder builder = new Builder();
        Bundle getBundleResult = paramsBuilder.putValue("message_package",
                builder.put("type", getNewsTypeName()).put("index", String.valueOf(this.index)).put("identity_id", String.valueOf(this.notice.id)).build())
                .toBundle();
        Kanas.get().addTaskEvent("CLICK_NEWS", getBundleResult);
        getRootView().performClick();
    }

    /**
     * Opens the payload user's profile first, then logs CLICK_HEAD with that user's id.
     */
    private void reportHeadClick(FollowPayload followPayload) {
        openUserProfile(followPayload.user);
        String str = followPayload.user.userId;
        Bundle getBundleResult = new ParamsBuilder().putValue("user_package", new Builder().put("user_id", str).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_HEAD", getBundleResult);
    }

    /** What the follow request of FollowButtonClickListener reports to. */
    final RequestCallback followCallback(FollowPayload followPayload) {
        // Only a response with result 1 stores the new relation on the user, calls notifyChanged
        // and switches the button to the followed state; other results change nothing. The cast
        // requires obj to be a FollowResponse.
        return new RequestCallback() {
            @Override
            public final void onSuccess(Object obj) {
                FollowResponse response = (FollowResponse) obj;
                if (response.result == 1) {
                    followPayload.user.mRelation = response.relation;
                    followPayload.user.notifyChanged();
                    FollowNoticePresenter.this.follow.setText(R.string.followed);
                    FollowNoticePresenter.this.follow.setTextColor(ContextCompat.getColor(FollowNoticePresenter.this.getActivity(), R.color.text_normal_color));
                    FollowNoticePresenter.this.follow.setSelected(true);
                }
            }

            @Override
            public final void onFailure() {
                ToastHelper.showText(FollowNoticePresenter.this.getString(R.string.follow_fail));
            }
        };
    }

    private void openUserProfileIfNotNull(User user) {
        if (user != null) {
            openUserProfile(user);
        }
    }

    /**
     * Dismisses an open dialog so it does not outlive the presenter; clear, unlike dispose, leaves
     * the CompositeDisposable usable afterwards.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.disposables.clear();
    }

    /**
     * The intent is built first, and the activity is started only while the presenter still has
     * one.
     */
    final void openUserProfile(User user) {
        Intent buildIntent = UserProfileActivity.buildIntent(getActivity(), user);
        if (getActivity() != null) {
            getActivity().startActivity(buildIntent);
        }
    }

    /**
     * Logs CLICK_FOLLOW_BUTTON with the given user id in a user_package bundle.
     */
    private static void reportFollowClick(String str) {
        Bundle getBundleResult = new ParamsBuilder().putValue("user_package", new Builder().put("user_id", str).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_FOLLOW_BUTTON", getBundleResult);
    }

    /**
     * Sends the same CLICK_HEAD payload as reportHeadClick but opens no profile.
     */
    private static void reportHeadClickById(String str) {
        Bundle getBundleResult = new ParamsBuilder().putValue("user_package", new Builder().put("user_id", str).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_HEAD", getBundleResult);
    }

    /**
     * Sends the same CLICK_NEWS event as reportNewsClickAndPerform, without the root click.
     */
    private void reportNewsClick() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Builder builder = new Builder();
        Bundle getBundleResult = paramsBuilder.putValue("message_package",
                builder.put("type", getNewsTypeName()).put("index", String.valueOf(this.index)).put("identity_id", String.valueOf(this.notice.id)).build())
                .toBundle();
        Kanas.get().addTaskEvent("CLICK_NEWS", getBundleResult);
    }

    /**
     * Maps notice.type 1 to 5 onto event type names; any other type gives an empty string.
     */
    private String getNewsTypeName() {
        switch (this.notice.type) {
            case 1:
                return "like";
            case 2:
                return "follow";
            case 3:
                return "pick";
            case 4:
                return "comment";
            case 5:
                return "take_photo";
            default:
                return "";
        }
    }
}
