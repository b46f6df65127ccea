/*
 * Mutable holder for one boolean flag, set through the constructor.
 */
package com.kwai.dracarys.message.inbox;

public final class Toggle {
    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
