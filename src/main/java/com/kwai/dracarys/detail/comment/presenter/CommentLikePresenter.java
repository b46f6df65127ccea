/*
 * Drives the like button on a comment row. Reply and normal comments hide it; other comments sync
 * the model with a fragment, subscribe to model changes and paint the liked state and count. A tap
 * changes the icon and count at once, plays a Lottie like or unlike clip and sends the like or
 * unlike call, rolling both back on error. When likedMap is supplied, it holds a per-comment
 * in-flight flag that drops further taps until the call finishes. The animating flag ties
 * onLikeClick, playLikeAnimation and markLiked/markUnliked together.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.network.error.ErrorCallback;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.comment.CommentApi;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Map;

public class CommentLikePresenter extends PresenterBase {
  /**
   * Login scope passed to LoginHelper.runWithLogin for the like action.
   */
  private static final String SCOPE_NAME = "COMMENT";

  CommentModel comment;
  CommentActionListener commentHandler;

  @BindView(R.id.comment_like_frame) View mLikeFrame;
  @Nullable
  @BindView(R.id.comment_anim_like) LottieAnimationView mLikeAnimView;
  @BindView(R.id.comment_like_count) TextView mLikeCount;
  @BindView(R.id.comment_like) ImageView mLikeView;
  @Nullable
  @BindView(R.id.name_frame) View mNameFrame;

  /**
   * Per-comment-id flag that is true while a like or unlike call is in flight and set back to
   * false when the call succeeds or fails; null turns the guard off.
   */
  @Nullable
  Map<String, Boolean> likedMap;

  @Nullable
  VisibilityAwareFragment primaryFragment;
  @Nullable
  VisibilityAwareFragment secondaryFragment;

  @Nullable
  FeedInfo feedInfo;

  private Disposable observeDisposable;
  private Disposable likeDisposable;
  /**
   * Set when playLikeAnimation starts a clip. It is cleared when the clip ends or is cancelled, or
   * when markLiked/markUnliked cut it short. While it is set, playLikeAnimation won't start
   * another clip.
   */
  private boolean animating;

  @Override protected final void onBind() {
    // Reply and normal comments get no like control, but the name frame margin is still applied
    // before returning.
    if (comment.getType() == CommentModel.CommentType.REPLY
        || comment.getType() == CommentModel.CommentType.NORMAL) {
      mLikeFrame.setVisibility(View.GONE);
      updateNameFrameMargin();
      return;
    }

    // The primary fragment wins when both are set.
    if (primaryFragment != null) {
      comment.startSyncWithFragment(primaryFragment.getFragment());
    } else if (secondaryFragment != null) {
      comment.startSyncWithFragment(secondaryFragment.getFragment());
    }

    // Each bind hands the previous subscription to RxHelper.disposeThen together with
    // observeCommentChanges, so model updates repaint the row through bindLikedState.
    observeDisposable = RxHelper.disposeThen(observeDisposable, v -> observeCommentChanges());

    mLikeFrame.setVisibility(View.VISIBLE);

    mLikeView.setSelected(comment.isLiked());
    mLikeCount.setSelected(comment.isLiked());
    // Status holds the like count shown beside the icon.
    mLikeCount.setText(StringUtils.valueOf(comment.getStatus()));

    updateNameFrameMargin();
  }

  private Disposable observeCommentChanges() {
    return comment.observable().subscribe(this::bindLikedState);
  }

  /**
   * Taps are ignored without feedInfo and answered with a toast when offline; everything else runs
   * only once the user is logged in.
   */
  @OnClick(R.id.comment_like_frame) void onLikeClick() {
    if (feedInfo == null) {
      return;
    }
    if (!NetworkUtil.isNetworkConnected(AppContextHolder.appContext)) {
      ToastHelper.showToast(R.string.network_unavailable);
      return;
    }

    LoginHelper.runWithLogin(getContext(), () -> {
      // A true flag means a call for this comment is still pending, so the tap is dropped;
      // otherwise the flag is raised before any request goes out.
      if (likedMap != null) {
        Boolean liked = likedMap.get(comment.getId());
        if (liked != null && liked) {
          return;
        }
        likedMap.put(comment.getId(), true);
      }
      // Cancels an earlier like or unlike call so its callbacks can't overwrite the state this tap
      // sets.
      if (likeDisposable != null && !likeDisposable.isDisposed()) {
        likeDisposable.dispose();
      }
      // A running clip means playLikeAnimation already flipped comment.isLiked and this tap's
      // count change followed. That flip and its count change are undone here, and the clip is
      // stopped, before the branch below reads isLiked.
      if (animating) {
        if (comment.isLiked()) {
          markUnliked();
          updateLikeCount(false);
        } else {
          markLiked();
          updateLikeCount(true);
        }
      }
      // Optimistic unlike: a count of 5 shows 4 at once. Success only repaints the icon and clears
      // the in-flight flag. Failure restores the liked state, puts the count back to 5 and clears
      // the flag.
      if (comment.isLiked()) {
        playLikeAnimation(false);
        updateLikeCount(false);
        addDisposable(likeDisposable = CommentApi.get("video")
            .unlikeComment(comment.getId(), Collections.emptyMap())
            .subscribe(response -> revertToUnliked(), new ErrorCallback() {
              @Override public void handleError(Throwable e) throws Exception {
                super.handleError(e);
                markLiked();
                updateLikeCount(true);
                if (likedMap != null) {
                  likedMap.put(comment.getId(), false);
                }
              }
            }));
        trackLikeEvent(false);
      } else {
        // Mirror path for liking: the count rises by one now and is lowered again through
        // markUnliked and updateLikeCount(false) if the call fails.
        playLikeAnimation(true);
        updateLikeCount(true);
        addDisposable(likeDisposable = CommentApi.get("video")
            .likeComment(comment.getId(), Collections.emptyMap())
            .subscribe(response -> revertToLiked(), new ErrorCallback() {
              @Override public void handleError(Throwable e) throws Exception {
                super.handleError(e);
                markUnliked();
                updateLikeCount(false);
                if (likedMap != null) {
                  likedMap.put(comment.getId(), false);
                }
              }
            }));
        trackLikeEvent(true);
      }
    }, SCOPE_NAME);
  }

  private void sendLikeRequest() {
    playLikeAnimation(true);
    updateLikeCount(true);
    addDisposable(likeDisposable = CommentApi.get("video")
        .likeComment(comment.getId(), Collections.emptyMap())
        .subscribe(response -> revertToLiked(), new ErrorCallback() {
          @Override public void handleError(Throwable e) throws Exception {
            super.handleError(e);
            markUnliked();
            updateLikeCount(false);
            if (likedMap != null) {
              likedMap.put(comment.getId(), false);
            }
          }
        }));
    trackLikeEvent(true);
  }

  /**
   * Success handler of the like call: repaints icon and count as liked and clears the in-flight
   * flag.
   */
  private void revertToLiked() throws Exception {
    mLikeView.setSelected(true);
    mLikeCount.setSelected(true);
    if (likedMap != null) {
      likedMap.put(comment.getId(), false);
    }
  }

  private void sendUnlikeRequest() {
    playLikeAnimation(false);
    updateLikeCount(false);
    addDisposable(likeDisposable = CommentApi.get("video")
        .unlikeComment(comment.getId(), Collections.emptyMap())
        .subscribe(response -> revertToUnliked(), new ErrorCallback() {
          @Override public void handleError(Throwable e) throws Exception {
            super.handleError(e);
            markLiked();
            updateLikeCount(true);
            if (likedMap != null) {
              likedMap.put(comment.getId(), false);
            }
          }
        }));
    trackLikeEvent(false);
  }

  /**
   * Success handler of the unlike call: repaints icon and count as unliked and clears the
   * in-flight flag.
   */
  private void revertToUnliked() throws Exception {
    mLikeView.setSelected(false);
    mLikeCount.setSelected(false);
    if (likedMap != null) {
      likedMap.put(comment.getId(), false);
    }
  }

  /**
   * Settles the row as liked without animation. Listeners are removed before cancelAnimation so
   * the cancel can't reach the listener added by playLikeAnimation, whose end handler calls back
   * into this method.
   */
  final void markLiked() {
    comment.setLiked(true);
    mLikeView.setSelected(true);
    mLikeCount.setSelected(true);
    if (mLikeAnimView != null) {
      mLikeAnimView.removeAllAnimatorListeners();
      mLikeAnimView.cancelAnimation();
      mLikeAnimView.setVisibility(View.GONE);
    }
    animating = false;
  }

  /**
   * Mirror of markLiked for the unliked state.
   */
  final void markUnliked() {
    comment.setLiked(false);
    mLikeView.setSelected(false);
    mLikeCount.setSelected(false);
    if (mLikeAnimView != null) {
      mLikeAnimView.removeAllAnimatorListeners();
      mLikeAnimView.cancelAnimation();
      mLikeAnimView.setVisibility(View.GONE);
    }
    animating = false;
  }

  /**
   * Moves the stored count by one and repaints it; the decrement is clamped, so a status of 0
   * stays 0 instead of becoming -1.
   */
  final void updateLikeCount(boolean liked) {
    if (liked) {
      comment.setStatus(comment.getStatus() + 1);
    } else {
      comment.setStatus(Math.max(0, comment.getStatus() - 1));
    }
    mLikeCount.setText(StringUtils.valueOf(comment.getStatus()));
  }

  /**
   * Change-stream handler: repaints selection and count from the model the stream emits rather
   * than the bound field.
   */
  private void bindLikedState(CommentModel comment) {
    mLikeView.setSelected(comment.isLiked());
    mLikeCount.setSelected(comment.isLiked());
    mLikeCount.setText(StringUtils.valueOf(comment.getStatus()));
  }

  /**
   * Returns without touching any state when there is no animation view or a clip is already
   * running. Otherwise the model flag and icon change at once, before the clip plays.
   */
  private void playLikeAnimation(final boolean liked) {
    if (mLikeAnimView == null) {
      return;
    }
    if (animating) {
      return;
    }
    comment.setLiked(liked);
    mLikeView.setSelected(liked);
    mLikeCount.setSelected(liked);
    animating = true;
    // Loads the like or unlike clip and rewinds it to the start. The view stays invisible until
    // the animator reports its start, when it takes the static icon's place.
    mLikeAnimView.clearAnimation();
    mLikeAnimView.setAnimation(liked
        ? R.raw.slide_play_comment_like_anim : R.raw.slide_play_comment_unlike_anim);
    mLikeAnimView.cancelAnimation();
    mLikeAnimView.setProgress(0);
    mLikeAnimView.setVisibility(View.INVISIBLE);
    mLikeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        mLikeAnimView.setVisibility(View.VISIBLE);
        mLikeView.setVisibility(View.INVISIBLE);
        mLikeView.setSelected(liked);
      }

      // At the end the static icon returns and markLiked/markUnliked settle the final state.
      @Override public void onAnimationEnd(Animator animation) {
        animating = false;
        mLikeView.setVisibility(View.VISIBLE);
        mLikeAnimView.setVisibility(View.GONE);

        if (liked) {
          markLiked();
        } else {
          markUnliked();
        }
      }

      // A cancel leaves the views alone and only clears the flag so a later tap can animate again.
      @Override public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        animating = false;
      }
    });
    mLikeAnimView.playAnimation();
  }

  /**
   * Comments with a parent keep the layout's margin. Others get a right margin of six times
   * margin_default on the name frame, e.g. 96px if that dimension is 16px.
   */
  private void updateNameFrameMargin() {
    if (comment.hasParent()) {
      return;
    }

    ((RelativeLayout.LayoutParams) mNameFrame.getLayoutParams()).rightMargin =
        getContext().getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.margin_default)
            * 6;
  }

  /**
   * Ends the change subscription. Listeners of a clip still playing are removed so its end handler
   * can't touch the views after destroy.
   */
  @Override protected final void onDestroy() {
    super.onDestroy();

    RxHelper.dispose(observeDisposable);

    if (mLikeAnimView != null && mLikeAnimView.isAnimating()) {
      mLikeAnimView.removeAllAnimatorListeners();
    }
  }

  /**
   * Logs LIKE_COMMENT or UN_LIKE_COMMENT to Kanas, skipped when the comment author or the feed
   * author is missing. The comment_package user_id is the parent comment's author when known, else
   * the video's author; user_package carries the comment author's id.
   */
  private void trackLikeEvent(boolean isLike) {
    User user = comment.getAuthor();
    if (user == null) {
      return;
    }
    if (feedInfo == null || feedInfo.author == null) {
      return;
    }
    String authorId = comment.getParent() != null && comment.getParent().getAuthor() != null
        ? comment.getParent().getAuthor().userId
        : feedInfo.author.userId;
    Bundle bundle = new ParamsBuilder().putValue("comment_package", new ParamsBuilder.Builder()
        .put("user_id", authorId)
        .put("comment_id", comment.getId())
        .put("comment_content", comment.getContent())
        .put("object_id", "")
        .build())
        .putValue("user_package", new ParamsBuilder.Builder().put("user_id", user.userId).build())
        .toBundle();
    if (isLike) {
      Kanas.get().addTaskEvent("LIKE_COMMENT", bundle);
    } else {
      Kanas.get().addTaskEvent("UN_LIKE_COMMENT", bundle);
    }
  }

  private void applyLikedState(CommentModel comment) {
    mLikeView.setSelected(true);
    mLikeCount.setSelected(true);
    mLikeCount.setText(StringUtils.valueOf(comment.getStatus()));
  }
}
