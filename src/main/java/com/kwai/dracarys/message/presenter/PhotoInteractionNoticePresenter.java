/*
 * Binds one photo-related notice row in a message list, showing the avatar, cover thumbnail, time
 * and a clickable title text. Tapping the row or cover opens the photo in VideoPlayActivity and
 * logs PHOTO_PLAY. Tapping the avatar opens the user's profile and logs CLICK_HEAD. A long press
 * on the row, title, avatar or cover shows a delete confirmation whose positive button runs
 * PhotoNoticeDeleteClickListener. messageInfo, fragment, index and detailPageList must be set
 * before onBind; onDestroy dismisses any open dialog and clears compositeDisposable.
 */
package com.kwai.dracarys.message.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.kwai.dracarys.message.notice.NoticeSpanBuilder;
import com.kwai.dracarys.message.ui.DetailMessageAdapter;
import com.kwai.dracarys.message.widget.SpannableTextView;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.util.TimeFormatter;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.dracarys.widget.AlertDialogBuilder;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.disposables.CompositeDisposable;

@Injectable
public class PhotoInteractionNoticePresenter extends PresenterBase {
    /**
     * Written into the long-pressed view's tag just before the delete dialog is shown.
     */
    public static final String LONG_CLICK_TAG = "long_click_tag";
    @BindView(R.id.avatar)
    KwaiImageView avatar;
    @BindView(R.id.works_cover)
    KwaiImageView cover;
    @BindView(com.kwai.emotion.R.id.title)
    SpannableTextView title;
    @BindView(com.kwai.emotion.R.id.time)
    TextView time;
    MessageItem messageInfo;
    RecyclerFragment fragment;
    /**
     * Row position, reported as "index" in CLICK_NEWS and as "vertical" in PHOTO_PLAY.
     */
    int index;
    @Nullable
    MessageListPresenter detailPageList;
    /**
     * Holds at most one delete dialog; each long press replaces it.
     */
    private BottomSheetDialog dialog = null;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Recomputed on every onBind from the fragment's runtime type.
     */
    boolean isDetailList;
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View v) {
            // Closes any earlier dialog so that repeated long presses never stack confirmations.
            if (dialog != null) {
                dialog.dismiss();
            }
            v.setTag(LONG_CLICK_TAG);
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(getActivity().getString(R.string.delete_msg_alert_title))
                    .setPositiveListener(new PhotoNoticeDeleteClickListener(PhotoInteractionNoticePresenter.this));
            dialog = builder.create();
            dialog.show();
            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire.
            return true;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // When the payload or its photo is missing, a tap does nothing.
            MessageItem.PhotoPayload payload = (MessageItem.PhotoPayload) messageInfo.parsePayload();
            if (payload != null && payload.photo != null) {
                FeedInfo feedInfo = new FeedInfo();
                feedInfo.photo = payload.photo;
                // For type 5 (take_photo in getNewsTypeName) the author is payload.user; for every
                // other type it is payload.author.
                if (messageInfo.type == 5) {
                    feedInfo.author = payload.user;
                } else {
                    feedInfo.author = payload.author;
                }

                // Without an activity, neither navigation nor the PHOTO_PLAY event happens.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    // The video screen receives only the photo id, under "photo_id", together with
                    // the page tag "photo_detail".
                    bundle.putString("photo_id",feedInfo.getPhotoId());
                    String newFeedPageTag = "photo_detail";
                    VideoPlayActivity.startVideoPlay(getActivity(), newFeedPageTag, bundle);
                    reportPhotoPlay(payload);
                }
            }
        }
    };

    /**
     * Logs PHOTO_PLAY with the photo and author ids. vertical is the row index and horizontal is
     * fixed at "0"; for example, row 3 sends vertical "3".
     */
    private void reportPhotoPlay(MessageItem.PhotoPayload payload) {
        if (payload == null || payload.photo == null) {
            return;
        }
        Bundle extraParams = new ParamsBuilder().putValue(
            "photo_package",
            new ParamsBuilder.Builder()
                .put("photo_id", payload.photo.photoId)
                .put("author_id", payload.photo.authorId)
                .put("vertical", String.valueOf(index))
                .put("horizontal", "0")
                .build()).toBundle();
        Kanas.get().addTaskEvent("PHOTO_PLAY", extraParams);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // clear() disposes pending subscriptions but leaves the container reusable, unlike
        // dispose().
        compositeDisposable.clear();
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // LinkMovementMethod is needed so that clickable spans inside the title react to taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setLinkTextColor(UiHelper.colorOf(R.color.text_link_color));
    }

    @Override
    protected final void onBind() {
        super.onBind();
        if (messageInfo == null) {
            return;
        }
        isDetailList = fragment instanceof DetailMessageAdapter;
        // payload may be null here; each later use checks it before reading fields.
        MessageItem.PhotoPayload payload = (MessageItem.PhotoPayload) messageInfo.parsePayload();
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's payload, so it always opens the user from the
                // current item.
                onAvatarClick(payload);
            }
        });

        // Long press is wired on four views, but the plain click only on the root and cover; the
        // avatar and title get their own click listeners.
        getRootView().setOnLongClickListener(longClickListener);
        title.setOnLongClickListener(longClickListener);
        avatar.setOnLongClickListener(longClickListener);
        this.cover.setOnLongClickListener(longClickListener);
        getRootView().setOnClickListener(clickListener);
        this.cover.setOnClickListener(clickListener);
        // The avatar image is loaded only when the user has avatars; otherwise the view is left as
        // it was.
        if (payload != null && payload.user != null && payload.user.avatars != null) {
            PlaceholderBinder.setImageWithPlaceholder(this.avatar, payload.user.avatars, false);
        }
        if (payload != null && payload.photo != null && payload.photo.video != null) {
            if (!CollectionUtils.isEmpty(payload.photo.video.coverThumbnailUrls)) {
                // The cover URL list is converted to an array for bindUrls; an empty or null list
                // skips binding.
                this.cover.bindUrls((CDNUrl[]) payload.photo.video.coverThumbnailUrls.toArray(new CDNUrl[payload.photo.video.coverThumbnailUrls.size()]));
            }
        }
        if (getActivity() != null) {
            time.setText(TimeFormatter.format(getActivity(), messageInfo.timestamp));
        }

        // The span text is built once and cached on messageInfo, so rebinding the same item reuses
        // it. It is not built when the payload failed to parse.
        if (messageInfo.text == null && payload != null) {
            messageInfo.text = new NoticeSpanBuilder().buildText(messageInfo, getContext(), new PhotoInteractionUserCallback(this));
        }
        title.setText(messageInfo.text);
        this.title.setOnClickListener(new PhotoInteractionClickListener(this));
    }

    private void openUserProfile(User user) {
        if (user == null) {
            return;
        }
        startUserProfile(user);
    }

    private void onAvatarClick(MessageItem.PhotoPayload payload) {
        if (payload == null || payload.user == null) {
            return;
        }
        startUserProfile(payload.user);
        reportHeadClick(payload.user.userId);
    }


    /**
     * Logs CLICK_NEWS and then simulates a root click, which runs clickListener and opens the
     * photo.
     */
    final void reportNewsClick() {
        Bundle extraParams = new ParamsBuilder().putValue("message_package",
                new ParamsBuilder.Builder()
                        .put("type", getNewsTypeName())
                        .put("index", String.valueOf(index))
                        .put("identity_id", String.valueOf(messageInfo.id))
                        .build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_NEWS", extraParams);
        getRootView().performClick();
    }

    /**
     * Same CLICK_NEWS event as reportNewsClick, but without performing the click.
     */
    private void reportNewsTypeEvent() {
        Bundle extraParams = new ParamsBuilder().putValue("message_package",
                new ParamsBuilder.Builder()
                        .put("type", getNewsTypeName())
                        .put("index", String.valueOf(index))
                        .put("identity_id", String.valueOf(messageInfo.id))
                        .build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_NEWS", extraParams);
    }

    /**
     * Maps type codes 1 to 5 to event names; any other code yields an empty string.
     */
    private String getNewsTypeName() {
        String type;
        switch (messageInfo.type) {
            case 1:
                type = "like";
                break;
            case 2:
                type = "follow";
                break;
            case 3:
                type = "pick";
                break;
            case 4:
                type = "comment";
                break;
            case 5:
                type = "take_photo";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    final void startUserProfile(User user) {
        // Navigation is skipped when the presenter has no activity.
        Intent intent = UserProfileActivity.buildIntent(getActivity(), user);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * 数据采集
     */
    private static void reportHeadClick(String userId) {
        // Logs the user id under user_package, with the same shape that FollowHeadClickListener
        // sends.
        Bundle extraParams = new ParamsBuilder().putValue("user_package",
                new ParamsBuilder.Builder()
                        .put("user_id", userId)
                        .build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_HEAD", extraParams);
    }
}
