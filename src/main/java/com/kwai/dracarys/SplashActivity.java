/*
 * Logs the open-screen page, then after a 1000 or 200 ms delay starts HomeActivity and finishes
 * with a fade; back presses are ignored.
 */
package com.kwai.dracarys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.opensdk.R;
import com.velbeno.gifshow.activity.BaseActivity;

public final class SplashActivity extends BaseActivity {

  private static final int SPLASH_DELAY_MS = 1000;
  private static final int SHORT_DELAY_MS = 200;
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    KanasLogger.setCurrentPage(Page.builder().name("OPEN_SCREEN_PAGE").build());
    // A launcher MAIN intent into a task that already has activities below this one finishes the
    // splash at once and schedules no home launch.
    if (!isTaskRoot()) {
      final Intent intent = getIntent();
      final String intentAction = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && !TextUtils.isEmpty(intentAction)
            && TextUtils.equals(intentAction, Intent.ACTION_MAIN)) {
        finish();
        return;
      }
    }

    if (KwaiApp.getAppContext().needsLongSplash()) {
      mainHandler.postDelayed(() -> goToHomeAndFinish(), SPLASH_DELAY_MS);
    } else {
      mainHandler.postDelayed(() -> goToHomeAndFinish(), SHORT_DELAY_MS);
    }
  }

  private void goToHomeAndFinish() {
    // When isActive is false, no HomeActivity starts, but the splash still finishes.
    if (isActive) {
      startActivity(new Intent(this, HomeActivity.class));
    }
    finish();
    overridePendingTransition(R.anim.fade_in, com.velbeno.widget.R.anim.fade_out);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Drops any pending delayed call, so goToHomeAndFinish never runs after destruction.
    mainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public final void onBackPressed() {
    // forbidden to back press here
  }
}
