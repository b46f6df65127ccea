package com.velbeno.gifshow.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterBase;

/**
 * A row of a {@link RecyclerAdapter}: its view and the presenter tree that fills it. The tree is
 * created on the row's view here and bound again for each item the row shows.
 */
public class PresenterViewHolder extends RecyclerView.ViewHolder {
  public final PresenterBase mPresenter;

  public PresenterViewHolder(View itemView, PresenterBase presenter) {
    super(itemView);
    mPresenter = presenter;
    mPresenter.create(itemView);
  }

  /**
   * An object bound to a row besides its item; an adapter may hand its rows a subclass that
   * carries more (see {@link RecyclerAdapter#createItemContext}).
   */
  public static class ItemContext {
    public ItemContext() {
    }

    public ItemContext(ItemContext context) {
    }
  }
}
