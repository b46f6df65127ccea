package com.smile.gifmaker.mvps.presenter;

/**
 * Presenter 生命周期: create(View) -> bind(Object...) -> unbind() -> destroy()
 */
public final class PresenterLifecycle {
  public enum State {
    INIT, CREATE, BIND, UNBIND, DESTROY
  }

  private PresenterLifecycle() {
  }
}
