/*
 * Runs the comment panel of a feed detail page. The panel opens from the comment icon or from
 * commentButtonClicks, and CommentPanelFragment is added into the activity's comment_container,
 * animated in and animated out. The same code shows first-use guide dialogs. State is kept in
 * commentOpen, commentAdding, pendingCommentShow and commentShowing. The cross-swipe listener sets
 * commentOpen when a page settles and resets all of them when a swipe starts. openComment either
 * shows an added fragment or adds it, and the fragment lifecycle callback then wires the editor
 * views and finishes the deferred show.
 */
package com.kwai.dracarys.detail.presenter;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.comment.CommentDialogController;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.model.CommentHolder;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.view.NestedParentRelativeLayout;
import com.kwai.dracarys.helper.GuideHelper;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.widget.guide.FollowGuideDialog;
import com.kwai.dracarys.widget.guide.PickGuideDialog;
import com.kwai.dracarys.widget.guide.SlideGuideDialog;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.crash.CrashReporter;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.fragment.callback.BackPressable;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;
import com.velbeno.gifshow.widget.SafeClickListener;

import org.parceler.Parcels;

import java.util.List;

public class DetailCommentButtonPresenter
        extends PresenterBase {

    PagePresenterHost pagerHost;
    @BindView(R.id.detail_comment_icon)
    View mCommentButton;
    CommentLoaderPageList commentListModel;
    FeedInfo feedInfo;
    Reference<Point> pickerPosition;

    /**
     * Each emission opens the panel and is logged as CLICK_SLIDE_COMMENT rather than
     * CLICK_COMMENT_BUTTON.
     */
    io.reactivex.subjects.PublishSubject<CommentHolder> commentButtonClicks;

    /**
     * Receives a FeedConfig with SourceKind.second when the panel shows and SourceKind.first when
     * it closes. SceneKind is second in both cases.
     */
    io.reactivex.subjects.PublishSubject<FeedConfig> detailStateSubject;

    DetailStatLogger detailLogger;

    CommentPanelFragment commentFragment;

    /**
     * Emits true when the enter animation finishes and false when the exit animation finishes.
     */
    io.reactivex.subjects.PublishSubject<Boolean> commentStateSubject;

    List<SwipeListener> crossSwipeListeners;

    @Nullable
    VisibilityAwareFragment pageInfoProvider;

    /**
     * Each Boolean is passed to addCommentFragment as isLandscape, so true adds the fragment
     * hidden.
     */
    io.reactivex.subjects.PublishSubject<Boolean> commentVisibleSubject;

    @Nullable
    View commentContainer;

    CommentDialogController commentEditorHelper;
    View commentInterceptView;
    View commentAnimInterceptView;
    @Nullable
    TextView commentEditorText;
    /**
     * True from showCommentFragment until the panel is hidden or a swipe starts. Back presses are
     * consumed only while it is true.
     */
    boolean commentShowing;
    KwaiImageView mAvatarView;
    View mPickerTipsBackground;
    private View mPickView;
    private View mPickerTipsLayout;
    /**
     * Bound to the main looper. It carries the 500 ms delayed guide dialogs, which onUnbind drops.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private View commentFloatBackground;
    @Nullable
    private TextView commentEditorHintGlobal;
    /**
     * Set by onSwipeProgress and cleared by onSwipeStart. addCommentFragment does nothing while it
     * is false.
     */
    private boolean commentOpen;
    /**
     * Blocks a second add while one is under way. It is reset when a swipe starts or when the add
     * throws.
     */
    private boolean commentAdding;
    /**
     * Set when openComment has to add the fragment first. onFragmentViewCreated consumes it and
     * shows the panel once the editor views exist.
     */
    private boolean pendingCommentShow;
    private static final int maxCommentLength = 256;
    /**
     * Kept in a final field so the same instance can be added to, looked up in and removed from
     * backListeners.
     */
    private final BackPressable activityBackListener = this::handleBackPressed;
    private final SwipeListener crossSwipeListener = new SimpleSwipeListener() {
        @Override
        public final void onSwipeProgress(int state, int direction, int position) {
            commentInterceptView.setVisibility(View.GONE);
            commentInterceptView.setOnClickListener(v -> onInterceptViewClick());
            commentAnimInterceptView.setVisibility(View.GONE);
            commentContainer.setTranslationY(CommentPanelFragment.PANEL_HEIGHT);
            commentOpen = true;
            commentAdding = false;

            BaseActivity activity = (BaseActivity) getActivity();
            BackPressable activityBackListener = DetailCommentButtonPresenter.this.activityBackListener;
            // The contains check prevents duplicate entries across repeated progress callbacks.
            // Index 0 puts this listener at the front of the list.
            if (!(activity.backListeners.contains(activityBackListener))) {
                activity.backListeners.add(0, activityBackListener);
            }

            ((BaseActivity) getActivity()).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(
                    fragmentLifecycleCallbacks);
            ((BaseActivity) getActivity()).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    fragmentLifecycleCallbacks, false);

            // The guide checks wait for the next draw so the picker views have been laid out. The
            // listener removes itself on its first call, so it runs once per progress callback.
            mPickerTipsBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    mPickerTipsBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (GuideHelper.shouldShowFollowGuide()) {
                        if (getActivity() instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) getActivity();
                            // pickGuideCount counts pages whose adapter count at this position
                            // exceeds 1. The follow guide is posted only when the count equals
                            // exactly 2, so a third qualifying page (count 3) posts nothing.
                            if (homeActivity.pageAdapter.getItemCount(position) > 1) {
                                homeActivity.pickGuideCount++;
                            }
                            if (homeActivity.pickGuideCount == 2) {
                                mHandler.postDelayed(this::onShowFollowGuide, 500L);
                            }
                        }
                    }
                    if (position == 0) {
                        if (GuideHelper.shouldShowPickGuide()) {
                            showPickGuide();
                        }
                    }
                    // In state 1, a position past 1 with visible picker tips may post the slide
                    // guide after 500 ms. Position 1 marks the slide guide as shown without
                    // displaying it.
                    if (state == 1) {
                        if (position > 1) {
                            if (mPickerTipsLayout.getVisibility() == View.VISIBLE) {
                                if (GuideHelper.shouldShowSlideGuide()) {
                                    mHandler.postDelayed(this::onShowSlideGuide, 500L);
                                }
                            }
                        } else if (position == 1) {
                            GuideHelper.markSlideGuideShown();
                        }
                    }
                    // Returning true lets this drawing pass proceed.
                    return true;
                }

                private void onShowSlideGuide() {
                    showSlideGuide();
                }

                private void onShowFollowGuide() {
                    showFollowGuide();
                }
            });
        }

        private void onInterceptViewClick() {
            closeCommentIfShown();
        }

        @Override
        public final void onSwipeStart(int position, int direction, int swipeOffset) {
            commentOpen = false;
            commentAdding = false;

            BaseActivity activity = (BaseActivity) getActivity();
            activity.backListeners.remove(activityBackListener);
            FragmentManager supportFragmentManager = ((BaseActivity) getActivity()).getSupportFragmentManager();
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
            if (commentFragment.isAdded()) {
                // A failed removal is only printed, so the rest of the swipe reset still runs.
                try {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.remove(commentFragment);
                    transaction.commitNowAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // Only a panel that was showing sends the closed notification, so the state subject
            // gets no extra first-source config.
            if (commentShowing) {
                commentShowing = false;
                notifyCommentClosed();
            }
        }

    };

    /** Closes the comment panel on back press while it is shown. */
    private boolean handleBackPressed() {
        if (commentShowing) {
            closeCommentIfShown();
            // Returning true marks the press as handled so the activity does not go back.
            return true;
        }
        return false;
    }

    private void showPickGuide() {
        new PickGuideDialog(getActivity()).show();
        GuideHelper.markPickGuideShown();
    }

    private void showSlideGuide() {
        new SlideGuideDialog(getActivity()).show();
        GuideHelper.markSlideGuideShown();
    }

    /**
     * Passes the screen-space visible rectangles of the picker tips background and the picker
     * avatar to the dialog, then marks the guide shown.
     */
    private void showFollowGuide() {
        Rect pickerRect = new Rect();
        mPickerTipsBackground.getGlobalVisibleRect(pickerRect);
        Rect avatarRect = new Rect();
        mAvatarView.getGlobalVisibleRect(avatarRect);
        FollowGuideDialog guideDialog = new FollowGuideDialog(getActivity());
        guideDialog.pickerRect = pickerRect;
        guideDialog.avatarRect = avatarRect;
        guideDialog.show();
        GuideHelper.markFollowGuideShown();
    }

    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public final void onFragmentViewCreated(FragmentManager fm, Fragment fragment,
                        View v, Bundle savedInstanceState) {
                    // Only the comment fragment's view creation matters here. This is where a
                    // deferred openComment completes.
                    if (fragment == commentFragment) {
                        if (v != null) {
                            commentEditorText = (TextView) v.findViewById(R.id.comment_editor_holder_text);
                            CommentDialogController commentDialogController = commentEditorHelper;
                            TextView textView = commentEditorText;
                            // The controller gets the editor and global views before the null
                            // checks below, so it is wired even when the frame is missing.
                            commentDialogController.inputView = textView;
                            commentDialogController.previewView = commentEditorHintGlobal;
                            commentDialogController.targetView = commentFloatBackground;

                            NestedParentRelativeLayout fakeLayout =
                                    (NestedParentRelativeLayout) v.findViewById(R.id.slide_play_comment_frame);
                            // Either early return skips the listeners and the pending show, and
                            // pendingCommentShow stays set.
                            if (fakeLayout == null) {
                                return;
                            }
                            if (commentEditorText == null) {
                                return;
                            }
                            fakeLayout.setOnDragListener(() -> onCommentHide());
                            v.findViewById(R.id.comment_header).setOnClickListener(
                                    view -> onCloseComment());
                            commentEditorText.setMovementMethod(ScrollingMovementMethod.getInstance());
                            // When comments are not allowed, the editor shows the comment_limit
                            // hint and gets no click listener.
                            if (!feedInfo.isAllowComment()) {
                                commentEditorText.setHint(getString(R.string.comment_limit));
                            } else {
                                commentEditorText
                                        .setOnClickListener(view -> onEditorHint());
                            }
                            if (pendingCommentShow) {
                                pendingCommentShow = false;
                                showCommentFragment();
                            }
                        }
                    }
                }

                private void onCommentHide() {
                    hideCommentWithAnimation();
                }

                private void onCloseComment() {
                    DetailCommentButtonPresenter.this.closeCommentIfShown();
                }

                private void onEditorHint() {
                    // Concatenating with "" turns the hint CharSequence into a String; a null hint
                    // becomes the text "null".
                    commentEditorHelper.showDialogWithHint("" + commentEditorText.getHint());
                    logCommentPhoto();
                }
            };

    @Override
    protected final void onCreate() {
        super.onCreate();
        // These views are looked up in the activity, not the page, so every page's presenter works
        // on the same comment container and intercept views.
        commentContainer = getActivity().findViewById(R.id.comment_container);
        commentEditorHintGlobal = (TextView) getActivity().findViewById(R.id.comment_editor_holder_text_global);
        commentFloatBackground = getActivity().findViewById(R.id.comment_float_background);
        commentInterceptView = getActivity().findViewById(R.id.comment_intercept_view);
        commentAnimInterceptView = getActivity().findViewById(R.id.comment_anim_intercept_view);
        // Setting a listener makes the view clickable, so while it is visible it absorbs taps that
        // would otherwise reach views beneath it.
        commentAnimInterceptView.setOnClickListener(v -> noop());

    }

    @Override
    protected final void onBind() {
        // The picker views are looked up in the host fragment's view, not in this presenter's own
        // bound view.
        mPickView = pagerHost.getContainer().getFragment().getView().findViewById(R.id.pick_view);
        mPickerTipsBackground = pagerHost.getContainer().getFragment().getView().findViewById(R.id.pick_tips_background);
        mAvatarView = (KwaiImageView) pagerHost.getContainer().getFragment().getView().findViewById(R.id.picker_avatar);
        mPickerTipsLayout = pagerHost.getContainer().getFragment().getView().findViewById(R.id.picker_tips_layout);
        // A new controller is created on each bind so that it holds the current feedInfo.
        commentEditorHelper = new CommentDialogController(getActivity(), feedInfo, commentFragment);
        addDisposable(commentVisibleSubject.subscribe(this::addCommentFragment));
        addDisposable(commentButtonClicks
                .subscribe(holder -> onSlideCommentClick()));
        mCommentButton.setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(View v) {
                if (v != null) {
                    openComment();
                    logCommentClick(true);
                }
            }
        });
        // Registers for cross-swipe events. onUnbind removes the listener.
        crossSwipeListeners.add(crossSwipeListener);
    }

    private void onSlideCommentClick() throws Exception {
        openComment();
        logCommentClick(false);
    }

    final void closeCommentIfShown() {
        hideCommentWithAnimation();
    }

    final void openComment() {
        // The list refreshes only when it is empty and not already loading, so repeated opens do
        // not restart a load.
        if (commentListModel.isEmpty() && !commentListModel.isLoading()) {
            commentListModel.refresh();
        }
        // If the fragment is already added, it is shown now. Otherwise the show is deferred until
        // the fragment's view is created.
        if (commentFragment.isAdded()) {
            showCommentFragment();
        } else {
            pendingCommentShow = true;
            addCommentFragment(false);
        }
    }

    final void addCommentFragment(boolean isLandscape) {
        // Example: if the page has not settled (commentOpen false), both the add and the pending
        // show are skipped until the next call.
        if (commentAdding || commentFragment.isAdded() || !commentOpen) {
            return;
        }
        try {
            commentAdding = true;
            String tag = getCommentFragmentTag();

            FragmentManager manager = ((BaseActivity) getActivity()).getSupportFragmentManager();
            // When a fragment with this tag already exists, the method returns with commentAdding
            // still true. Later calls then return early until a swipe start resets it.
            if (manager.findFragmentByTag(tag) != null) {
                return;
            }

            // Arguments are set only once: KEY_PHOTO wraps feedInfo with Parceler and KEY_POSITION
            // holds the picker point.
            if (commentFragment.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_PHOTO", Parcels.wrap(feedInfo));
                bundle.putParcelable("KEY_POSITION", pickerPosition.get());
                commentFragment.setArguments(bundle);
            }
            commentFragment.commentPageList = commentListModel;

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.comment_container, commentFragment, getCommentFragmentTag());
            // With isLandscape true, the fragment is added but hidden.
            if (isLandscape) {
                transaction.hide(commentFragment);
            }
            // commitNow runs immediately, so the view-created callback, and with it the pending
            // show, can run before this method returns.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            commentAdding = false;
            CrashReporter.postCatchedException(e);
            e.printStackTrace();
        }
    }

    private void showCommentFragment() {
        if (!commentFragment.isAdded()) {
            return;
        }
        try {
            // The show transaction is used only when needed. commitAllowingStateLoss queues it
            // rather than running it immediately.
            if (!commentFragment.isVisible()) {
                FragmentManager supportFragmentManager = ((BaseActivity) getActivity()).getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.show(commentFragment);
                transaction.commitAllowingStateLoss();
            }

            // Passing false enables the send button, because setCommentButtonEnabled negates its
            // argument.
            setCommentButtonEnabled(false);
            detailStateSubject.onNext(new FeedConfig(feedInfo, FeedConfig.SourceKind.second, FeedConfig.SceneKind.second));
            // This view blocks taps during the enter animation. showInterceptView swaps it for
            // commentInterceptView when the animation ends.
            commentAnimInterceptView.setVisibility(View.VISIBLE);
            commentFragment.animEnterInterior(commentContainer, this::showInterceptView);
            // A random default hint is copied to the controller and to the global hint view. The
            // global view also receives the current typed text.
            if (commentEditorText != null && feedInfo.isAllowComment()) {
                commentEditorText.setHint(CommentListUtils.randomDefaultInput());
                commentEditorHelper.hint = commentEditorText.getHint();
                if (commentEditorHintGlobal != null) {
                    commentEditorHintGlobal.setHint(commentEditorText.getHint());
                    commentEditorHintGlobal.setText(commentEditorText.getText());
                }
            }
            commentShowing = true;
        } catch (Exception e) {
            CrashReporter.postCatchedException(e);
        }
    }

    private void showInterceptView() {
        commentInterceptView.setVisibility(View.VISIBLE);
        commentAnimInterceptView.setVisibility(View.GONE);
        commentStateSubject.onNext(true);
    }

    final void hideCommentWithAnimation() {
        // If the fragment is not added, nothing happens, including no closed notification.
        if (!commentFragment.isAdded()) {
            return;
        }
        commentShowing = false;
        commentAnimInterceptView.setVisibility(View.VISIBLE);
        // The exit animation runs restoreCommentLayout when it ends. notifyCommentClosed runs
        // right away, before the animation completes.
        commentFragment.animExitInterior(this::restoreCommentLayout);
        notifyCommentClosed();
    }

    private void restoreCommentLayout() {
        // Restores the Kanas current page to the host page once the panel is gone.
        if (pageInfoProvider != null) {
            KanasLogger.setCurrentPage(pageInfoProvider.getPage());
        }
        commentAnimInterceptView.setVisibility(View.GONE);
        if (commentFragment.getView() != null) {
            // Resets the fragment view to zero offset and parks the container at PANEL_HEIGHT, the
            // same resting place onSwipeProgress sets.
            commentFragment.getView().setTranslationY(0.0f);
        }
        commentContainer.setTranslationY(CommentPanelFragment.PANEL_HEIGHT);
        commentStateSubject.onNext(false);
    }

    private void notifyCommentClosed() {
        commentInterceptView.setVisibility(View.GONE);
        setCommentButtonEnabled(true);
        detailStateSubject.onNext(new FeedConfig(feedInfo, FeedConfig.SourceKind.first, FeedConfig.SceneKind.second));
    }

    /**
     * The argument is applied negated: true disables the send button and false enables it. A
     * missing send button is skipped.
     */
    private void setCommentButtonEnabled(boolean disabled) {
        if (commentFragment.getEditorSendButton() != null) {
            commentFragment.getEditorSendButton().setEnabled(!disabled);
        }
    }

    static void logCommentClick(boolean isCommentButton) {
        Kanas.get().addTaskEvent(isCommentButton ? "CLICK_COMMENT_BUTTON" : "CLICK_SLIDE_COMMENT");
    }

    private void addCommentFragmentWith(boolean b) {
        addCommentFragment(b);
    }

    private void logCommentPhoto() {
        // The log is skipped when the feed or its author is missing, since it needs the author's
        // userId.
        if (feedInfo == null || feedInfo.author == null) {
            return;
        }
        // The bundle holds user_package, which wraps a nested user_id entry.
        final Bundle bundle = new ParamsBuilder().putValue("user_package", new ParamsBuilder.Builder()
                .put("user_id", feedInfo.author.userId).build()).toBundle();
        Kanas.get().addTaskEvent("COMMENT_PHOTO", bundle);
    }

    @Override
    protected final void onUnbind() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        crossSwipeListeners.remove(crossSwipeListener);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onUnbind();
    }

    private static String getCommentFragmentTag() {
        // The add call and the lookup use the same fixed tag, so an existing comment fragment is
        // found whichever presenter added it.
        return "detail_comment_fragment";
    }

    /**
     * Target of the anim intercept view's click listener. The tap is absorbed and nothing else
     * happens.
     */
    private static void noop() {
    }
}
