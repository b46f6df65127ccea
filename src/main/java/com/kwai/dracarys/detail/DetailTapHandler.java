package com.kwai.dracarys.detail;

/**
 * Taps on the detail page that like the photo: a double tap, or each tap of a quick series. The
 * point is where the heart shows; -1 for no point.
 */
public interface DetailTapHandler {
    boolean onVerticalSwipe(float x, float y);

    boolean onHorizontalSwipe(float x, float y);
}
