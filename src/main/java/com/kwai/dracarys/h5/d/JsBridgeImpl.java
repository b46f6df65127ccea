/*
 * Returns every URL from getJsUrl unchanged, under the instance lock, and keeps a handle to the
 * "web_entries" preferences store.
 */
package com.kwai.dracarys.h5.d;

import android.content.SharedPreferences;

import com.kwai.dracarys.KwaiApp;
import com.velbeno.preference.PrefsHelper;

public final class JsBridgeImpl implements JsBridge {
    private final static String HYBRID_URL = "ks://hybrid";
    /**
     * This is opened when the instance is built, so the app context must already exist by then.
     */
    private SharedPreferences webEntries = PrefsHelper.getPreferences(KwaiApp.getAppContext(), "web_entries", 0);
    JsBridgeImpl() {}

    @Override
    public final void refresh() {
    }

    private synchronized void clearEntries() {

    }

    @Override
    public final synchronized String getJsUrl(String url) {
        return url;
    }
}
