package com.velbeno.gifshow.recycler;

/**
 * A step in the life of a list page, sent on RecyclerHost.observeLifecycle(): 1 resume, 2 load
 * success, 3 loading, 4 pause, 5 destroy, 6 a load of the page list started (firstPage tells a
 * refresh).
 */
public class RecyclerEvent {
  public final int type;
  public final RecyclerHost host;
  public final boolean firstPage;

  public RecyclerEvent(int type, RecyclerHost host) {
    this(type, host, false);
  }

  public RecyclerEvent(int type, RecyclerHost host, boolean firstPage) {
    this.type = type;
    this.host = host;
    this.firstPage = firstPage;
  }
}
