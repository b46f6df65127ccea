package com.velbeno.gifshow.push.api;

/**
 * Filter an app may give to the push config; the app gives none.
 */
public interface PushAction {
}
