/*
 * Fills and clears the injected fields of a DetailAvatarPresenter from a caller context through
 * InjectionHelper. bind looks up DetailStatLogger and FeedInfo by type and throws
 * IllegalArgumentException if either lookup yields null. It copies the DETAIL_FROM_PROFILE_USER_ID
 * string only when the caller has that name. reset sets all three fields back to null. The
 * constructor fills the type set that getTypes reports, while the key set stays empty.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class DetailAvatarInjector implements MemberInjector {
  private final Set<String> supportedKeys = new HashSet();

  private final Set<Class> supportedClasses = new HashSet();

  @Override
  public final void bind(Object o, Object caller) {
    // The cast throws ClassCastException if o is not a DetailAvatarPresenter.
    DetailAvatarPresenter target = (DetailAvatarPresenter) o;
    Object s;
    s = InjectionHelper.getByType(caller, DetailStatLogger.class);
    if (s == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    target.detailLogger = (DetailStatLogger)s;
    // If FeedInfo is missing, detailLogger has already been assigned and stays set when the
    // exception propagates.
    s = InjectionHelper.getByType(caller, FeedInfo.class);
    if (s == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)s;
    // Assigned whenever hasName reports the key, even if the value under it is null; otherwise
    // currentUserId keeps its previous value.
    if (InjectionHelper.hasName(caller, "DETAIL_FROM_PROFILE_USER_ID")) target.currentUserId = (String)InjectionHelper.getByName(caller, "DETAIL_FROM_PROFILE_USER_ID");
  }

  @Override
  public final void reset(Object o) {
    // The optional currentUserId is cleared too, so a later bind from a caller without that key
    // cannot inherit a stale id.
    DetailAvatarPresenter target = (DetailAvatarPresenter) o;
    target.detailLogger = null;
    target.feedInfo = null;
    target.currentUserId = null;
  }

  public DetailAvatarInjector() {
    supportedClasses.add(DetailStatLogger.class);
    supportedClasses.add(FeedInfo.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    // Returns the field itself, not a copy; no key is ever added to it, so it is empty.
    return supportedKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return supportedClasses;
  }

  private static void injectFields(DetailAvatarPresenter target, Object caller) {
    Object s;
    s = InjectionHelper.getByType(caller, DetailStatLogger.class);
    if (s == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    target.detailLogger = (DetailStatLogger)s;
    s = InjectionHelper.getByType(caller, FeedInfo.class);
    if (s == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)s;
    if (InjectionHelper.hasName(caller, "DETAIL_FROM_PROFILE_USER_ID")) target.currentUserId = (String)InjectionHelper.getByName(caller, "DETAIL_FROM_PROFILE_USER_ID");
  }

  private static void clearFields(DetailAvatarPresenter target) {
    target.detailLogger = null;
    target.feedInfo = null;
    target.currentUserId = null;
  }
}
