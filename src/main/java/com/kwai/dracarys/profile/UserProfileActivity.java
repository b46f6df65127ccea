/*
 * Shows another user's profile in a swipe-enabled screen. The screen is fed either by buildIntent
 * with a full User or by a URI whose uid query parameter becomes a User carrying just that id.
 * onCreate merges the URI-derived extra into the launch intent before super.onCreate.
 * createFragment passes all intent extras to UserProfileFragment and finishes the screen when no
 * user extra exists.
 */
package com.kwai.dracarys.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.kwai.dracarys.swipe.SwipeActivity;
import com.kwai.dracarys.user.User;
import com.velbeno.utility.StringUtils;

import org.parceler.Parcels;

public class UserProfileActivity extends SwipeActivity {

  protected static final String USER_ID_PARAM = "uid";
  /**
   * Same key string as MyProfileActivity's, so both screens store the user extra under one name.
   */
  private static final String USER_INFO_EXTRA_KEY = "PROFILE_USER_INFO";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (getIntent() != null && getIntent().getData() != null) {
      Intent userPrifileIntent = buildIntentFromUri(this, getIntent().getData());
      // An explicit user extra wins over the URI; the URI's extras are merged in only when none
      // was passed.
      if (userPrifileIntent != null && getIntent().getParcelableExtra(USER_INFO_EXTRA_KEY) == null) {
        getIntent().putExtras(userPrifileIntent);
      }
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  protected final Fragment createFragment() {
    if (getIntent().getExtras() == null
            || getIntent().getParcelableExtra(USER_INFO_EXTRA_KEY) == null) {
      finish();
      return null;
    }

    Fragment activeFragment = UserProfileFragment.newInstance();
    activeFragment.setArguments(getIntent().getExtras());

    return activeFragment;
  }

  public static Intent buildIntent(@NonNull Context context, @NonNull User user) {
    Intent intentToUserProfileActivity = new Intent(context, UserProfileActivity.class);
    intentToUserProfileActivity.putExtra(USER_INFO_EXTRA_KEY, Parcels.wrap(user));
    return intentToUserProfileActivity;
  }

  private static Intent buildIntentForUserId(@NonNull Context context, @NonNull String userId) {
    User user = new User();
    user.userId = userId;
    return buildIntent(context, user);
  }

  public static Intent buildIntentFromUri(@NonNull Context context, @NonNull Uri uri) {
    String userId = uri.getQueryParameter(USER_ID_PARAM);
    // A missing or empty uid gives null, and onCreate then leaves the intent untouched, so
    // createFragment finishes the screen unless a user extra was passed directly.
    if (StringUtils.isEmpty(userId)) {
      return null;
    }
    return buildIntentForUserId(context, userId);
  }

  @Override
  protected final boolean shouldUseSwipeLayout() {
    return true;
  }
}
