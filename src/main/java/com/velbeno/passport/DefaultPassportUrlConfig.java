package com.velbeno.passport;

/**
 * The passport paths under "/pass"; apps override the prefix with their own name.
 */
public class DefaultPassportUrlConfig implements PassportUrlConfig {
    @Override
    public String getUrlPathPrefix() {
        return "/pass";
    }
}
