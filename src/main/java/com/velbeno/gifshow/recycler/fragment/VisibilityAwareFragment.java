/*
 * Tracks whether the fragment is really on screen, with three conditions: the view exists, the
 * last visible hint was true and the fragment is resumed. lazyLoad runs when all three hold and
 * resetLazyLoad when visibility is lost. setUserVisibleHint, onViewCreated, onResume and onPause
 * each re-check the flags, so whichever of them completes the three conditions triggers the load.
 * onCreate also reports the page to Kanas unless shouldSkipPageTracking says otherwise, and the
 * load-state callbacks are empty hooks.
 */
package com.velbeno.gifshow.recycler.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Page;
import com.velbeno.gifshow.dialog.PageCodes;
import com.velbeno.gifshow.loading.LoadStateListener;
import com.velbeno.gifshow.recycler.BaseFragment;
import com.velbeno.gifshow.recycler.PagePresenterHost;

public class VisibilityAwareFragment extends BaseFragment implements LoadStateListener, PageCodes, PagePresenterHost<Fragment> {
    /**
     * lazyLoaded 只在 view 已创建、userVisible=true 且 isResumed 时被置为真
     */
    private boolean viewCreated = false; // between onViewCreated and onDestroyView
    public boolean userVisible = false; // last value passed to setUserVisibleHint
    private boolean lazyLoaded = false;

    protected boolean isVisibilityEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldSkipPageTracking()) {
            // Runs in onCreate, before any view exists, so a getPageCode override must not rely on
            // view state.
            Kanas.get().setCurrentPage(getPage());
        }
    }

    protected boolean shouldSkipPageTracking() {
        return false;
    }

    public Page getPage() {
        return Page.builder().name(getPageCode()).build();
    }

    @Override
    public String getPageCode() {
        return "UNDEFINE";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view was created.
        if (userVisible && isResumed() && !isLazyLoaded()) {
            lazyLoad(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // userVisible is cleared as well, so after the view is recreated a new
        // setUserVisibleHint(true) or a prior true hint is needed before lazyLoad runs again.
        userVisible = false;
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisible != isVisibleToUser) {
            userVisible = isVisibleToUser;
        }
        // Acts only once the view exists and the fragment is resumed; otherwise onViewCreated or
        // onResume makes the same check later.
        if (viewCreated && isResumed()) {
            if (userVisible && !isLazyLoaded()) {
                lazyLoad(false);
            } else if (!userVisible && isLazyLoaded()){
                resetLazyLoad();
            }
        }
    }

    /**
     * 变为可见时调用
     */
    @CallSuper
    public void lazyLoad(boolean activeByLifeCycle) {
        // activeByLifeCycle is true only when onResume triggers the load; overrides must call
        // super so the flag is set.
        lazyLoaded = true;
    }

    /**
     * 变为不可见或 onPause 时调用
     */
    @CallSuper
    private void resetLazyLoad() {
        lazyLoaded = false;
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        // Clearing the flag on pause lets the next onResume load again.
        if (viewCreated && userVisible && isLazyLoaded()) {
            resetLazyLoad();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        if (viewCreated && userVisible && !isLazyLoaded()) {
            // True marks a load triggered by the lifecycle rather than by a visibility change.
            lazyLoad(true);
        }
    }

    private boolean isLazyLoaded() {
        return lazyLoaded;
    }

    private boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadSuccess() {
    }

    /**
     * Final and empty, so subclasses cannot react to a failed load or a reset through these hooks.
     */
    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onReset() {
    }

    // PagePresenterHost
    @Override
    public final Fragment getFragment() {
        return this;
    }
}
