package com.kwai.dracarys.mvp;

/** A screen a presenter drives; each screen's interface adds what its presenter calls. */
public interface BaseView {
}
