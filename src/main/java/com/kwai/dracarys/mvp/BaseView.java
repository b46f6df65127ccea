package com.kwai.dracarys.mvp;

/**
 * A view of the MVP screens, driven by its presenter.
 */
public interface BaseView {
}
