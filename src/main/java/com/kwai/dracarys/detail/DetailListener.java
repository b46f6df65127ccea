/*
 * A single no-argument callback, fired when the detail changes.
 */
package com.kwai.dracarys.detail;

public abstract interface DetailListener
{
  public abstract void onDetailChanged();
}
