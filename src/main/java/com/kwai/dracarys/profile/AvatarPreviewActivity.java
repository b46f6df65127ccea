/*
 * Shows a full-screen preview of a user's avatar. start() packs the User (wrapped with Parceler)
 * and a change-avatar flag into the launch intent. onCreate unpacks them, inflates the layout and
 * binds the activity to a presenter group holding one AvatarPresenter. Opening and closing both
 * pass 0, 0 to overridePendingTransition so no window animation plays, and the activity closes at
 * once when no User can be read from its intent.
 */
package com.kwai.dracarys.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.presenter.AvatarPresenter;
import com.kwai.dracarys.user.User;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.ViewUtils;

import org.parceler.Parcels;

public class AvatarPreviewActivity extends BaseActivity {

  private static final String PREVIEW_MODEL_KEY = "key_preview_model";
  private static final String CAN_CHANGE_AVATAR_KEY = "key_can_change_avatar";

  /**
   * Filled by parseUserFromIntent before presenter.bind(this), so anything bound to this activity
   * sees it already set.
   */
  User mUser;
  boolean canChangeAvatar;

  private PresenterBase presenter;

  /**
   * A null user makes this a no-op, so callers need not check first.
   */
  public static void start(User user, final Activity activity, boolean enableClickToChangeAvatar) {
    if (user == null) {
      return;
    }
    Intent intent = new Intent(activity, AvatarPreviewActivity.class);
    intent.putExtra(PREVIEW_MODEL_KEY, Parcels.wrap(user));
    intent.putExtra(CAN_CHANGE_AVATAR_KEY, enableClickToChangeAvatar);
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Parsing runs before setContentView, so a bad intent finishes without inflating anything, and
    // the early return leaves presenter null, which onDestroy checks.
    if (!parseUserFromIntent()) {
      finish();
      return;
    }

    overridePendingTransition(0, 0);

    View layoutView =
        ViewUtils.inflate(this, R.layout.activity_avatar_preview_layout);
    setContentView(layoutView);

    // A missing extra defaults to true, so changing is turned off only when start() was given
    // false.
    canChangeAvatar = getIntent().getBooleanExtra(CAN_CHANGE_AVATAR_KEY, true);

    // Built after canChangeAvatar is set; create() gets the inflated root and bind() the activity,
    // in that order.
    presenter = createPresenterController();
    presenter.create(layoutView);
    presenter.bind(this);
  }

  /**
   * @return false means cannot parse user from intent and should go finish activity
   */
  private boolean parseUserFromIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      return false;
    }
    try {
      // A missing extra ends as a null mUser and a false result, and an extra of the wrong type,
      // which throws ClassCastException, is treated the same way.
      mUser = Parcels.unwrap(intent.getParcelableExtra(PREVIEW_MODEL_KEY));
    } catch (ClassCastException e) {
      return false;
    }
    return mUser != null;

  }

  /**
   * From KitKat on, SYSTEM_UI_FLAG_IMMERSIVE joins the full-screen flags; older levels get
   * SYSTEM_UI_FLAG_LOW_PROFILE instead. Any exception from setSystemUiVisibility is swallowed.
   */
  private void hideSystemUi() {
    int systemUiFlags;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE;
    } else {
      systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
    try {
      getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
    } catch (Exception e) {
    }
  }

  private PresenterBase createPresenterController() {
    PresenterBase presenterController = new PresenterBase();
    presenterController.add(new AvatarPresenter(this));
    return presenterController;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // presenter stays null when onCreate finished early on an unreadable intent.
    if (presenter != null) {
      presenter.destroy();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Repeating the zero transition here covers every close path, including the early finish in
    // onCreate.
    overridePendingTransition(0, 0);
  }
}
