package com.kwai.dracarys.interact.like;

/**
 * The kinds of object an interaction is about.
 */
public enum LikeTarget {
    VIDEO(1);

    public final int value;

    LikeTarget(int value) {
        this.value = value;
    }
}
