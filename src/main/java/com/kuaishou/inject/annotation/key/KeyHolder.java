package com.kuaishou.inject.annotation.key;

/**
 * Marks a class that holds injection key constants.
 */
public interface KeyHolder {
}
