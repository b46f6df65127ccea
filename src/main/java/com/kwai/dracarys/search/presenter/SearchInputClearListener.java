/*
 * Empties the search field on a tap by clearing the Editable of the presenter's editText, read at
 * click time.
 */
package com.kwai.dracarys.search.presenter;

import android.view.View;

final class SearchInputClearListener implements View.OnClickListener {
  private final SearchInputHeaderPresenter presenter;

  @Override
  public final void onClick(View view) {
    presenter.editText.getText().clear();
  }

  SearchInputClearListener(SearchInputHeaderPresenter presenter) {
    this.presenter = presenter;
  }
}
