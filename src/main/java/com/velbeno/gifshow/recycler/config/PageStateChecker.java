/*
 * Declares two boolean queries, canPrefetch and canLoadMore, that a host type implements for
 * library-internal use.
 */
package com.velbeno.gifshow.recycler.config;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PageStateChecker {
  boolean canPrefetch();

  boolean canLoadMore();
}
