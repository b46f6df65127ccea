/*
 * Binds annotated fields against the given root view via ButterKnife and keeps a name and a public
 * ready flag.
 */
package com.kwai.dracarys.h5.jsinject;

import android.view.View;

import butterknife.ButterKnife;

public final class JsInjectHolder {
  private final String name;

  public boolean ready;

  public JsInjectHolder(View root, String name) {
    ButterKnife.bind(this, root);
    this.name = name;
  }

  private boolean isReady() {
    return ready;
  }

  private static void prepare() {}

  private static void reset() {}

  private static void release() {}

}
