package com.velbeno.gifshow.widget.toast;

/**
 * The app's toast defaults, handed to the widget SDK's config at start; the toasts keep the SDK's
 * own look.
 */
public class ToastDefaults {
}
