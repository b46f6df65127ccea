/*
 * Runnable posted on the main looper by LifecycleCallbacks to refresh the debug page info view of
 * the tracked activity. It does nothing if the activity is gone, finishing, or lacks that view.
 */
package com.kwai.kanas;

import android.view.View;

import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.res.R;

final class PageInfoViewUpdater implements Runnable {

  private final LifecycleCallbacks lifecycle;

  @Override
  public final void run() {
    LifecycleCallbacks lifecycle = this.lifecycle;
    if (lifecycle.activity == null || lifecycle.activity.isFinishing()) {
      return;
    }
    View view = lifecycle.activity.getWindow().getDecorView();
    if (view == null) {
      return;
    }
    PageInfoView infoView = view.findViewById(R.id.kanas_debug_layout_page_info);
    if (infoView != null) {
      infoView.refresh();
    }
  }

  PageInfoViewUpdater(LifecycleCallbacks listener) {
    lifecycle = listener;
  }
}
