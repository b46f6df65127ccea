/*
 * Opens the follow list or the fans list when the matching header group is tapped. When that list
 * comes back with RESULT_OK, it emits true on relationChangeSubject so subscribers can react to
 * changed relations. The two views are injected by the matching view binding.
 * relationChangeSubject is assigned elsewhere and must be set before a list returns OK.
 */
package com.kwai.dracarys.profile.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.relation.RelationListActivity;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.widget.SafeClickListener;

import io.reactivex.subjects.Subject;

public class MyProfileHeaderRelationClickPresenter extends PresenterBase {
  /**
   * 跳转到关注列表
   */
  private static final int REQUEST_FOLLOW_LIST = 1;
  /**
   * 跳转到粉丝列表
   */
  private static final int REQUEST_FANS_LIST = 2;
  @BindView(R.id.profile_header_follow_group)
  View mFollowGroup;
  @BindView(R.id.profile_header_fans_group)
  View mFansGroup;

  User mUser;
  Subject<Boolean> relationChangeSubject;

  @Override
  protected final void onCreate() {
    super.onCreate();

    mFollowGroup.setOnClickListener(new SafeClickListener() {
      @Override
      public final void doClick(View view) {
        Intent intent = RelationListActivity.createFollowIntent(getContext());
        // Launching needs startActivityForCallback from BaseActivity, so on any other host the tap
        // does nothing. Here the tracking event is logged only inside this check, while the fans
        // tap logs before checking.
        if (getActivity() instanceof BaseActivity) {
          Kanas.get().addTaskEvent("CLICK_FOLLOWER_LIST");
          ((BaseActivity) getActivity()).startActivityForCallback(intent, REQUEST_FOLLOW_LIST, this::onFollowListResult);
        }
      }

      private void onFollowListResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match, so a cancelled list or another request's
        // result emits nothing.
        if (requestCode == REQUEST_FOLLOW_LIST && resultCode == Activity.RESULT_OK) {
          relationChangeSubject.onNext(true);
        }
      }
    });

    mFansGroup.setOnClickListener(new SafeClickListener() {
      @Override
      public final void doClick(View view) {
        // Same flow as the follow group, with its own request code so each callback accepts only
        // its own result.
        Intent intent = RelationListActivity.createFansIntent(getContext());
        Kanas.get().addTaskEvent("CLICK_FANS_LIST");
        if (getActivity() instanceof BaseActivity) {
          ((BaseActivity) getActivity()).startActivityForCallback(intent, REQUEST_FANS_LIST, this::onFansListResult);
        }
      }

      private void onFansListResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FANS_LIST && resultCode == Activity.RESULT_OK) {
          relationChangeSubject.onNext(true);
        }
      }
    });
  }
}
