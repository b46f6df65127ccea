/*
 * Chooses between two bottom margins for the pick view, depending on how much of the screen is
 * visible above the navigation bar. Sizes are read in onCreate, and the margin is applied and
 * rechecked on bind. A layout listener on the content view rechecks after later layout changes,
 * and the margin is rewritten only when the small/large state flips.
 */
package com.kwai.dracarys.detail.presenter;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.smile.inject.api.annotation.Injectable;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.DisplayUtils;

@Injectable
public class DetailPickFitBottomMarginPresenter extends PresenterBase {
    @BindView(R.id.pick_view)
    View mPickView;

    View               contentView;
    Point              navigationBarSize;
    Point              screenSize;
    /**
     * Starts true, so the first applyBottomMargin in onBind uses the small margin until a check
     * says otherwise.
     */
    private boolean    isBottomMarginSmall = true;
    private boolean    layoutListenerAdded;
    private final View.OnLayoutChangeListener layoutChangeListener = new DetailPickFitBottomMarginLayoutListener(this);

    public DetailPickFitBottomMarginPresenter() {}

    private void handleLayoutChange(int top, int bottom) {
        // Skips empty changes and a zero top. With screen height 2340 and navigation bar 126 the
        // cut-off is 2214: a top of 2200, or exactly 2340, goes on to the check, while 2300 is
        // ignored.
        if (top == bottom || top == 0) {
            return;
        }
        if (top != this.screenSize.y && top > this.screenSize.y - this.navigationBarSize.y) {
            return;
        }
        updateBottomMarginState();
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.navigationBarSize = DisplayUtils.getNavigationBarSize(this.getActivity());
        this.screenSize = DisplayUtils.getScreenSize(this.getActivity());
        this.contentView = this.getActivity().findViewById(android.R.id.content);
    }

    @Override
    protected final void onBind() {
        applyBottomMargin();
        // If the content view already spans the screen height, the state is checked and the
        // listener registered now; otherwise a DetailPickFitBottomMarginRunnable is posted to the
        // content view.
        if (this.contentView.getHeight() == this.screenSize.y) {
            updateBottomMarginState();
            registerLayoutListener();
        } else {
            this.contentView.post(new DetailPickFitBottomMarginRunnable(this));
        }
    }

    private void checkLayoutAndRegister() {
        if (this.contentView.getHeight() == this.screenSize.y) {
            updateBottomMarginState();
        }
        registerLayoutListener();
    }

    final void updateBottomMarginState() {
        boolean isSmallMargin = true;
        // The margin is small only when a navigation bar exists and the visible height is at most
        // the screen height minus the bar. With screen 2340 and bar 126, visible 2214 gives the
        // small margin and 2340 gives the full-screen one.
        if (this.navigationBarSize.y == 0 || DisplayUtils.getVisibleHeight(this.getActivity()) > this.screenSize.y - this.navigationBarSize.y) {
            isSmallMargin = false;
        }

        if (isSmallMargin != this.isBottomMarginSmall) {
            this.isBottomMarginSmall = isSmallMargin;
            applyBottomMargin();
        }
    }

    private void applyBottomMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mPickView.getLayoutParams();
        if (this.isBottomMarginSmall) {
            layoutParams.bottomMargin = UiHelper.dimenPixelOffset(R.dimen.detail_pick_margin_bottom);
        } else {
            layoutParams.bottomMargin = UiHelper.dimenPixelOffset(R.dimen.detail_pick_full_screen_margin_bottom);
        }
        this.mPickView.setLayoutParams(layoutParams);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.contentView != null) {
            this.contentView.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
    }

    final void registerLayoutListener() {
        // The flag stops the listener from being added twice across binds.
        if (!this.layoutListenerAdded) {
            this.layoutListenerAdded = true;
            this.contentView.addOnLayoutChangeListener(this.layoutChangeListener);
        }
    }

    private boolean isKeyboardShowing() {
        if (this.navigationBarSize.y == 0) {
            return false;
        }
        if (DisplayUtils.getVisibleHeight(this.getActivity()) <= this.screenSize.y - this.navigationBarSize.y) {
            return true;
        }
        return false;
    }
}
