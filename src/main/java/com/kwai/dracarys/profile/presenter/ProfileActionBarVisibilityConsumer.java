/*
 * Applies a Boolean stream to the presenter's constraint layout, animating the settings view to
 * visible on true and to gone on false, each through its own ConstraintSet.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.transition.TransitionManager;

import com.kwai.cosmicvideo.R;

import io.reactivex.functions.Consumer;

final class ProfileActionBarVisibilityConsumer implements Consumer<Boolean> {
	private final ProfileActionBarPresenter presenter;

	ProfileActionBarVisibilityConsumer(ProfileActionBarPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Boolean isVisible) {
	    ProfileActionBarPresenter $this = presenter;
		if (isVisible) {
			// The delayed transition must start before applyTo so that the constraint change is
			// animated instead of jumping.
			TransitionManager.beginDelayedTransition($this.mConstraintLayout);
			$this.settingShowSet.setVisibility(R.id.profile_action_bar_setting, 0);
			$this.settingShowSet.applyTo($this.mConstraintLayout);
		} else {
			TransitionManager.beginDelayedTransition($this.mConstraintLayout);
			$this.settingHideSet.setVisibility(R.id.profile_action_bar_setting, 8);
			$this.settingHideSet.applyTo($this.mConstraintLayout);
		}
	}
}
