/*
 * Binds one optional named reference, PROFILE_ACTION_BAR_TOP_OFFSET, into a
 * ProfileAdjustStatusBarPresenter and nulls it on reset. No types are required, so getTypes always
 * returns an empty set.
 */
package com.kwai.dracarys.profile.presenter;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.Set;

public final class ProfileAdjustStatusBarBinder implements MemberInjector {
	private final Set<String> requiredKeys = new HashSet<>();
	private final Set<Class> requiredTypes = new HashSet<>();

	public ProfileAdjustStatusBarBinder() {
		requiredKeys.add("PROFILE_ACTION_BAR_TOP_OFFSET");
	}

	@Override
	public final void bind(Object target, Object source) {
		bindFields((ProfileAdjustStatusBarPresenter) target, source);
	}

	@Override
	public final void reset(Object target) {
		resetFields((ProfileAdjustStatusBarPresenter) target);
	}

	@Override
	public final Set<String> getTypeNames() {
		return requiredKeys;
	}

	@Override
	public final Set<Class> getTypes() {
		return requiredTypes;
	}

	private static void bindFields(final ProfileAdjustStatusBarPresenter presenter, Object source) {
		// When the name is absent, the field is left untouched instead of being overwritten.
		// getReference hands over a Reference object, so the field holds the holder itself, not a
		// snapshot of its value.
		if (InjectionHelper.hasName(source, "PROFILE_ACTION_BAR_TOP_OFFSET")) {
			presenter.statusBarHeightSubject = InjectionHelper.getReference(source, "PROFILE_ACTION_BAR_TOP_OFFSET", Reference.class);
		}
	}

	private static void resetFields(final ProfileAdjustStatusBarPresenter presenter) {
		presenter.statusBarHeightSubject = null;
	}
}
