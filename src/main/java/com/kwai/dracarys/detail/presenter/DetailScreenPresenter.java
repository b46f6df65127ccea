/*
 * Hides and restores the marquee view on the detail page in response to FeedConfig events for this
 * feed and to swipe progress. The marqueeHidden reference holds the hidden-mode flag, while the
 * marquee's own visibility is the current state. Events from the first and second source kinds
 * change only the visibility, and other sources toggle the flag and the visibility together. On
 * each swipe step the swipe listener brings the visibility back in line with the flag, and every
 * change is published on visibilitySubject as a PlayOptions holding the scene, the visibility and
 * whether it was animated.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.model.PlayOptions;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.utility.AnimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes to {@link FeedConfig} events and swipes, toggles the marquee views and notifies visibilitySubject
 */
public class DetailScreenPresenter extends PresenterBase {

    /**
     * Hidden-mode flag, read through a Reference. It is not changed by first or second source
     * events, so it outlasts the visibility changes they make.
     */
    Reference<Boolean> marqueeHidden;
    PagePresenterHost fragment;
    FeedInfo          feedInfo;
    List<SwipeListener> swipeListeners;
    io.reactivex.subjects.PublishSubject<FeedConfig> eventSubject;
    io.reactivex.subjects.PublishSubject<PlayOptions>       visibilitySubject;
    @BindView(R.id.marquee_view) View mMarqueeView;

    /**
     * fade animation duration in ms
     */
    private static final int FADE_DURATION = 200;
    /**
     * Views faded together; onCreate adds the marquee view, and null views are skipped.
     */
    private              List<View>                   animatedViews = new ArrayList<>();
    private final        SwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public final void onSwipeProgress(int state, int swipeType, int distance) {
            // Example: if a second source event hid the marquee while the flag is false, the next
            // swipe step takes the else branch and restores it without animation.
            if (marqueeHidden.get() && !isMarqueeHidden()) {
                showViews(FeedConfig.SceneKind.third, false); // marquee disappear
            } else if (!marqueeHidden.get() && isMarqueeHidden()) {
                hideViews(FeedConfig.SceneKind.third, false); // marquee appear
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        addView(mMarqueeView);
    }

    @Override
    protected final void onBind() {
        // The listener is added to the shared list on bind and removed on unbind, so swipes after
        // unbind no longer reach it.
        swipeListeners.add(swipeListener);
        addDisposable(eventSubject.subscribe(this::handleDetailEvent));
    }

    @Override
    protected final void onUnbind() {
        swipeListeners.remove(swipeListener);
        super.onUnbind();
    }

    private void addView(View v) {
        if (v != null) {
            animatedViews.add(v);
        }
    }

    /**
     * Subscribe to {@link FeedConfig} and update visibilitySubject after handling
     */
    private void handleDetailEvent(FeedConfig event) {
        // Events for any other feed, or events arriving before feedInfo is set, are dropped.
        if (feedInfo == null || !feedInfo.equals(event.feedInfo)) {
            return;
        }
        // A first source event restores hidden views without touching the flag.
        if (event.sourceType == FeedConfig.SourceKind.first) {
            // 隐藏模式下忽略该场景的恢复事件
            if (event.scene == FeedConfig.SceneKind.second && marqueeHidden.get()) {
                return;
            }
            if (isMarqueeHidden()) {
                hideViews(event.scene, true);
            }
        } else if (event.sourceType == FeedConfig.SourceKind.second) {
            // A second source event hides visible views and also leaves the flag as it is.
            if (!isMarqueeHidden()) {
                showViews(event.scene, true);
            }
        } else { // any other source toggles
            // Any other source flips the flag and the views together.
            int scene = event.scene;
            if (!isMarqueeHidden()) {
                marqueeHidden.set(true); // 打开隐藏模式
                showViews(scene, true); //隐藏相关view
            } else {
                marqueeHidden.set(false);
                hideViews(scene, true);
            }
        }
    }

    /**
     * Toggles the marquee hidden state for the given scene
     */
    private void toggleMarquee(int scene) {
        if (!isMarqueeHidden()) {
            marqueeHidden.set(true); // 打开隐藏模式
            showViews(scene, true); //隐藏相关view
        } else {
            marqueeHidden.set(false);
            hideViews(scene, true);
        }
    }

    /**
     * Enters the hidden mode: hides the marquee views and publishes the change
     *
     * @param scene
     * @param isAnim
     */
    final void showViews(int scene, boolean isAnim) {
        for (View view : animatedViews) {
            setViewVisible(view, false, isAnim);
        }
        // Published on each call with visible set to false, even when no view changed.
        visibilitySubject.onNext(new PlayOptions(scene, false, isAnim));
    }

    /**
     * Leaves the hidden mode: restores the marquee views and publishes the change
     */
    final void hideViews(int scene, boolean isAnim) {
        for (View view : animatedViews) {
            setViewVisible(view, true, isAnim);
        }
        visibilitySubject.onNext(new PlayOptions(scene, true, isAnim));
    }

    /**
     * Reads the view, not the flag, so INVISIBLE and GONE both count as hidden.
     */
    final boolean isMarqueeHidden() {
        return mMarqueeView.getVisibility() != View.VISIBLE;
    }

    private void setViewVisible(@Nullable View view, boolean visible, boolean isAnim) {
        if (view == null) {
            return;
        }
        // GONE views are left alone, so a view removed from layout elsewhere is not shown again
        // here.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            // Views already in the requested state are not animated again.
            if (view.getVisibility() != View.VISIBLE) {
                if (isAnim) {
                    AnimUtil.animateVisibility(view, View.VISIBLE, FADE_DURATION);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                if (isAnim) {
                    AnimUtil.animateVisibility(view, View.INVISIBLE, FADE_DURATION, new com.velbeno.utility.anim.SimpleAnimationListener() {
                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            // The end listener makes sure the view ends INVISIBLE once the fade
                            // finishes.
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void handleDetailEventStrict(FeedConfig event) {
        if (feedInfo == null || !feedInfo.equals(event.feedInfo)) {
            return;
        }
        if (event.sourceType == FeedConfig.SourceKind.first) {
            // 隐藏模式下忽略该场景的恢复事件
            if (event.scene != FeedConfig.SceneKind.second || !marqueeHidden.get()) {
                if (isMarqueeHidden()) {
                    hideViews(event.scene, true);
                }
            }
        } else if (event.sourceType == FeedConfig.SourceKind.second) {
            if (!isMarqueeHidden()) {
                showViews(event.scene, true);
            }
        } else { // any other source toggles
            int scene = event.scene;
            if (!isMarqueeHidden()) {
                marqueeHidden.set(true); // 打开隐藏模式
                showViews(scene, true); //隐藏相关view
            } else {
                marqueeHidden.set(false);
                hideViews(scene, true);
            }
        }
    }
}
