/*
 * Keeps one process-wide list, guarded by the instance lock, of the messages posted as
 * notifications and not yet opened; PushGlobals adds a message when it is shown and removes it
 * when it is tapped.
 */
package com.velbeno.gifshow.push;

import android.content.Context;
import android.text.TextUtils;

import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages shown as notifications and not opened yet.
 */
public final class PushMessageManager {
  private static PushMessageManager sInstance;
  private final List<PushMessageData> messages = new ArrayList<>();

  public static synchronized PushMessageManager getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new PushMessageManager();
    }
    return sInstance;
  }

  public synchronized List<PushMessageData> getPushMessages() {
    return new ArrayList<>(messages);
  }

  synchronized void add(PushMessageData message) {
    messages.add(message);
  }

  /**
   * Walks backwards so that removing index i does not shift entries still to be checked; every
   * entry with the same push id is removed, and two null ids count as equal.
   */
  synchronized void remove(PushMessageData message) {
    for (int i = messages.size() - 1; i >= 0; i--) {
      if (TextUtils.equals(messages.get(i).mPushId, message.mPushId)) {
        messages.remove(i);
      }
    }
  }

  public void createNotificationChannel() {
    PushManager.getInstance().createNotificationChannel();
  }
}
