/*
 * Declared as an annotation that holds two int mode constants.
 */
package com.velbeno.gifshow.dialog;

public @interface ShowMode {

  int MODE_ONE = 1;

  int MODE_TWO = 2;
}
