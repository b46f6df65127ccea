/*
 * Declares an empty final class with no fields or methods.
 */
package com.kwai.dracarys.context.misc;

public final class ContextRegistry {
}
