/*
 * Static settings for the Kwai provider: its app id and a mutable flag.
 */
package com.kwai.relation.thirdpart.config;

public final class KwaiConfig {
    public static final String APP_ID = "YOUR_KWAI_APP_ID";
    public static boolean enabled = false;
}
