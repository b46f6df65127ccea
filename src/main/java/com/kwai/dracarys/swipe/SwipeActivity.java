/*
 * Hosts a single fragment supplied by a subclass inside a fixed container layout. onCreate first
 * runs the base class setup, then sets the container layout and, unless fragmentAttached is true,
 * swaps in the fragment from createFragment. Because shouldUseSwipeLayout returns false here, the
 * base class builds no swipe layout for these activities.
 */
package com.kwai.dracarys.swipe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.kwai.cosmicvideo.R;

public abstract class SwipeActivity extends SwipeBaseActivity {

    private static final int FRAGMENT_CONTAINER_ID = R.id.fragment_container;
    private static final int LAYOUT_ID = R.layout.activity_container;

    /**
     * Only read here; a subclass that sets it to true before this onCreate runs keeps the
     * container empty.
     */
    protected boolean fragmentAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_ID);
        if (!fragmentAttached) {
            attachFragment();
        }
    }

    /**
     * the fragment to be attached
     * @return fragment to be attached
     */
    protected abstract Fragment createFragment();

    protected final void attachFragment() {
        Fragment fragment = createFragment();
        // A null fragment leaves the container empty instead of failing.
        if (fragment == null)
            return ;
        FragmentManager fragManager = getSupportFragmentManager();
        fragManager.beginTransaction()
                .replace(FRAGMENT_CONTAINER_ID, fragment)
                .commitAllowingStateLoss();
    }

    private Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(FRAGMENT_CONTAINER_ID);
    }

    private static int getFragmentContainerId() {
        return FRAGMENT_CONTAINER_ID;
    }

    private static int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected boolean shouldUseSwipeLayout() {
        return false;
    }

}
