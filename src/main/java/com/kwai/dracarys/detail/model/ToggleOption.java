/*
 * Mutable holder of an enabled flag and a text label.
 */
package com.kwai.dracarys.detail.model;

public final class ToggleOption {
  public boolean enabled;
  public String label;

  public ToggleOption(boolean enabled, String label) {
    this.enabled = enabled;
    this.label = label;
  }
}
