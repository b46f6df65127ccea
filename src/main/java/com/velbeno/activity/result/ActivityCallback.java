package com.velbeno.activity.result;

import android.content.Intent;

/** Gets the result of an activity started for one. */
public interface ActivityCallback {
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
