package com.kwai.dracarys.demo;

import com.smile.gifmaker.mvps.presenter.PresenterBase;

/**
 * The MVP framework's sample presenter, registered with the app's injectors; no screen binds it.
 */
public class DemoPresenter extends PresenterBase {
}
