package com.velbeno.gifshow.pagelist;

import java.util.List;

/**
 * One page of a paged list: its items and whether a further page can be asked for.
 */
public interface ListResponse<MODEL> {
  List<MODEL> getItems();

  boolean hasMore();
}
