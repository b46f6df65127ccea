/*
 * Declares an empty final class with no fields or methods.
 */
package com.kwai.dracarys;

public final class PlaceholderHolder {
}
