package com.kwai.dracarys.profile.presenter;

import io.reactivex.functions.Consumer;

final class ProfileSlidePaneConsumer implements Consumer<Object> {
	private final ProfileActionBarPresenter presenter;

	ProfileSlidePaneConsumer(ProfileActionBarPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object onNext) {
		// Any emission sets closePaneOnResume on the sliding pane layout. Nothing happens while no layout is
		// bound.
		if (presenter.mSlidingPaneLayout != null) {
			presenter.mSlidingPaneLayout.closePaneOnResume = true;
		}
	}
}
