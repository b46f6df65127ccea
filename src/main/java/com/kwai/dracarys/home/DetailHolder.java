/*
 * Mutable box holding one DetailViewState, which PlayHolderBinder exposes for injection.
 */
package com.kwai.dracarys.home;

import com.kwai.dracarys.detail.DetailViewState;

public class DetailHolder {
  public DetailViewState detail;
}
