package com.velbeno.gifshow.paging.log.show;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the items that were shown on to its callback, keeping those the callback wants logged.
 */
public class ShowLogger<T> {
  private final ShowLogCallback<T> mCallback;

  public ShowLogger(ShowLogCallback<T> callback) {
    mCallback = callback;
  }

  public void log(List<T> shownItems) {
    List<T> logged = new ArrayList<>();
    for (T item : shownItems) {
      if (item != null && mCallback.shouldLog(item)) {
        logged.add(item);
      }
    }
    if (!logged.isEmpty()) {
      mCallback.onLog(logged);
    }
  }
}
