/*
 * Turns the profile header button into an edit-information entry that logs a click task through
 * Kanas and opens EditProfileActivity. While bound, it keeps a UserProfileView listener in the
 * profileViews set so a profile load can enable the button once a user is present; onUnbind
 * removes it. profileViews must be set before onBind.
 */
package com.kwai.dracarys.profile.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.edit.EditProfileActivity;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

import java.util.Set;

/**
 * @desc
 * 编辑信息的presenter
 */
public class MyProfileEditInfomationPresenter extends PresenterBase {
  @BindView(R.id.profile_header_button)
  TextView mEditInfoBtn;

  /**
   * Listener set shared with other code; onBind and onUnbind add and remove the same listener
   * instance.
   */
  Set<UserProfileView> profileViews;

  @Override
  protected final void onCreate() {
    super.onCreate();
    mEditInfoBtn.setText(R.string.profile_edit_information);
  }

  @OnClick(R.id.profile_header_button)
  void onEditInfoClick(View view) {
    Activity activity = getActivity();
    // The task event is recorded before the null check, so the click is logged even when no
    // activity is attached.
    Task task = Task.builder()
        .action("CLICK_EDIT_PERSONAL_INF")
        .operationType(1)
        .build();
    Kanas.get().addTaskEvent(task);
    if (activity != null) {
      activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }
  }

  private static void trackEditInfoClick() {
    Task task = Task.builder()
        .action("CLICK_EDIT_PERSONAL_INF")
        .operationType(1)
        .build();
    Kanas.get().addTaskEvent(task);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    profileViews.add(profileViewListener);
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    profileViews.remove(profileViewListener);
  }

  private UserProfileView profileViewListener = new UserProfileView() {
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
      // The button is only ever enabled here, never disabled, so a later load with no user leaves
      // it as it was.
      if (userInfo.mUser != null) {
        mEditInfoBtn.setEnabled(true);
      }
    }
  };
}
