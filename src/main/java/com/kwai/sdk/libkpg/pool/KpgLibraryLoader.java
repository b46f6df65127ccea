/*
 * Loads a native library by name, through the delegate when one is set and otherwise through
 * ReLinker with the context stored by init.
 */
package com.kwai.sdk.libkpg.pool;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public final class KpgLibraryLoader {
    public static volatile KpgLibraryDelegate delegate;
    private static volatile Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    private static void setDelegate(KpgLibraryDelegate libraryDelegate) {
        delegate = libraryDelegate;
    }

    public static void loadLibrary(String str) {
        if (delegate != null) {
            delegate.loadLibrary(str);
        } else {
            // Without a delegate, init must have run first to supply this context.
            ReLinker.recursively().loadLibrary(sContext, str);
        }
    }
}
