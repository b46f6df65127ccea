package com.kwai.middleware.azeroth.network;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kwai.middleware.azeroth.AzerothPrefs;

/**
 * Keeps the host the middleware APIs go to. It comes from the "azeroth" config, either as a
 * string or as {"host": ...}, and is kept in AzerothPrefs so the next start uses it at once.
 */
public final class KanasManager {
    private static final KanasManager INSTANCE = new KanasManager();

    private volatile String host = "";

    public static KanasManager getInstance() {
        return INSTANCE;
    }

    /**
     * Restores the host stored by an earlier run.
     */
    public static void init() {
        INSTANCE.host = AzerothPrefs.getInstance().getCurrentHost();
    }

    public final String getHost() {
        return host;
    }

    /**
     * An empty or unreadable config keeps the current host.
     */
    public final void updateConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        String newHost = null;
        try {
            JsonElement element = JsonParser.parseString(config);
            if (element.isJsonPrimitive()) {
                newHost = element.getAsString();
            } else if (element.isJsonObject() && element.getAsJsonObject().has("host")) {
                newHost = element.getAsJsonObject().get("host").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(newHost)) {
            host = newHost;
            AzerothPrefs.getInstance().setCurrentHost(newHost);
        }
    }
}
