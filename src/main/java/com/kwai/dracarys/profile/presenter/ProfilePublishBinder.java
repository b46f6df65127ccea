/*
 * Binds the profile page list and the user into a ProfilePublishPresenter by name and nulls both
 * on reset. Neither value is mandatory: a missing one leaves its field unchanged. No types are
 * declared, so getTypes returns an empty set.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.ProfilePageList;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfilePublishBinder implements MemberInjector {
	private final Set<String> requiredKeys = new HashSet<>();
	private final Set<Class> requiredTypes = new HashSet<>();

	public ProfilePublishBinder() {
		requiredKeys.add("PROFILE_PAGE_LIST");
		requiredKeys.add("PROFILE_USER");
	}

	@Override
	public final void bind(Object target, Object source) {
		bindFields((ProfilePublishPresenter) target, source);
	}

	@Override
	public final void reset(Object target) {
		resetFields((ProfilePublishPresenter) target);
	}

	@Override
	public final Set<String> getTypeNames() {
		return requiredKeys;
	}

	@Override
	public final Set<Class> getTypes() {
		return requiredTypes;
	}

	/**
	 * bind itself never throws, but ProfilePublishPresenter.onBind dereferences feedList, so it
	 * depends on PROFILE_PAGE_LIST having been supplied.
	 */
	private static void bindFields(final ProfilePublishPresenter presenter, Object source) {
		Object profilePageListObj = InjectionHelper.getByName(source, "PROFILE_PAGE_LIST");
		if (profilePageListObj != null) {
			presenter.feedList = (ProfilePageList)profilePageListObj;
		}

		Object userObj = InjectionHelper.getByName(source, "PROFILE_USER");
		if (userObj != null) {
			presenter.mUser = (User)userObj;
		}

	}

	private static void resetFields(final ProfilePublishPresenter presenter) {
		presenter.feedList = null;
		presenter.mUser = null;
	}
}
