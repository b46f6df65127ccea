package com.kwai.middleware.artorias;

/**
 * Starts the relation SDK: the default store loads the signed-in user's contacts.
 */
public final class KMARelationManager {
    private KMARelationManager() {
    }

    public static void init() {
        Artorias.get("").refresh();
    }
}
