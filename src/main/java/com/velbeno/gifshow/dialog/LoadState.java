/*
 * Integer constants naming load states, from unknown (0) through paused (7).
 */
package com.velbeno.gifshow.dialog;

public interface LoadState{

  int UNKNOWN = 0;
  int STATE_LOADING = 1;
  int STATE_FAILED = 2;
  int STATE_EMPTY = 3;
  int STATE_SUCCESS = 4;
  int STATE_RETRYING = 5;
  int STATE_CANCELLED = 6;
  int STATE_PAUSED = 7;
}
