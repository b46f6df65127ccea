package com.kwai.dracarys.crossswipe;

import android.support.v4.app.Fragment;

/**
 * Pages of a CrossSwipeFragment: rows top to bottom, each a row of detail pages left to right.
 */
public interface CrossSwipeAdapter {
  /** Number of rows. */
  int getPageCount();

  /** Number of detail pages in the row. */
  int getPageType(int position);

  /** The fragment laid over the row's detail pages. */
  BaseCrossSwipeFragment createChildItem(int page);

  Fragment createDetailFragment(int verticalIndex, int horizontalIndex);
}
