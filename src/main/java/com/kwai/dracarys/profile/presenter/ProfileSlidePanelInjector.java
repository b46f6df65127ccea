/*
 * Wires the publish subject stored under the key PROFILE_SLIDE_PANEL_CONTROLLER into a
 * MyProfileMorePresenter's finishSubject field. bind casts the target, looks the key up by name in
 * the injection source and assigns the result. reset sets the field back to null. The constructor
 * registers that key so getTypeNames can report it, while getTypes stays empty, so the dependency
 * is declared by name only.
 */
package com.kwai.dracarys.profile.presenter;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileSlidePanelInjector implements MemberInjector {

  private final Set<String> injectedKeys = new HashSet<>();
  private final Set<Class> injectedClasses = new HashSet<>();

  @Override
  public final void bind(Object obj, Object source) {
    MyProfileMorePresenter presenter = (MyProfileMorePresenter) obj;
    Object object = InjectionHelper.getByName(source, "PROFILE_SLIDE_PANEL_CONTROLLER");
    // A missing entry leaves finishSubject at whatever it already held instead of overwriting it
    // with null.
    if (object != null) {
      presenter.finishSubject = (io.reactivex.subjects.PublishSubject) object;
    }
  }

  @Override
  public final void reset(Object obj) {
    MyProfileMorePresenter presenter = (MyProfileMorePresenter) obj;

    clearPanelController(presenter);
  }

  public ProfileSlidePanelInjector() {
    injectedKeys.add("PROFILE_SLIDE_PANEL_CONTROLLER");
  }

  @Override
  public final Set<String> getTypeNames() {
    return injectedKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return injectedClasses;
  }

  private static void injectPanelController(MyProfileMorePresenter presenter,
      Object source) {
    Object object = InjectionHelper.getByName(source, "PROFILE_SLIDE_PANEL_CONTROLLER");
    if (object != null) {
      presenter.finishSubject = (io.reactivex.subjects.PublishSubject) object;
    }
  }

  private static void clearPanelController(MyProfileMorePresenter presenter) {
    presenter.finishSubject = null;
  }
}
