/*
 * Shows the signed-in user's own profile in a swipe-enabled screen whose fragment receives the
 * intent extras as its arguments. For a logged-out user, onCreate sets fragmentAttached before
 * super.onCreate. It then passes LoginHelper.checkLogin one callback that fills the intent with
 * the current user's id and attaches the fragment, and another that finishes the screen. The
 * activity listens on EventBus from onCreate to onDestroy and closes when an account change leaves
 * no one signed in.
 */
package com.kwai.dracarys.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.swipe.SwipeActivity;
import com.kwai.dracarys.user.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class MyProfileActivity extends SwipeActivity {
  public static final String USER_INFO_EXTRA_KEY = "PROFILE_USER_INFO";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both branches run before super.onCreate so the intent is settled when the base class starts.
    if (!KwaiApp.currentUser.isLogin()) {
      fragmentAttached = true;
    } else if (getIntent().getParcelableExtra(USER_INFO_EXTRA_KEY) == null) {
      // A bare intent (the dracarys://mine link) shows the signed-in user.
      getIntent().putExtras(buildIntentForUserId(this, KwaiApp.currentUser.userId));
    }
    super.onCreate(savedInstanceState);


    if (fragmentAttached) {
      // fragmentAttached is cleared first, and the isFinishing guard keeps a late callback from
      // attaching a fragment to a closing screen.
      LoginHelper.checkLogin(this, () -> {
        fragmentAttached = false;
        if (!isFinishing()) {
          getIntent().putExtras(buildIntentForUserId(this, KwaiApp.currentUser.userId));
          attachFragment();
        }
      }, this::finishActivity, "OTHERS");
    }

    EventBus.getDefault().register(this);
  }

  @Override
  protected final boolean shouldUseSwipeLayout() {
    return true;
  }

  @Override
  protected final boolean isEdgeSwipeEnabled() {
    return false;
  }

  private void finishActivity() {
    if (!isFinishing()) {
      finish();
    }
  }

  @Override
  protected  void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected final Fragment createFragment() {
    // A missing user extra finishes the screen and returns null instead of a fragment.
    Fragment activeFragment = MyProfileFragment.newInstance();

    if (getIntent().getExtras() == null
            || getIntent().getParcelableExtra(USER_INFO_EXTRA_KEY) == null) {
      finish();
      return null;
    } else {
      activeFragment.setArguments(getIntent().getExtras());
    }

    return activeFragment;
  }

  public static Intent buildIntent(@NonNull Context context, @NonNull User user) {
    Intent intentToUserProfileActivity = new Intent(context, MyProfileActivity.class);
    intentToUserProfileActivity.putExtra(USER_INFO_EXTRA_KEY, Parcels.wrap(user));
    return intentToUserProfileActivity;
  }

  /**
   * Builds a User carrying only the id; its other fields keep their defaults.
   */
  public static Intent buildIntentForUserId(@NonNull Context context, @NonNull String userId) {
    User user = new User();
    user.userId = userId;
    return buildIntent(context, user);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void accountChange(AccountChangeEvent event) {
    if (!KwaiApp.currentUser.isLogin()) {
      finish();
    }
  }
}
