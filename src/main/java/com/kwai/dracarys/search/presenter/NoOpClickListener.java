/*
 * Supplies one shared click listener that ignores every click; the private constructor keeps
 * sNoOpListener the only instance.
 */
package com.kwai.dracarys.search.presenter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  static final View.OnClickListener sNoOpListener = new NoOpClickListener();

  private NoOpClickListener() {
    // Private constructor
  }

  @Override
  public final void onClick(View view) {
    // NO-OP
  }
}
