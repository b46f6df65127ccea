/*
 * Turns double taps and rapid tap bursts on a video detail page into likes with animated hearts. A
 * detector registered on the mask view feeds onDoubleTap, onSingleTapUp and onTouchDown, and each
 * of them ends in onVerticalSwipe. That method requests the like behind a login check and plays a
 * Lottie heart at the touch point. Heart views wait in recycledViews between plays, the
 * cross-swipe listener clears them, and the shared fields isMultiTap and lastTapTime decide
 * whether a tap belongs to a burst.
 */
package com.kwai.dracarys.detail.presenter;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailGestureListener;
import com.kwai.dracarys.detail.DetailMaskView;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.DetailTapHandler;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.interact.LikeAction;
import com.kwai.dracarys.interact.like.LikeModel;
import com.kwai.dracarys.interact.like.LikeResultCallback;
import com.kwai.dracarys.interact.like.LikeTarget;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.middleware.InteractModule;
import com.smile.inject.api.member.Reference;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.widget.DoubleTapGestureDetector;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DetailLikePresenter extends PresenterBase implements DetailGestureListener, DetailTapHandler {
    /**
     * While a like is in progress, the double-tap timeout is set to this many milliseconds; a
     * swipe restores the default.
     */
    private static final long	likeDurationMs = 500L;
    @BindView(R.id.like_container) RelativeLayout                     mLikeImageContainer;
    @BindView(R.id.mask) DetailMaskView                               mMaskView;
    DetailStatLogger                                                  detailLogger;
    Reference<Boolean>                                                likeEnabled;
    FeedInfo                                                          feedInfo;
    io.reactivex.subjects.PublishSubject<FeedConfig>                                             likeEventSubject;
    /**
     * Idle heart views that are still children of mLikeImageContainer but invisible;
     * DetailLikeAnimatorListener adds them and pollFirst takes them.
     */
    LinkedList<LottieAnimationView> recycledViews;
    LikeModel                                                         likeRequester;
    List<SwipeListener>                                         crossSwipeListeners;
    /**
     * Time of the last down, set by DetailLikeGestureDetector; a swipe zeroes it so the next tap
     * cannot join a burst.
     */
    long				lastTapTime;
    /**
     * True while downs follow each other within the jump-tap timeout. Then tap-ups, second-tap
     * downs and lifted extra fingers each add a heart, and a confirmed single tap emits no
     * FeedConfig.
     */
    boolean				isMultiTap;
    /**
     * On swipe start it ends any burst, restores the default double-tap timeout and removes every
     * heart, so none carries over to the next item.
     */
    private final SwipeListener          crossSwipeListener = new SimpleSwipeListener() {
        @Override
        public final void onSwipeStart(int from, int fromExtra, int fromPosition) {
            DetailLikePresenter.this.isMultiTap = false;
            DetailLikePresenter.this.lastTapTime = 0L;
            DetailLikePresenter.this.gestureDetector.setDoubleTapTimeout(DoubleTapGestureDetector.DEFAULT_DOUBLE_TAP_TIMEOUT);
            if (DetailLikePresenter.this.mLikeImageContainer != null) {
                for (int i = 0; i < DetailLikePresenter.this.mLikeImageContainer.getChildCount(); ++i) {
                    // Playing hearts lose their listeners first, so their end callbacks do not run
                    // once the views are removed below.
                    if (DetailLikePresenter.this.mLikeImageContainer.getChildAt(i) instanceof LottieAnimationView &&
                            ((LottieAnimationView) DetailLikePresenter.this.mLikeImageContainer.getChildAt(i)).isAnimating()) {
                        ((LottieAnimationView) DetailLikePresenter.this.mLikeImageContainer.getChildAt(i)).removeAllAnimatorListeners();
                    }
                }
            }
            DetailLikePresenter.this.recycledViews.clear();
            DetailLikePresenter.this.mLikeImageContainer.removeAllViews();
        }
    };
    private int             likeViewSize;
    private DoubleTapGestureDetector       gestureDetector;
    private final Random r = new Random();
    private GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * Tilt choices in degrees for a touch-placed heart; range(-20, 40) yields the 40 values -20
     * through 19.
     */
    private List<Integer>           rotationAngles;

    public DetailLikePresenter() {
        this.rotationAngles = (List<Integer>) io.reactivex.Observable.range(-20, 40).toList().blockingGet();
        this.recycledViews = new LinkedList<LottieAnimationView>();
    }

    private void initGestureListener() {
        if (gestureListener == null) {
            gestureListener = new GestureDetector.SimpleOnGestureListener() {
                // The base detector passes each event of the second tap here, and onDoubleTap acts
                // on only one of them, so a double tap adds one heart.
                @Override
                public final boolean onDoubleTapEvent(MotionEvent event) {
                    return DetailLikePresenter.this.onDoubleTap(event);
                }

                @Override
                public final boolean onSingleTapConfirmed(MotionEvent event) {
                    DetailLikePresenter presenter = DetailLikePresenter.this;
                    // Emits a FeedConfig for the current feed only when likeEnabled holds and no
                    // burst is running; the base result is returned either way.
                    if (!presenter.likeEnabled.get() || presenter.isMultiTap) {
                        return super.onSingleTapConfirmed(event);
                    }
                    presenter.likeEventSubject.onNext(new FeedConfig(presenter.feedInfo));
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public final boolean onSingleTapUp(MotionEvent event) {
                    return DetailLikePresenter.this.onSingleTapUp(event);
                }
            };
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.likeViewSize = this.getResources().getDimensionPixelSize(R.dimen.detail_like_view_size);
        initGestureListener();
    }

    @Override
    protected final void onBind() {
        // Built on each bind, so like requests use the feedInfo bound at that time.
        likeRequester = new LikeModel(feedInfo);
        crossSwipeListeners.add(crossSwipeListener);
        attachGestureDetector();
    }

    /**
     * Builds the detector once and adds it to the mask view's touchDetectors. The contains check
     * stops a rebind from adding it twice, and onUnbind removes it.
     */
    private void attachGestureDetector() {
        if (gestureDetector == null) {
            if (gestureListener == null) {
                initGestureListener();
            }
            gestureDetector = new DetailLikeGestureDetector(this, getContext(), gestureListener);
        }
        DetailMaskView mask = this.mMaskView;
        DoubleTapGestureDetector detector = this.gestureDetector;
        if (detector != null && !mask.touchDetectors.contains(detector)) {
            mask.touchDetectors.add(detector);
        }
    }

    @Override
    protected final void onUnbind() {
        if (gestureDetector != null) {
            DetailMaskView mask = this.mMaskView;
            DoubleTapGestureDetector detector = this.gestureDetector;
            mask.touchDetectors.remove(detector);
        }
        crossSwipeListeners.remove(crossSwipeListener);
        super.onUnbind();
    }

    /**
     * Triggered by gesture handler
     */
    @Override
    public final boolean onVerticalSwipe(float x, float y) {
        // Lengthens the double-tap window, hands the like request to LoginHelper, then shows a
        // heart and logs the click. If either coordinate is -1 or below there is no touch point,
        // and the heart is centred and untilted; the method always returns true.
        gestureDetector.setDoubleTapTimeout(likeDurationMs);
        requireLogin();
        int hasPosition = (x > -1.0f && y > -1.0f) ? 1 : 0;
        // A pooled view is reused when one is available; a new view is added to the container once
        // and stays there for later reuse.
        LottieAnimationView view = recycledViews.pollFirst();
        if (view == null) {
            view = new LottieAnimationView(getActivity());
            view.useHardwareAcceleration();
            view.enableMergePathsForKitKatAndAbove(true);
            view.setSpeed(1.2F);
            mLikeImageContainer.addView(view, new RelativeLayout.LayoutParams(likeViewSize, likeViewSize));
        }

        // A touch point places the heart there with a random tilt; otherwise it is centred
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = likeViewSize;
        lp.height = likeViewSize;
        if (hasPosition != 0) {
            // The offsets put the heart's centre on the point: size 200 and x 540 give
            // translationX 540 - 100 = 440. This is measured from the top-left, where the view
            // sits once CENTER_IN_PARENT (verb 13) is cleared.
            view.setTranslationX(x - (likeViewSize / 2.0f));
            view.setTranslationY(y - (likeViewSize / 2.0f));
            view.setRotation(rotationAngles.get(r.nextInt(rotationAngles.size())).intValue());
            lp.addRule(13, 0);
        } else {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setRotation(0.0f);
            // A value of -1 turns CENTER_IN_PARENT on, so a like without a point is centred.
            lp.addRule(13, -1);
        }

        view.setLayoutParams(lp);
        // Stopping playback and dropping old listeners before adding the new one leaves a reused
        // view with a single listener. The view stays invisible until onAnimationStart shows it.
        view.cancelAnimation();
        view.removeAllAnimatorListeners();
        view.setVisibility(4);
        view.setAnimation(R.raw.detail_center_like_anim);
        view.addAnimatorListener(new DetailLikeAnimatorListener(this, view));
        view.playAnimation();

        DetailStatLogger.reportLikeClick(x, y, feedInfo, getActivity());
        return true;
    }

    /**
     * Marks a burst first, so this heart and the taps after it take the multi-tap paths.
     */
    @Override
    public final boolean onHorizontalSwipe(float x, float y) {
        isMultiTap = true;
        return onVerticalSwipe(x, y);
    }

    private void requireLogin() {
        // LikeRunnable is handed to LoginHelper under the LIKE tag; onVerticalSwipe goes on to
        // show the heart once this call returns.
        LoginHelper.runAfterLogin(getContext(), new LikeRunnable(this), "LIKE");
    }

    private void sendLikeRequest() {
        LikeModel likeRequester = this.likeRequester;
        // A feed that is already liked sends nothing. Otherwise a LIKE action on the video target
        // goes through the interact API, and LikeResultCallback gets the result.
        if (!likeRequester.feedInfo.isLiked()) {
            InteractModule.forBizId("video").getInteractApi()
                    .add(likeRequester.feedInfo.photo.photoId, LikeAction.LIKE.value, LikeTarget.VIDEO.value,
                    StatParamsFactory.getExtraParams(likeRequester.feedInfo), new LikeResultCallback(likeRequester));
        }
    }

    /**
     * Resolves animation from pool
     * If not found use a new one
     */
    private void showLikeAnimation(float x, float y) {
        // Does the same pool lookup and placement as onVerticalSwipe and plays through
        // prepareLikeView, but has no login step, timeout change or logging.
        int hasPosition = (x > -1.0f && y > -1.0f) ? 1 : 0;
        LottieAnimationView view = recycledViews.pollFirst();
        if (view == null) {
            view = new LottieAnimationView(getActivity());
            view.useHardwareAcceleration();
            view.enableMergePathsForKitKatAndAbove(true);
            view.setSpeed(1.2F);
            mLikeImageContainer.addView(view, new RelativeLayout.LayoutParams(likeViewSize, likeViewSize));
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = likeViewSize;
        lp.height = likeViewSize;
        if (hasPosition != 0) {
            view.setTranslationX(x - (likeViewSize / 2.0f));
            view.setTranslationY(y - (likeViewSize / 2.0f));
            view.setRotation(rotationAngles.get(r.nextInt(rotationAngles.size())).intValue());
            lp.addRule(13, 0);
        } else {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setRotation(0.0f);
            lp.addRule(13, -1);
        }

        view.setLayoutParams(lp);
        prepareLikeView(view);
    }

    /**
     * Show the like animation with proper resources
     */
    private void prepareLikeView(LottieAnimationView likeView) {
        likeView.cancelAnimation();
        likeView.removeAllAnimatorListeners();
        likeView.setVisibility(4);
        likeView.setAnimation(R.raw.detail_center_like_anim);
        likeView.addAnimatorListener(new DetailLikeAnimatorListener(this, likeView));
        likeView.playAnimation();
    }

    private boolean isWithinJumpTapTimeout() {
        return SystemClock.elapsedRealtime() - this.lastTapTime < ViewConfiguration.getJumpTapTimeout();
    }

    /**
     * Receives every event of the second tap. In a burst the down (action 0) adds a heart,
     * otherwise only the up (action 1) does, both at raw screen coordinates; any other event
     * returns false.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (isMultiTap && event.getAction() == 0) {
            return onHorizontalSwipe(event.getRawX(), event.getRawY());
        }

        if (!isMultiTap && event.getAction() == 1) {
            return onVerticalSwipe(event.getRawX(), event.getRawY());
        }
        return false;
    }

    @Override
    public final boolean onNextRequested() {
        return false;
    }

    @Override
    public final boolean onPreviousRequested() {
        if (likeEnabled.get() && !isMultiTap) {
            likeEventSubject.onNext(new FeedConfig(feedInfo));
            return false;
        }
        return false;
    }

    /**
     * Outside a burst a tap-up is left alone; inside one, each tap-up adds a heart at raw
     * coordinates.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!isMultiTap) {
            return false;
        }
        return onHorizontalSwipe(event.getRawX(), event.getRawY());
    }

    /**
     * Reached from DetailLikeGestureDetector when a secondary pointer lifts during a burst.
     * getActionIndex selects that pointer, whose coordinates are view-relative, and the result is
     * always false.
     */
    @Override
    public final boolean onTouchDown(MotionEvent event) {
        int index;
        if (isMultiTap) {
            index = event.getActionIndex();
            onHorizontalSwipe(event.getX(index), event.getY(index));
        }
        return false;
    }
}
