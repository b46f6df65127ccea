package com.velbeno.gifshow.recycler.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that shows one of its child pages at a time, under tabs.
 */
public interface TabHostFragment {
  Fragment getCurrentFragment();
}
