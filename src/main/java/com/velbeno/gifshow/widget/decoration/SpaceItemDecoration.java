package com.velbeno.gifshow.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels between neighbouring rows of a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  private final int mSpace;

  public SpaceItemDecoration(int space) {
    mSpace = space;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.top = parent.getChildAdapterPosition(view) > 0 ? mSpace : 0;
  }
}
