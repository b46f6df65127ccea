/*
 * A view contract that adds no methods to MvpView.
 */
package com.kwai.cosmicvideo.mvp.view;


public interface SeriesStartView extends MvpView {
}
