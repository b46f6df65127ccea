// Stand-in for the maker's toast SDK (com.kuaishou.android.toast); written from its callers.
package com.kuaishou.android.toast;

/** Sees, and may change, every toast's builder before the toast shows. */
public interface ToastInterceptor {
  KwaiToast.Builder intercept(Chain chain);

  interface Chain {
    KwaiToast.Builder builder();

    KwaiToast.Builder proceed(KwaiToast.Builder builder);
  }
}
