/*
 * Keeps the bottom margins of the share icon, marquee and player controller in step with whether
 * space at the screen bottom is visible. onCreate measures the screen and navigation bar and
 * records a base offset per view in baseMarginMap. onBind refines the marquee offset and applies
 * the margins. In full-screen mode, a layout listener on the activity content view re-checks the
 * visible height and reapplies margins only when that state flips. onUnbind removes the listener.
 */
package com.kwai.dracarys.detail.presenter;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.layout.LayoutUtils;
import com.smile.inject.api.annotation.Injectable;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.utility.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

@Injectable
public class DetailFitFloatContentBottomMarginPresenter extends PresenterBase {
  @BindView(R.id.detail_share_icon)
  View mShareIcon;
  @BindView(R.id.marquee_view)
  View mMarqueeView;
  @BindView(R.id.player_controller_layout)
  View mPlayerController;

  PagePresenterHost recyclerFragment;

  Point screenSize;
  Point navBarSize;
  FeedInfo feedInfo;
  View contentView;

  /**
   * Starts true, so margins applied before any check use detail_pick_margin_bottom.
   */
  boolean bottomSpaceVisible = true;
  Map<View, Integer> baseMarginMap = new HashMap<>();
  private boolean layoutListenerAdded;
  private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
      onLayoutChanged(bottom, oldBottom);

  private View mPickerTipsLayout;

  private void onLayoutChanged(int bottom, int oldBottom) {
    // With screen height 2000 and nav bar 120, a bottom of 2000 or 1880 counts as hidden and 1950
    // does not; 0 never does.
    boolean keyboardHide = bottom != 0 && (bottom == screenSize.y || bottom <= screenSize.y - navBarSize.y);
    if (bottom != oldBottom && keyboardHide) {
      refreshKeyboardState();
    }
  }

  @Override
  protected final void onCreate() {
    super.onCreate();

    navBarSize = DisplayUtils.getNavigationBarSize(getActivity());
    screenSize = DisplayUtils.getScreenSize(getActivity());
    contentView = getActivity().findViewById(android.R.id.content);

    int padding = UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size);
    padding -= UiHelper.dpToPx(30) / 2;
    padding += UiHelper.dpToPx(10);
    // Example: icon size 120px, 30dp=90px and 10dp=30px give 120-45+30=105, stored as -105 outside
    // HomeActivity and as 0 inside it.
    padding = getActivity() instanceof HomeActivity ? 0 : -(padding);

    addView(mShareIcon, UiHelper.dimenPixelOffset(R.dimen.detail_share_icon_margin_bottom));
    addView(mMarqueeView, padding);
    addView(mPlayerController, UiHelper.dpToPx(23));
  }

  @Override
  protected final void onBind() {
    mPickerTipsLayout = recyclerFragment.getContainer().getFragment().getView().findViewById(R.id.picker_tips_layout);

    int padding = UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size);
    padding -= UiHelper.dpToPx(30) / 2;
    padding += UiHelper.dpToPx(10);
    // Overwrites the marquee entry from onCreate: a negative offset when the picker tips are gone,
    // 0 when they are shown. The picker tips view must exist in the host fragment's view.
    padding = mPickerTipsLayout.getVisibility() == View.GONE?-(padding):0;
    addView(mMarqueeView, padding);

    applyMargins();
    if (LayoutUtils.isFullScreen()) {
      // If the content view already fills the screen height, check now; otherwise wait for the
      // next layout pass through post, then check and register the listener.
      if (contentView.getHeight() == screenSize.y) {
        refreshKeyboardState();
        addLayoutListener();
      } else {
        contentView.post(this::checkContentHeight);
      }
    }
  }

  private void addView(View view, int basePadding) {
    if (view == null) {
      return;
    }

    // Only views with margin params are recorded, which lets applyBottomMargin cast without
    // checking; a second call for the same view replaces its offset.
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      baseMarginMap.put(view, basePadding);
    }
  }

  private void checkContentHeight() {
    // 动态检测键盘状态
    if (contentView.getHeight() == screenSize.y) {
      refreshKeyboardState();
    }
    addLayoutListener();
  }

  final void refreshKeyboardState() {
    boolean bottomVisible;
    // Without a navigation bar, the bottom space is treated as hidden.
    if (navBarSize.y == 0) {
      bottomVisible = false;
    } else {
      bottomVisible = DisplayUtils.getVisibleHeight(getActivity()) <= screenSize.y - navBarSize.y;
    }

    // 状态没有变化则不处理
    if (bottomVisible != this.bottomSpaceVisible) {
      this.bottomSpaceVisible = bottomVisible;
      applyMargins();
    }
  }

  private void applyMargins() {
    // Runs synchronously on the calling thread over every recorded view.
    io.reactivex.Observable.fromIterable(baseMarginMap.keySet())
        .blockingForEach(this::applyBottomMargin);
  }

  /**
   * bottomMargin = icon size + base offset + either the pick margin or the full-screen margin,
   * chosen by bottomSpaceVisible.
   */
  private void applyBottomMargin(View view) throws Exception {
    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size) +
        baseMarginMap.get(view) + (this.bottomSpaceVisible ?
          UiHelper.dimenPixelOffset(R.dimen.detail_pick_margin_bottom) :
          UiHelper.dimenPixelOffset(R.dimen.detail_pick_full_screen_margin_bottom));
    view.requestLayout();
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();

    removeLayoutListener();
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
  }

  private void removeLayoutListener() {
    if (contentView != null) {
      contentView.removeOnLayoutChangeListener(layoutChangeListener);
      layoutListenerAdded = false;
    }
  }

  final void addLayoutListener() {
    // Removing first keeps the listener from being registered twice across repeated binds.
    removeLayoutListener();
    if (!layoutListenerAdded) {
      layoutListenerAdded = true;
      contentView.addOnLayoutChangeListener(layoutChangeListener);
    }
  }

  private boolean isKeyboardShowing() {
    if (navBarSize.y == 0) {
      return false;
    }
    return DisplayUtils.getVisibleHeight(getActivity()) <= screenSize.y - navBarSize.y;
  }
}
