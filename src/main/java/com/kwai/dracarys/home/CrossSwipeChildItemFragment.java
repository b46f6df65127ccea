/*
 * Base fragment for one cell of the cross-swipe grid. onCreateView reads its vertical and
 * horizontal position from the arguments, and onActivityCreated picks up the shared
 * DetailViewState from the host activity and observes the activity's lifecycle. The swipe
 * callbacks record the latest direction and indices, which computeSwipeDirection turns into a type
 * code. When the view, the activity or a finishing host goes away, a zero-distance swipe at the
 * vertical index is replayed so subclasses see a final progress and end.
 */
package com.kwai.dracarys.home;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.crossswipe.SwipeDefaults;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.detail.DetailViewState;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

public abstract class CrossSwipeChildItemFragment extends VisibilityAwareFragment
    implements LifecycleObserver, SwipeListener {
  /**
   * Argument keys; a missing key reads as index 0.
   */
  public static final String VERTICAL_INDEX_KEY = "v_index";
  public static final String HORIZONTAL_INDEX_KEY = "h_index";

  public int verticalIndex;
  public int horizontalIndex;
  /**
   * x holds the horizontal index and y the vertical one.
   */
  public Point indexPoint;

  /**
   * Stays null when the host is neither a HomeActivity nor a VideoPlayActivity.
   */
  public DetailViewState detailHolder;

  protected boolean isPrepared;
  protected boolean isVisibleToUser;

  /**
   * Last values passed to any swipe callback, read by computeSwipeDirection.
   */
  protected int swipeDirection;
  protected int anchorIndex;
  protected int currentIndex;

  public final String getSwipeTag() {
    return SwipeDefaults.defaultTag();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // getArguments must be non-null, so the fragment needs an arguments bundle before its view is
    // created.
    verticalIndex = getArguments().getInt(VERTICAL_INDEX_KEY, 0);
    horizontalIndex = getArguments().getInt(HORIZONTAL_INDEX_KEY, 0);
    indexPoint = new Point(horizontalIndex, verticalIndex);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registering here is paired with removal in onDestroy; while registered, the annotated
    // onActivityDestroy runs when the activity is destroyed.
    getActivity().getLifecycle().addObserver(this);
    if (getActivity() instanceof HomeActivity) {
      detailHolder = ((HomeActivity) getActivity()).getDetailHolder();
    } else if (getActivity() instanceof VideoPlayActivity) {
      detailHolder = ((VideoPlayActivity) getActivity()).getDetailHolder();
    }
  }

  @Override
  public void onSwipeStart(int swipeDirection, int anchorIndex, int currentIndex) {
    // All four swipe callbacks store the same three values, so the latest call wins.
    this.swipeDirection = swipeDirection;
    this.anchorIndex = anchorIndex;
    this.currentIndex = currentIndex;
  }

  @Override
  public void onSwipeProgress(int swipeDirection, int anchorIndex, int currentIndex) {
    this.swipeDirection = swipeDirection;
    this.anchorIndex = anchorIndex;
    this.currentIndex = currentIndex;
  }

  @Override
  public void onSwipeCancel(int swipeDirection, int anchorIndex, int currentIndex) {
    this.swipeDirection = swipeDirection;
    this.anchorIndex = anchorIndex;
    this.currentIndex = currentIndex;
  }

  @Override
  public void onSwipeEnd(int swipeDirection, int anchorIndex, int currentIndex) {
    this.swipeDirection = swipeDirection;
    this.anchorIndex = anchorIndex;
    this.currentIndex = currentIndex;
  }

  public final void onHostCreated() {

  }

  public final void onHostStarted() {

  }

  public final void onHostResumed() {

  }

  public final void onPageShown() {
  }

  public final void onPageHidden() {
  }

  // 按滑动方向与索引变化返回对应的类型值
  public final int computeSwipeDirection() {
    // An anchor of -1 returns 1 whatever the direction.
    if (anchorIndex == -1) {
      return 1;
    }

    // Direction 1 gives 2 when the current index has passed the anchor, else 3; for example anchor
    // 3 with current 4 gives 2, and current 3 gives 3.
    if (swipeDirection == 1) {
      if (currentIndex > anchorIndex) {
        return 2;
      }
      return 3;
    }

    // Direction 0 gives 4 or 5 the same way; any other direction gives 0.
    if (swipeDirection == 0) {
      if (currentIndex > anchorIndex) {
        return 4;
      }
      return 5;
    }

    return 0;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The activity may already be gone here, so removal is guarded.
    if (getActivity() != null) {
      getActivity().getLifecycle().removeObserver(this);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onActivityDestroy() {
    // Anchor and current are both verticalIndex with direction 0, so computeSwipeDirection then
    // returns 5, or 1 when verticalIndex is -1.
    onSwipeProgress(0, verticalIndex, verticalIndex);
    onSwipeEnd(0, verticalIndex, verticalIndex);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Same replay as on activity destroy, so a removed view leaves the swipe state settled at its
    // own row.
    onSwipeProgress(0, verticalIndex, verticalIndex);
    onSwipeEnd(0, verticalIndex, verticalIndex);
  }

  public final void onHostFinishing() {
    // Replays only when the host activity exists and is finishing.
    if (getActivity() != null && getActivity().isFinishing()){
      onSwipeProgress(0, verticalIndex, verticalIndex);
      onSwipeEnd(0, verticalIndex, verticalIndex);
    }
  }
}
