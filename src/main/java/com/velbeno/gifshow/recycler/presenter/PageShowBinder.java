/*
 * Copies the tabPageShow subject from a target object into a TabPageShowPresenter by name, and
 * clears it on reset. It advertises that one name and no types.
 */
package com.velbeno.gifshow.recycler.presenter;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class PageShowBinder implements MemberInjector {

  private final Set<String> bindKeys = new HashSet();
  private final Set<Class> bindClasses = new HashSet();

  @Override
  public final void bind(Object presenter, Object targetObject) {
    bindPageShow((TabPageShowPresenter) presenter, targetObject);
  }

  @Override
  public final void reset(Object presenter) {
    resetPageShow((TabPageShowPresenter) presenter);
  }

  public PageShowBinder() {
    bindKeys.add("tabPageShow");
  }

  @Override
  public final Set<String> getTypeNames() {
    return bindKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return bindClasses;
  }

  private static void bindPageShow(TabPageShowPresenter presenter, Object targetObject) {
    Object tabPageShowO = InjectionHelper.getByName(targetObject, "tabPageShow");
    // When the lookup gives null, the presenter's current subject is kept, and onBind skips
    // subscribing if it is still null.
    if (tabPageShowO != null) {
      presenter.pageShowSubscription = (Subject<Boolean>) tabPageShowO;
    }
  }

  private static void resetPageShow(TabPageShowPresenter presenter) {
    presenter.pageShowSubscription = null;
  }
}
