package com.velbeno.gifshow.paging.log.show;

import java.util.List;

/**
 * Decides which shown items are logged and logs them, a batch at a time.
 */
public interface ShowLogCallback<T> {
  boolean shouldLog(T item);

  void onLog(List<T> items);
}
