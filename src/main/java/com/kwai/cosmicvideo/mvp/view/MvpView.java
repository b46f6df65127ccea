package com.kwai.cosmicvideo.mvp.view;

import android.content.Context;

/** A view a presenter drives. */
public interface MvpView {
    Context getContext();
}
