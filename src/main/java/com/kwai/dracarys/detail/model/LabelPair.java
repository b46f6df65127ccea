/*
 * Mutable pair of two strings with a pending flag that always starts false.
 */
package com.kwai.dracarys.detail.model;

public final class LabelPair {
  public String primary;
  public String secondary;
  public boolean pending = false;

  public LabelPair(String primary, String secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }
}
