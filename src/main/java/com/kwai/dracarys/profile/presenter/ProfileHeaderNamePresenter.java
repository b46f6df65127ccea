/*
 * Watches profile list scrolling and reports through refreshStateSubject whether the header name
 * has moved up under the action bar. The scroll listener joins profileViewModel.scrollListeners on
 * bind and leaves it on unbind. Each scroll event compares the name's bottom edge on screen with a
 * threshold and emits only when the hidden state flips.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.ProfileState;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.dialog.UiHelper;

public class ProfileHeaderNamePresenter extends PresenterBase {
  @BindView(R.id.profile_header_name)
  TextView mProfileHeaderName;

  ProfileState profileViewModel;

  Reference<Integer> heightProvider;

  private boolean headerHidden;

  /**
   * Action bar height in pixels, read in onCreate and added to heightProvider's value to give the
   * threshold.
   */
  private int actionBarHeight;

  private RecyclerView.OnScrollListener mScrollListener;
  {
    mScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateHeaderVisibility();
      }
    };
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    actionBarHeight = UiHelper.dimenPixelOffset(R.dimen.profile_action_bar_height);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    profileViewModel.scrollListeners.add(mScrollListener);
  }

  /**
   * Reused for every getLocationOnScreen call, so scrolling makes no new array per event.
   */
  private int[] locationOnScreen = new int[2];

  private void updateHeaderVisibility() {
    mProfileHeaderName.getLocationOnScreen(locationOnScreen);
    int top = locationOnScreen[1];
    int bottom = top + mProfileHeaderName.getHeight();
    int threshold = actionBarHeight + heightProvider.get();
    // Example: actionBarHeight 120 and a height of 60 give a threshold of 180. A bottom at or
    // above 180 while hidden emits false, and a bottom at or below 180 while shown emits true.
    if (!headerHidden && bottom <= threshold) {
      profileViewModel.refreshStateSubject.onNext(true);
      headerHidden = true;
    } else if (headerHidden && bottom >= threshold) {
      profileViewModel.refreshStateSubject.onNext(false);
      headerHidden = false;
    }
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    profileViewModel.scrollListeners.remove(mScrollListener);
  }
}
