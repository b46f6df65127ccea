/*
 * Declares a final class with no fields or methods.
 */
package com.kwai.dracarys.home;

public final class HomeHelper {
}
