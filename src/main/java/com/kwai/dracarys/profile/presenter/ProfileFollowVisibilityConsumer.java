/*
 * Reacts to a Boolean stream by moving the follow button. True re-anchors it to the action bar's
 * side with leftRightMargin in an animated transition, and false delegates to
 * collapseFollowButton.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.transition.TransitionManager;

import com.kwai.cosmicvideo.R;

import io.reactivex.functions.Consumer;

final class ProfileFollowVisibilityConsumer implements Consumer<Boolean> {
	private final ProfileActionBarPresenter presenter;

	ProfileFollowVisibilityConsumer(ProfileActionBarPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Boolean isVisible) {
        ProfileActionBarPresenter $this = presenter;
		// When the user's mRelation is 1 or 2, both true and false are ignored and the button
		// stays where it is.
		if ($this.mUser.mRelation == 1 || $this.mUser.mRelation == 2) {
			return;
		}

		if (isVisible) {
			TransitionManager.beginDelayedTransition($this.mConstraintLayout);
			$this.followHideSet.clear(R.id.profile_follow_btn, 1);
			$this.followHideSet.connect(R.id.profile_follow_btn, 2, R.id.profile_action_bar, 2, $this.leftRightMargin);
			$this.followHideSet.applyTo($this.mConstraintLayout);
		} else {
			$this.collapseFollowButton();
		}
	}
}
