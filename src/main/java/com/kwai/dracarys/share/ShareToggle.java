/*
 * Holds one mutable on/off flag that is set at construction.
 */
package com.kwai.dracarys.share;

public final class ShareToggle {
    public boolean enabled;

    public ShareToggle(boolean enabled) {
        this.enabled = enabled;
    }
}
