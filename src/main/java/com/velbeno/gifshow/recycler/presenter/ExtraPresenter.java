package com.velbeno.gifshow.recycler.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterBase;

/**
 * A presenter added to a tree for its subclasses' extra work; by itself it does nothing.
 */
public class ExtraPresenter extends PresenterBase {
}
