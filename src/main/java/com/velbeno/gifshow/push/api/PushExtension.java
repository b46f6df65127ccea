package com.velbeno.gifshow.push.api;

/**
 * Extension an app may give to the push config; the app gives none.
 */
public interface PushExtension {
}
