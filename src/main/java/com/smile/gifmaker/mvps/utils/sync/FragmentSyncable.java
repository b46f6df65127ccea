package com.smile.gifmaker.mvps.utils.sync;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public interface FragmentSyncable<T> {
  /**
   * Syncs until the fragment is destroyed; onSync runs after each sync.
   */
  void startSyncWithFragment(Observable<FragmentEvent> lifecycle, Consumer<T> onSync);
}
