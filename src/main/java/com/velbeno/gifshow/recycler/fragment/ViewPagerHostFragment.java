package com.velbeno.gifshow.recycler.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that pages through its child pages; one of them is current.
 */
public interface ViewPagerHostFragment {
  Fragment getCurrentFragment();
}
