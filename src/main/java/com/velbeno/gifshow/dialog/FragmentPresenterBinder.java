package com.velbeno.gifshow.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterBase;

import java.util.List;

/**
 * The helper to create presenters attached with the target fragment
 */
public final class FragmentPresenterBinder {

  private final PresenterFactory factory;

  public interface PresenterFactory {
    /**
     * @return created [PresenterBase]
     */
    @NonNull
    PresenterBase createPresenter();
  }

  // The attached fragment
  final Fragment fragment;

  // Created presenter instance
  public PresenterBase presenter;

  /**
   * Construct a binder with the target [Fragment]
   */
  public FragmentPresenterBinder(Fragment fragment, PresenterFactory factory) {
    // Callbacks are registered here, so the fragment must already have its fragment manager.
    this.fragment = fragment;
    this.factory = factory;

    registerLifecycle();
  }

  /**
   * The manager reports every fragment it holds, so each callback checks for the bound fragment.
   * Child fragments are not reported.
   */
  private void registerLifecycle() {
    // The callback is to initialize created presenter and destroy presenter on destroy
    fragment.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

      @Override
      public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        if (f == fragment) {
          ensurePresenter();
        }
      }

      // For the bound fragment this destroys the presenter and unregisters the callback, so it
      // fires at most once.
      @Override public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        if (f == fragment) {
          destroyPresenter();
          fragment.getFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
      }
    }, false);
  }

  /**
   * Ensure that the presenter is created and initialized by the target fragment
   * The method can be used explicitly if the presenter is accessed before onFragmentViewCreated is called
   */
  public void ensurePresenter() {
    // Does nothing until the fragment has a view; after that the presenter is created only once.
    if (presenter == null && fragment.getView() != null) {
      // create presenter with factory
      presenter = factory.createPresenter();
      // Initialize the presenter without any model instances
      presenter.create(fragment.getView());
    }
  }

  /**
   * Bind a model instance with target [Fragment]
   */
  private void bindModel(Object model) {
    // Model must not be null. Lists and object arrays are passed as separate bind arguments; a
    // primitive array throws ClassCastException.
    ensurePresenter();

    if (model instanceof List) {
      presenter.bind(((List) model).toArray());
    } else if (model.getClass().isArray()) {
      presenter.bind((Object[]) model);
    } else {
      presenter.bind(model);
    }
  }

  /**
   * The presenter field is not cleared, so ensurePresenter will not make a new one afterwards.
   */
  private void destroyPresenter() {
    if (presenter != null) {
      presenter.destroy();
    }
  }
}
