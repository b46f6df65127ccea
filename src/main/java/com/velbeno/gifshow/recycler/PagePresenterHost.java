package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;

/**
 * A page whose presenters reach its fragment and the fragment that holds the page.
 */
public interface PagePresenterHost<F extends Fragment> {
  F getFragment();

  /**
   * The fragment the page sits in (its parent fragment), as a host of its own.
   */
  default PagePresenterHost<Fragment> getContainer() {
    final Fragment parent = getFragment().getParentFragment();
    return () -> parent;
  }
}
