/*
 * Recomputes the bottom margin of each emitted view from an icon size, that view's entry in
 * baseMarginMap, and a spacing that depends on bottomSpaceVisible.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.dialog.UiHelper;

import io.reactivex.functions.Consumer;

final class DetailFitFloatMarginConsumer implements Consumer {
    private final DetailFitFloatContentBottomMarginPresenter presenter;

    @Override
    public final void accept(final Object o) {
        // The item must be a View with MarginLayoutParams, and it must have an entry in
        // baseMarginMap or intValue throws. For example, with an icon of 40, a base of 10 and a
        // pick margin of 16, the margin becomes 66.
        final View view = (View) o;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size) + presenter.baseMarginMap.get(view).intValue() + (presenter.bottomSpaceVisible ? UiHelper.dimenPixelOffset(R.dimen.detail_pick_margin_bottom) : UiHelper.dimenPixelOffset(R.dimen.detail_pick_full_screen_margin_bottom));
    }

    DetailFitFloatMarginConsumer(final DetailFitFloatContentBottomMarginPresenter presenter) {
        this.presenter = presenter;
    }
}
