package com.velbeno.gifshow.recycler.config;

import android.support.annotation.an;

@an(cB = an.a_2.LIBRARY)
public interface PageStateChecker {
  boolean canPrefetch();

  boolean canLoadMore();
}
