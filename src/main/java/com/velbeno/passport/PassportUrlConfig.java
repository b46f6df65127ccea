package com.velbeno.passport;

/**
 * Where the passport server's paths start, e.g. "/pass/dracarys".
 */
public interface PassportUrlConfig {
    String getUrlPathPrefix();
}
