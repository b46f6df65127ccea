/*
 * Copies injected values into a ProfileActionBarPresenter's fields and clears them again. The
 * constructor fills two sets with the names and types the source must offer, and getTypeNames and
 * getTypes return those sets as they are. bind casts the target and fills five fields from the
 * source, and reset nulls the same five. ProfileState and Page are mandatory: bind throws
 * IllegalArgumentException when either is absent. The three named values are assigned only when
 * found, and a missing one leaves its field as it was.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.BaseProfileFragment;
import com.kwai.dracarys.profile.ProfileState;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.interfaces.Page;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileActionBarPresenterBinder implements MemberInjector {
	private final Set<String> requiredKeys = new HashSet<>();
	private final Set<Class> requiredTypes = new HashSet<>();

	public ProfileActionBarPresenterBinder() {
		requiredTypes.add(ProfileState.class);
		requiredKeys.add("FRAGMENT");
		requiredKeys.add("PROFILE_SLIDE_PANEL_CONTROLLER");
		requiredTypes.add(Page.class);
		requiredKeys.add("PROFILE_USER");
	}

	@Override
	public final void bind(Object target, Object source) {
		bindFields((ProfileActionBarPresenter) target, source);
	}

	@Override
	public final void reset(Object target) {
		resetFields((ProfileActionBarPresenter) target);
	}

	@Override
	public final Set<String> getTypeNames() {
		return requiredKeys;
	}

	@Override
	public final Set<Class> getTypes() {
		return requiredTypes;
	}

	private static void bindFields(final ProfileActionBarPresenter presenter, Object source) {
		// Lookups run in order, so if Page is missing, the three fields set before it stay
		// assigned when the exception is thrown.
		Object profileState = InjectionHelper.getByType(source, ProfileState.class);
		if (profileState != null) {
			presenter.profileViewModel = (ProfileState) profileState;
		} else {
			throw new IllegalArgumentException("mCallerContext 不能为空");
		}

		Object profileFragment = InjectionHelper.getByName(source, "FRAGMENT");
		if (profileFragment != null) {
			presenter.profileFragmentDelegate = (BaseProfileFragment) profileFragment;
		}

		Object followStateObservable = InjectionHelper.getByName(source, "PROFILE_SLIDE_PANEL_CONTROLLER");
		if (followStateObservable != null) {
			// The named value is cast unchecked to a PublishSubject, so an object of another type
			// fails here with ClassCastException.
			presenter.followStateSubject = (io.reactivex.subjects.PublishSubject) followStateObservable;
		}

		Object page = InjectionHelper.getByType(source, Page.class);
		if (page != null) {
			presenter.page = (Page) page;
		} else {
			throw new IllegalArgumentException("mPage 不能为空");
		}

		Object userObj = InjectionHelper.getByName(source, "PROFILE_USER");
		if (userObj != null) {
			presenter.mUser = (User) userObj;
		}

	}

	private static void resetFields(final ProfileActionBarPresenter presenter) {
		presenter.profileViewModel = null;
		presenter.profileFragmentDelegate = null;
		presenter.followStateSubject = null;
		presenter.page = null;
		presenter.mUser = null;
	}
}
