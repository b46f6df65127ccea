/*
 * Receives the startup reporter's completion and posts an ApplyConfigTask carrying its event data
 * to the Kanas handler, so the work runs on that handler's thread.
 */
package com.kwai.kanas;

import com.kwai.kanas.upload.StartupReporter;
import com.kwai.kanas.upload.model.EventData;

final class BackgroundEventDispatcher implements StartupReporter.StartupListener {

  private final Kanas kanas;

  @Override
  public final void onStartupComplete(EventData eventData) {
    Kanas kanas = this.kanas;
    kanas.handler.post(new ApplyConfigTask(kanas, eventData));
  }

  BackgroundEventDispatcher(Kanas kanas) {
    this.kanas = kanas;
  }
}
