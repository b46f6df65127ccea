/*
 * Closes the input screen on a cancel tap by finishing the presenter's host activity, which it
 * looks up from the presenter at click time.
 */
package com.kwai.dracarys.search.presenter;

import android.view.View;

final class SearchInputCancelListener implements View.OnClickListener {
  private final SearchInputHeaderPresenter presenter;

  @Override
  public final void onClick(View view) {
    presenter.getActivity().finish();
  }

  SearchInputCancelListener(SearchInputHeaderPresenter presenter) {
    this.presenter = presenter;
  }
}
