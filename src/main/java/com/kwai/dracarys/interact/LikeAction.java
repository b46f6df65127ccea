package com.kwai.dracarys.interact;

import com.kwai.middleware.InteractType;

/**
 * The interactions the app sends to the interact service, by their service type.
 */
public enum LikeAction {
    LIKE(InteractType.TYPE_ONE),
    NO_INTEREST(InteractType.TYPE_TWO);

    public final int value;

    LikeAction(int value) {
        this.value = value;
    }
}
