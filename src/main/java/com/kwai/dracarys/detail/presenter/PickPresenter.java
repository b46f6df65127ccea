/*
 * Drives the pick button of a photo detail page and keeps it in step with
 * feedInfo.photoRelation.picked. onBind finds the card, icon and Lottie views and registers a
 * swipe listener, which redraws the button and attaches its click handler as the page is swiped
 * in. requestPick runs togglePick after login. togglePick plays the pick or unpick animation at
 * once and then sends addPick or cancelPick. The listener and error classes in this package finish
 * or roll back the button's look. actionPending is the shared flag that makes togglePick ignore a
 * second tap until an animation callback or a show method clears it.
 */
package com.kwai.dracarys.detail.presenter;

import static android.animation.PropertyValuesHolder.ofFloat;
import static android.view.View.SCALE_X;
import static android.view.View.SCALE_Y;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.android.toast.ToastHelper;
import com.kuaishou.interpolator.BounceInterpolator;
import com.kuaishou.interpolator.SmoothInterpolator;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.PhotoRelation;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.model.LabelPair;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.widget.CardFlipAnimation;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The package's listener and error classes read and write actionPending and the view fields
 * directly.
 */
public class PickPresenter extends PresenterBase {
  /**
   * Looked up on the activity and may be null. The card animations run only when pickCardLayout is
   * found, and then they also touch pickCard and, through the bounce, mHomeMineIcon.
   */
  @Nullable View pickCardLayout;
  @Nullable View pickCard;
  @Nullable View mHomeMineIcon;
  /**
   * Found in the parent fragment's view in onBind; showPicked, showUnpicked and togglePick use all
   * three of these views.
   */
  View mPickView;
  LottieAnimationView mPickViewAnimIcon;
  LottieAnimationView mPickStarAnimView;
  FeedInfo feedInfo;
  /**
   * List owned by the page: onBind adds swipeListener and onUnbind removes it again.
   */
  List<SwipeListener> swipeListeners;
  PagePresenterHost pageHost;
  DetailStatLogger detailLogger;
  @Nullable String authorId;

  /**
   * Latest add or cancel request. requestPick disposes one that is still running before toggling
   * again, and each new one is also passed to addDisposable.
   */
  private io.reactivex.disposables.Disposable pickDisposable;

  /**
   * Set when togglePick starts its animations; togglePick returns early while it is true. It is
   * cleared by the icon or star listeners and by showPicked or showUnpicked.
   */
  boolean actionPending;
  /**
   * Kept so that the next toggle can cancel the running card set and mine icon bounce before
   * building new ones.
   */
  AnimatorSet pickAnimSet;
  AnimatorSet mineIconAnimSet;
  /**
   * Pick state captured in onBind; onSwipeStart compares it with the current state to tell whether
   * it changed while this page was bound.
   */
  private boolean wasPicked;

  private View.OnClickListener pickClickListener = new PickClickListener(this);

  private SwipeListener swipeListener = new SimpleSwipeListener() {
    @Override
    public final void onSwipeStart(int oldPosition, int newPosition, int direction) {
      super.onSwipeStart(oldPosition, newPosition, direction);
      // On the user's own photo, a changed pick state is posted on the EventBus as a LabelPair of
      // author id and photo id when a swipe starts.
      if (isOwnPhoto()) {
        if (wasPicked != isPicked()) {
          EventBus.getDefault().post(new LabelPair(feedInfo.author.userId, feedInfo.getPhotoId()));
        }
      }
    }

    @Override
    public final void onSwipeProgress(int oldPosition, int newPosition, int direction) {
      super.onSwipeProgress(oldPosition, newPosition, direction);
      // Each progress callback resyncs the button with the data, calls showPhotoPicker, and
      // attaches the click listener to both the button and the Lottie icon.
      refreshPickView();
      DetailStatLogger.showPhotoPicker(feedInfo);
      mPickView.setOnClickListener(pickClickListener);
      mPickViewAnimIcon.setOnClickListener(pickClickListener);
    }
  };

  /**
   * LoginHelper.runAfterLogin gates the toggle, with the tag "OTHERS".
   */
  final void requestPick() {
    LoginHelper.runAfterLogin(getContext(), new Runnable() {
      @Override
      public final void run() {
        // Disposing a still-running request keeps its callbacks from overriding the look set by
        // this toggle.
        if (pickDisposable != null && !pickDisposable.isDisposed()) pickDisposable.dispose();
        // If an animation is still pending, the button snaps to the final look of the current
        // state. The show methods also clear actionPending, so togglePick below goes ahead instead
        // of returning.
        if (actionPending) {
          if (isPicked()) {
            showUnpicked();
          } else {
            showPicked();
          }
        }
        togglePick();
      }
    }, "OTHERS");
  }

  /**
   * Starts the pick or unpick animations first and then sends the matching request; feedInfo is
   * not changed in this method.
   */
  private void togglePick() {
    if (actionPending) {
      return;
    }

    // Offline taps only show a toast and leave actionPending as it was.
    if (!NetworkUtil.isNetworkConnected(getContext())) {
      ToastHelper.show(R.string.network_failed_tip);
      return;
    }

    // pickAnimOpen is the state before the tap. True means this tap unpicks: it plays
    // cancel_pick_anim and skips the star and the card.
    boolean pickAnimOpen = isPicked();
    actionPending = true;
    // Cancelling earlier card and bounce sets runs their listeners, which hide the card and reset
    // the icon scale.
    if (pickAnimSet != null) {
      pickAnimSet.cancel();
    }
    if (pickCardLayout != null && pickCardLayout.getAnimation() != null) {
      pickCardLayout.getAnimation().cancel();
    }
    if (mineIconAnimSet != null) {
      mineIconAnimSet.cancel();
    }
    // The icon restarts from frame 0 at 1.5x speed, and every old listener is removed before the
    // new PickIconListener is attached.
    mPickViewAnimIcon.clearAnimation();
    mPickViewAnimIcon.setAnimation(pickAnimOpen ? R.raw.cancel_pick_anim : R.raw.pick_anim);
    mPickViewAnimIcon.setSpeed(1.5f);
    mPickViewAnimIcon.useHardwareAcceleration();
    mPickViewAnimIcon.enableMergePathsForKitKatAndAbove(true);
    mPickViewAnimIcon.cancelAnimation();
    mPickViewAnimIcon.removeAllAnimatorListeners();
    mPickViewAnimIcon.setProgress(0);
    mPickViewAnimIcon.setVisibility(View.VISIBLE);
    mPickViewAnimIcon.addAnimatorListener(new PickIconListener(this, pickAnimOpen));
    mPickViewAnimIcon.playAnimation();

    // Picking also plays the star burst, whose end callback switches the button to the picked
    // look.
    if (!pickAnimOpen) {
      mPickStarAnimView.setAnimation(R.raw.pick_star_anim);
      mPickStarAnimView.useHardwareAcceleration();
      mPickStarAnimView.enableMergePathsForKitKatAndAbove(true);
      mPickStarAnimView.setSpeed(1.5f);
      mPickStarAnimView.cancelAnimation();
      mPickStarAnimView.removeAllAnimatorListeners();
      mPickStarAnimView.setProgress(0);
      mPickStarAnimView.setVisibility(View.VISIBLE);
      mPickStarAnimView.addAnimatorListener(new PickStarListener(this));
      mPickStarAnimView.playAnimation();
    }

    // isPicked() still reads the state from before the tap, because nothing above has changed
    // feedInfo.
    if (isPicked()) {
      DetailStatLogger.reportClick("CLICK_UN_PICK_PHOTO");
      pickDisposable = KwaiApp.getApiService().cancelPick(feedInfo.photo.photoId)
          .map(new ResponseMapper<>())
          .subscribe(new UnpickAction(this), new UnpickErrorHandler(this));
      addDisposable(pickDisposable);
    } else {
      // Card timeline: pickIn pops the card to 1.1x and back (100 + 100 ms) while it fades in over
      // 200 ms. After a 350 ms delay, pickCardFly then raises the card 130 dp over 250 ms, shrinks
      // pickCard to 0.6 and fades it out in its last 125 ms.
      if (pickCardLayout != null) {
        pickCardLayout.setVisibility(View.INVISIBLE);
        // Reset states
        pickCardLayout.setRotation(0);
        pickCardLayout.setRotationX(0);
        pickCardLayout.setRotationY(0);
        pickCardLayout.setScaleX(1);
        pickCardLayout.setScaleY(1);
        pickCard.setScaleX(1);
        pickCard.setScaleY(1);
        pickCardLayout.setAlpha(0);
        pickCardLayout.setTranslationY(0);

        ObjectAnimator bubbleScaleUp =
            ObjectAnimator.ofPropertyValuesHolder(pickCardLayout,
                ofFloat(SCALE_X, 1.0f, 1.1f),
                ofFloat(SCALE_Y, 1.0f, 1.1f));
        bubbleScaleUp.setDuration(100);

        ObjectAnimator bubbleScaleDown = ObjectAnimator.ofPropertyValuesHolder(pickCardLayout,
            ofFloat(SCALE_X, 1.1f, 1.0f),
            ofFloat(SCALE_Y, 1.1f, 1.0f));
        bubbleScaleDown.setDuration(100);

        AnimatorSet seqSet = new AnimatorSet();
        seqSet.playSequentially(bubbleScaleUp, bubbleScaleDown);
        seqSet.setInterpolator(new SmoothInterpolator());

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(pickCardLayout, View.ALPHA, 0, 1);
        alphaIn.setDuration(200);

        AnimatorSet pickIn = new AnimatorSet();
        pickIn.playTogether(seqSet, alphaIn);

        // Card pick animation
        final float targetFloat = -UiHelper.dpToPx(130.0f);
        AnimatorSet pickUp =
            getRaiseCardTranslationSet(pickCardLayout, targetFloat, new LinearInterpolator());

        ObjectAnimator pickOut = ObjectAnimator.ofFloat(pickCardLayout, View.ALPHA, 1, 0);
        pickOut.setStartDelay(125);
        pickOut.setDuration(125);
        pickOut.setInterpolator(new LinearInterpolator());

        AnimatorSet pickDown = new AnimatorSet();
        pickDown.playTogether(
            ObjectAnimator.ofFloat(pickCard, View.SCALE_X, 1.0f, 0.6f),
            ObjectAnimator.ofFloat(pickCard, View.SCALE_Y, 1.0f, 0.6f)
        );
        pickDown.setDuration(250);
        pickDown.addListener(new PickCardPivotListener(this));

        AnimatorSet pickCardFly = new AnimatorSet();
        pickCardFly.playTogether(pickUp, pickDown, pickOut);
        // When pickCardFly starts, PickCardStartListener launches the flip and the mine icon
        // bounce, each with its own delay.
        pickCardFly.addListener(new PickCardStartListener(this));
        pickCardFly.setStartDelay(350);

        pickAnimSet = new AnimatorSet();
        pickAnimSet.playSequentially(pickIn, pickCardFly);
        // The visibility listener undoes the INVISIBLE set above once the set starts and hides the
        // card again on end or cancel.
        pickAnimSet.addListener(new PickCardVisibilityListener(this));
        pickAnimSet.start();
      }

      // Success goes to PickAction and failure to PickErrorHandler, which restores the unpicked
      // look.
      DetailStatLogger.reportClick("CLICK_PICK_PHOTO");
      pickDisposable = KwaiApp.getApiService().addPick(feedInfo.photo.photoId)
          .map(new ResponseMapper<>())
          .subscribe(new PickAction(this), new PickErrorHandler(this));
      addDisposable(pickDisposable);
    }
  }

  /**
   * Records a pick in feedInfo, creating photoRelation if it is missing, notifies observers, and
   * calls reportPickDone(true, 7).
   */
  private void markPicked() throws Exception {
    if (feedInfo.photoRelation == null) {
      feedInfo.photoRelation = new PhotoRelation();
    }
    feedInfo.photoRelation.picked = true;
    feedInfo.notifyChanged();
    DetailStatLogger.reportPickDone(true, 7);
  }

  /**
   * Removes the current user from pickers if that list exists, clears the picked flag and notifies
   * observers. The pick_cancel toast appears only when isOwnPhoto() is true.
   */
  private void markUnpicked() throws Exception {
    if (feedInfo.pickers != null) {
      feedInfo.pickers.remove(KwaiApp.currentUser);
    }
    if (feedInfo.photoRelation == null) {
      feedInfo.photoRelation = new PhotoRelation();
    }
    feedInfo.photoRelation.picked = false;
    feedInfo.notifyChanged();
    if (isOwnPhoto()) {
      ToastHelper.show(R.string.pick_cancel);
    }
    DetailStatLogger.reportPickDone(false, 7);
  }

  /**
   * Same card timeline as the picking branch of togglePick, without the icon animations or the
   * request.
   */
  private void playPickCardAnim() {
    if (pickCardLayout != null) {
      pickCardLayout.setVisibility(View.INVISIBLE);
      // Reset states
      pickCardLayout.setRotation(0);
      pickCardLayout.setRotationX(0);
      pickCardLayout.setRotationY(0);
      pickCardLayout.setScaleX(1);
      pickCardLayout.setScaleY(1);
      pickCard.setScaleX(1);
      pickCard.setScaleY(1);
      pickCardLayout.setAlpha(0);
      pickCardLayout.setTranslationY(0);

      ObjectAnimator bubbleScaleUp =
          ObjectAnimator.ofPropertyValuesHolder(pickCardLayout,
              ofFloat(SCALE_X, 1.0f, 1.1f),
              ofFloat(SCALE_Y, 1.0f, 1.1f));
      bubbleScaleUp.setDuration(100);

      ObjectAnimator bubbleScaleDown = ObjectAnimator.ofPropertyValuesHolder(pickCardLayout,
          ofFloat(SCALE_X, 1.1f, 1.0f),
          ofFloat(SCALE_Y, 1.1f, 1.0f));
      bubbleScaleDown.setDuration(100);

      AnimatorSet seqSet = new AnimatorSet();
      seqSet.playSequentially(bubbleScaleUp, bubbleScaleDown);
      seqSet.setInterpolator(new SmoothInterpolator());

      ObjectAnimator alphaIn = ObjectAnimator.ofFloat(pickCardLayout, View.ALPHA, 0, 1);
      alphaIn.setDuration(200);

      AnimatorSet pickIn = new AnimatorSet();
      pickIn.playTogether(seqSet, alphaIn);

      // Card pick animation
      final float targetFloat = -UiHelper.dpToPx(130.0f);
      AnimatorSet pickUp =
          getRaiseCardTranslationSet(pickCardLayout, targetFloat, new LinearInterpolator());

      ObjectAnimator pickOut = ObjectAnimator.ofFloat(pickCardLayout, View.ALPHA, 1, 0);
      pickOut.setStartDelay(125);
      pickOut.setDuration(125);
      pickOut.setInterpolator(new LinearInterpolator());

      AnimatorSet pickDown = new AnimatorSet();
      pickDown.playTogether(
          ObjectAnimator.ofFloat(pickCard, View.SCALE_X, 1.0f, 0.6f),
          ObjectAnimator.ofFloat(pickCard, View.SCALE_Y, 1.0f, 0.6f)
      );
      pickDown.setDuration(250);
      pickDown.addListener(new PickCardPivotListener(this));

      AnimatorSet pickCardFly = new AnimatorSet();
      pickCardFly.playTogether(pickUp, pickDown, pickOut);
      pickCardFly.addListener(new PickCardStartListener(this));
      pickCardFly.setStartDelay(350);

      pickAnimSet = new AnimatorSet();
      pickAnimSet.playSequentially(pickIn, pickCardFly);
      pickAnimSet.addListener(new PickCardVisibilityListener(this));
      pickAnimSet.start();
    }
  }

  // Moves the card up by the given offset in 250ms
  private static AnimatorSet getRaiseCardTranslationSet(View view, float translationY,
      LinearInterpolator interpolator) {
    AnimatorSet translationSet = new AnimatorSet();
    // Always starts from translationY 0, so any offset the view already has is replaced.
    translationSet.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, translationY));
    translationSet.setDuration(250);
    translationSet.setInterpolator(interpolator);
    return translationSet;
  }

  /**
   * Builds a 250 ms card flip centred on the view, for example 120 and 80 for a 240x160 view
   * (integer halves). The set holding it starts after a 350 ms offset.
   */
  static AnimationSet createCardEnterAnimation(View animView) {
    CardFlipAnimation theCardFlipAnim =
        new CardFlipAnimation(animView.getWidth() / 2, animView.getHeight() / 2);
    // Place the flip camera at (0, 0, -2)
    if (theCardFlipAnim.camera != null) {
      theCardFlipAnim.camera.setLocation(0, 0, -2);
    }
    theCardFlipAnim.locationX = 0;
    theCardFlipAnim.locationY = 0;
    theCardFlipAnim.locationZ = -2;
    AnimationSet coverAnimSet = new AnimationSet(true);
    theCardFlipAnim.setDuration(250);

    coverAnimSet.addAnimation(theCardFlipAnim);
    coverAnimSet.setStartOffset(350);
    coverAnimSet.setInterpolator(new LinearInterpolator());
    coverAnimSet.setFillAfter(false);
    // With fill enabled, fill-before applies the first frame during the 350 ms offset; fill-after
    // false lets the view drop the flip once it ends.
    coverAnimSet.setFillBefore(true);
    coverAnimSet.setFillEnabled(true);
    return coverAnimSet;
  }

  /**
   * Pulses the home mine icon 1.0 → 1.4 → 1.0 in two 150 ms steps after a 400 ms delay, and the
   * bounce interpolator is applied to each step. The set is stored so that togglePick can cancel
   * it, and MineIconResetListener restores scale 1. mHomeMineIcon must be non-null.
   */
  void playMineIconBounce() {
    mHomeMineIcon.setScaleX(1.0f);
    mHomeMineIcon.setScaleY(1.0f);
    ObjectAnimator bubbleScaleUp = ObjectAnimator.ofPropertyValuesHolder(mHomeMineIcon,
        ofFloat(SCALE_X, 1.0f, 1.4f),
        ofFloat(SCALE_Y, 1.0f, 1.4f));
    bubbleScaleUp.setDuration(150);

    ObjectAnimator bubbleScaleDown = ObjectAnimator.ofPropertyValuesHolder(mHomeMineIcon,
        ofFloat(SCALE_X, 1.4f, 1.0f),
        ofFloat(SCALE_Y, 1.4f, 1.0f));
    bubbleScaleDown.setDuration(150);

    mineIconAnimSet = new AnimatorSet();
    mineIconAnimSet.setInterpolator(new BounceInterpolator());
    mineIconAnimSet.playSequentially(bubbleScaleUp, bubbleScaleDown);
    mineIconAnimSet.setStartDelay(400);
    mineIconAnimSet.addListener(new MineIconResetListener(this));
    mineIconAnimSet.start();
  }

  /**
   * The card views come from the activity and the button views from the parent fragment's view, so
   * both must already exist. It then registers the swipe listener and records the bind-time state
   * in wasPicked.
   */
  @SuppressLint("CutPasteId")
  @Override
  protected final void onBind() {
    super.onBind();
    pickCardLayout = getActivity().findViewById(R.id.pick_anim_card_layout);
    pickCard = getActivity().findViewById(R.id.pick_anim_card);
    mHomeMineIcon = getActivity().findViewById(R.id.home_mine_icon);
    mPickView = pageHost.getFragment().getParentFragment().getView().findViewById(R.id.pick_view);
    mPickViewAnimIcon = (LottieAnimationView) pageHost.getFragment().getParentFragment()
        .getView()
        .findViewById(R.id.pick_view_anim_icon);
    mPickStarAnimView = (LottieAnimationView) pageHost.getFragment().getParentFragment()
        .getView()
        .findViewById(R.id.pick_star_anim_view);
    swipeListeners.add(swipeListener);
    wasPicked = isPicked();
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    swipeListeners.remove(swipeListener);
  }

  private void refreshPickView() {
    if (isPicked()) {
      showPicked();
    } else {
      showUnpicked();
    }
  }

  /**
   * Always false on HomeActivity. Elsewhere it uses TextUtils.equals, which counts two null ids as
   * equal and a single null as different.
   */
  final boolean isOwnPhoto() {
    if (getActivity() instanceof HomeActivity) {
      return false;
    }
    return TextUtils.equals(KwaiApp.currentUser.userId, authorId);
  }

  /**
   * Icon and star part of togglePick, without the network check, the card animation or the
   * request. It also sets actionPending.
   */
  private void startPickAnimation() {
    boolean pickAnimOpen = isPicked();
    actionPending = true;
    if (pickAnimSet != null) {
      pickAnimSet.cancel();
    }
    if (pickCardLayout != null && pickCardLayout.getAnimation() != null) {
      pickCardLayout.getAnimation().cancel();
    }
    if (mineIconAnimSet != null) {
      mineIconAnimSet.cancel();
    }
    mPickViewAnimIcon.clearAnimation();
    mPickViewAnimIcon.setAnimation(pickAnimOpen ? R.raw.cancel_pick_anim : R.raw.pick_anim);
    mPickViewAnimIcon.setSpeed(1.5f);
    mPickViewAnimIcon.useHardwareAcceleration();
    mPickViewAnimIcon.enableMergePathsForKitKatAndAbove(true);
    mPickViewAnimIcon.cancelAnimation();
    mPickViewAnimIcon.removeAllAnimatorListeners();
    mPickViewAnimIcon.setProgress(0);
    mPickViewAnimIcon.setVisibility(View.VISIBLE);
    mPickViewAnimIcon.addAnimatorListener(new PickIconListener(this, pickAnimOpen));
    mPickViewAnimIcon.playAnimation();

    if (!pickAnimOpen) {
      mPickStarAnimView.useHardwareAcceleration();
      mPickStarAnimView.enableMergePathsForKitKatAndAbove(true);
      mPickStarAnimView.setSpeed(1.5f);
      mPickStarAnimView.cancelAnimation();
      mPickStarAnimView.removeAllAnimatorListeners();
      mPickStarAnimView.setProgress(0);
      mPickStarAnimView.setVisibility(View.VISIBLE);
      mPickStarAnimView.addAnimatorListener(new PickStarListener(this));
      mPickStarAnimView.playAnimation();
    }
  }

  /**
   * Stops the card set, the flip on pickCardLayout and the mine icon bounce; their listeners then
   * reset visibility and scale.
   */
  private void cancelAnimations() {
    if (pickAnimSet != null) {
      pickAnimSet.cancel();
    }
    if (pickCardLayout != null && pickCardLayout.getAnimation() != null) {
      pickCardLayout.getAnimation().cancel();
    }
    if (mineIconAnimSet != null) {
      mineIconAnimSet.cancel();
    }
  }

  /**
   * Replays the star view from frame 0 with a fresh PickStarListener, using whatever composition
   * the view already holds.
   */
  private void playStarAnimation() {
    mPickStarAnimView.useHardwareAcceleration();
    mPickStarAnimView.enableMergePathsForKitKatAndAbove(true);
    mPickStarAnimView.setSpeed(1.5f);
    mPickStarAnimView.cancelAnimation();
    mPickStarAnimView.removeAllAnimatorListeners();
    mPickStarAnimView.setProgress(0);
    mPickStarAnimView.setVisibility(View.VISIBLE);
    mPickStarAnimView.addAnimatorListener(new PickStarListener(this));
    mPickStarAnimView.playAnimation();
  }

  /**
   * Settles the button in the picked look: the static drawable is visible and enabled, both Lottie
   * views are stopped and gone, and actionPending is cleared.
   */
  final void showPicked() {
    mPickView.setBackgroundResource(R.drawable.picked_btn);
    mPickView.setVisibility(View.VISIBLE);
    mPickView.setEnabled(true);
    mPickViewAnimIcon.cancelAnimation();
    mPickViewAnimIcon.setVisibility(View.GONE);
    mPickStarAnimView.cancelAnimation();
    mPickStarAnimView.setVisibility(View.GONE);
    actionPending = false;
  }

  /**
   * Like showPicked but with pick_btn. Listeners are removed before cancelling, so the cancel
   * cannot call back into PickIconListener, whose end handler itself calls showUnpicked.
   */
  final void showUnpicked() {
    mPickView.setBackgroundResource(R.drawable.pick_btn);
    mPickView.setVisibility(View.VISIBLE);
    mPickView.setEnabled(true);
    mPickViewAnimIcon.removeAllAnimatorListeners();
    mPickViewAnimIcon.cancelAnimation();
    mPickViewAnimIcon.setVisibility(View.GONE);
    mPickStarAnimView.removeAllAnimatorListeners();
    mPickStarAnimView.cancelAnimation();
    mPickStarAnimView.setVisibility(View.GONE);
    actionPending = false;
  }

  private boolean isPicked() {
    // A missing photoRelation counts as not picked.
    return feedInfo.photoRelation != null && feedInfo.photoRelation.picked;
  }
}
