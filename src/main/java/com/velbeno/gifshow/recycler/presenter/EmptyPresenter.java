package com.velbeno.gifshow.recycler.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterBase;

/**
 * A presenter that does nothing: a slot of a presenter tree that is left empty.
 */
public class EmptyPresenter extends PresenterBase {
}
