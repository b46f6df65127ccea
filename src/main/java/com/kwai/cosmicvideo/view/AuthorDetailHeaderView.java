/*
 * Shows an author's avatar, name, description, series count and like state, and toggles the like
 * when the like button is clicked. setAuthor fills the views and stores the Author that the click
 * handler later changes in place. setLikeData redraws the like count, button selection, icon and
 * label from that Author. A click flips a like flag and adjusts the count, then logs and redraws
 * at once. For a logged-in user it then calls the like-status API, which saves to Realm and posts
 * ChangeAuthorLikeStatusEvent on success and reverts on error; for a guest it saves a local like
 * to Realm on the thread pool and posts the event.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.ChangeAuthorLikeStatusEvent;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.image.tools.HeadImageSize;
import com.kwai.cosmicvideo.logger.AuthorLogger;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.realm.AuthorRecord;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.retrofit.function.ResponseMapper;

public class AuthorDetailHeaderView extends RelativeLayout {
    public AuthorDetailHeaderView(Context context) {
        // The public constructor chains through the byte-tagged private constructor to the
        // AttributeSet one with null attrs, so every instance inflates the same layout.
        this(context, (byte) 0);
    }

    private AuthorDetailHeaderView(Context context, byte unused) {
        this(context, null);
    }

    private AuthorDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation must come before ButterKnife.bind, because bind finds the @BindView ids in the
        // inflated hierarchy; the mUserNameView and mLikeButton calls below would hit null fields
        // without it.
        ScreenUtils.inflate(this, R.layout.author_detail_header_view);
        ButterKnife.bind(this);
        mUserNameView.setTextSizeAdjustable(true);
        this.mLikeButton.setOnClickListener(new SimpleClickListener(500L) {
            @Override
            public final void onClick() {
                // Clicks do nothing until setAuthor has stored an author.
                if (author != null) {
                    // Login state picks the flag: guests flip mIsLocalLike and logged-in users
                    // flip mIsLiked. The rest of the handler reads isLiked() to choose the count
                    // change, the log event and the sync path.
                    if (CosmicVideoApp.currentUser == null || !CosmicVideoApp.currentUser.isLogined()) {
                        Author localAuthor = author;
                        boolean localLike = !localAuthor.mIsLocalLike;
                        localAuthor.mIsLocalLike = localLike;
                    } else {
                        Author loggedInAuthor = author;
                        boolean liked = !loggedInAuthor.mIsLiked;
                        loggedInAuthor.mIsLiked = liked;
                    }
                    // The count moves one step toward the new state and is then clamped at zero;
                    // for example, a count of 0 that turns unliked becomes -1 and is set back to
                    // 0.
                    author.mLikedCount = author.isLiked() ? author.mLikedCount + 1 : author.mLikedCount - 1;
                    author.mLikedCount = author.mLikedCount > 0 ? author.mLikedCount : 0;
                    // A like is logged as a click event whose user package is marked as author and
                    // whose element action 20 is serialized to JSON; an unlike goes through
                    // AuthorLogger instead.
                    if (author.isLiked()) {
                        Author likedAuthor = author;
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
                        userPackage.identity = likedAuthor != null ? likedAuthor.mId : null;
                        userPackage.author = true;
                        contentPackage.userPackage = userPackage;
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        ClientElement.ElementAction action = new ClientElement.ElementAction();
                        action.action = 20;
                        elementPackage.action = GsonHolder.GSON.toJson(action);
                        CosmicVideoApp.getLogger().logClickEvent(elementPackage, contentPackage);
                    } else {
                        AuthorLogger.logUnlikeAuthor(author);
                    }
                    // The redraw happens before any server reply, so the button shows the new
                    // state at once.
                    setLikeData(author);
                    if (CosmicVideoApp.currentUser != null && CosmicVideoApp.currentUser.isLogined()) {
                        // Sends mId and a flag taken from the toggled mIsLiked. On success, the
                        // Author held at callback time is saved to Realm on the thread pool, off
                        // the calling thread, and the change is broadcast.
                        CosmicVideoApp.getApiService().changeAuthorLikeStatus(author.mId, author.mIsLiked ? 0 : 1).map(new ResponseMapper<>()).subscribe(response -> {
                            Author syncedAuthor = AuthorDetailHeaderView.this.author;
                            TaskExecutor.threadPool.execute(() -> saveLikeStatus(syncedAuthor));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeAuthorLikeStatusEvent(AuthorDetailHeaderView.this.author));
                        }, new ErrorObserver() {
                            @Override
                            public final void onError(Throwable th) {
                                super.onError(th);
                                // Revert the optimistic toggle when the request fails
                                if (mLikeButton != null) {
                                    Author failedAuthor = author;
                                    boolean liked = !failedAuthor.mIsLiked;
                                    failedAuthor.mIsLiked = liked;
                                    // The revert flips mIsLiked back and moves the count one step
                                    // to match; this path has no clamp at zero.
                                    failedAuthor.mLikedCount = failedAuthor.mIsLiked ? failedAuthor.mLikedCount + 1 : failedAuthor.mLikedCount - 1;
                                    setLikeData(failedAuthor);
                                }
                            }
                        });
                    } else if (author.isLiked()) {
                        Author likedAuthor = author;
                        TaskExecutor.threadPool.execute(() -> saveLocalLike(likedAuthor));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeAuthorLikeStatusEvent(AuthorDetailHeaderView.this.author));
                        CosmicVideoApp.getApiService().unLoginLikeAuthor(likedAuthor.mId).map(new ResponseMapper<>()).subscribe(response -> {
                        }, new ErrorObserver() {
                            @Override
                            public final void onError(Throwable th) {
                                super.onError(th);
                            }
                        });
                    } else {
                        // Guest unlike updates only the local Realm record and posts the event; no
                        // server call is made.
                        Author unlikedAuthor = author;
                        TaskExecutor.threadPool.execute(() -> saveLocalUnlike(unlikedAuthor));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeAuthorLikeStatusEvent(AuthorDetailHeaderView.this.author));
                    }
                }
            }
        });
    }

    /**
     * Opens its own default Realm and updates only an existing record's liked flag and count in
     * one transaction; if no record has this mId, nothing is written.
     */
    private static void saveLikeStatus(Author author) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", author.mId).findFirst();
        if (record != null) {
            record.setLiked(author.mIsLiked);
            record.setLikedCount(author.mLikedCount);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Clears the local like and sets the show position to Integer.MAX_VALUE, the same value
     * saveLocalLike uses when no local likes exist.
     */
    private static void saveLocalUnlike(Author author) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", author.mId).findFirst();
        if (record != null) {
            record.setLocalLike(false);
            record.setLocalLikedShowPosition(Integer.MAX_VALUE);
            record.setLikedCount(author.mLikedCount);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Gives a newly liked author a show position one below the smallest current local-like
     * position, so it sorts first in ascending order. For example, existing positions 2147483647
     * and 2147483646 yield 2147483645. If there are no local likes, the position is
     * Integer.MAX_VALUE. If the author has no record, one is created from the Author with that
     * position before the flags and count are set.
     */
    private static void saveLocalLike(Author author) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        io.realm.RealmResults<AuthorRecord> localLikes = realm.where(AuthorRecord.class).equalTo("mIsLocalLike", true)
                .findAllSorted("mLocalLikedShowPosition");
        int position;
        if (!localLikes.isEmpty()) {
            position = com.annimon.stream.Stream.of(localLikes)
                    .map((AuthorRecord localLike) -> localLike.getLocalLikedShowPosition())
                    .min(AuthorDetailHeaderView::comparePositions)
                    .orElseGet(AuthorDetailHeaderView::defaultPosition).intValue() - 1;
        } else {
            position = Integer.MAX_VALUE;
        }
        AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", author.mId).findFirst();
        if (record == null) {
            record = realm.copyToRealm(AuthorRecord.fromAuthor(author, position));
        }
        if (record != null) {
            record.setLocalLike(true);
            record.setLocalLikedShowPosition(position);
            record.setLikedCount(author.mLikedCount);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Ascending comparator for the min() over show positions.
     */
    private static int comparePositions(Integer first, Integer second) {
        return first.intValue() - second.intValue();
    }

    /**
     * Fallback for orElseGet when min() finds no element.
     */
    private static Integer defaultPosition() {
        return Integer.MAX_VALUE;
    }

    /**
     * Stores the author for the click handler before filling the views. The description view is
     * hidden with GONE (8) when the description is empty and shown with VISIBLE (0) otherwise.
     */
    public void setAuthor(Author author) {
        this.author = author;
        this.mAvatarView.bindAvatar(author, HeadImageSize.MIDDLE, null);
        this.mUserNameView.setText(author.mName);
        if (com.velbeno.utility.StringUtils.isEmpty((CharSequence) author.mDescription)) {
            this.mDescriptionView.setVisibility(8);
        } else {
            this.mDescriptionView.setVisibility(0);
            this.mDescriptionView.setText(author.mDescription);
        }
        this.mSeriesCountView.setText(ColorUtils.format((int) R.string.n_series_count, new Object[]{Integer.valueOf(author.mSeriesCount)}));
        setLikeData(author);
    }

    /**
     * Called from setAuthor, the click handler and the error revert. When liked, the button is
     * selected, the icon is GONE, and the label uses text_color3_normal with R.string.liked;
     * otherwise the icon is visible and the label is white with R.string.like.
     */
    final void setLikeData(Author author) {
        this.mLikeCountView.setText(ColorUtils.format((int) R.string.n_like_count, new Object[]{Integer.valueOf(author.mLikedCount)}));
        this.mLikeButton.setSelected(author.isLiked());
        this.mLikeStatusIcon.setVisibility(author.isLiked() ? 8 : 0);
        this.mLiveStatusTextView.setTextColor(author.isLiked() ? getResources().getColor(R.color.text_color3_normal) : getResources().getColor(R.color.white));
        this.mLiveStatusTextView.setText(author.isLiked() ? R.string.liked : R.string.like);
    }

    @BindView(R.id.avatar_view)
    KwaiImageView mAvatarView;
    @BindView(R.id.description_view)
    EmojiTextView mDescriptionView;
    @BindView(R.id.like_button)
    LinearLayout mLikeButton;
    @BindView(R.id.like_count_view)
    CustomTextView mLikeCountView;
    @BindView(R.id.like_status_icon)
    View mLikeStatusIcon;
    @BindView(R.id.live_status_text_view)
    CustomTextView mLiveStatusTextView;
    @BindView(R.id.series_count_view)
    CustomTextView mSeriesCountView;
    @BindView(R.id.user_name_view)
    EmojiTextView mUserNameView;
    /**
     * Author currently shown; the click handler changes its fields in place, so any other holder
     * of the same object sees the new like state.
     */
    Author author;
}
