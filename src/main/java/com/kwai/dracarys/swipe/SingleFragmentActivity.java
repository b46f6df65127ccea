package com.kwai.dracarys.swipe;

/**
 * A {@link SwipeActivity} whose single fragment can be swiped away: a subclass turns the swipe
 * layout on by returning true from {@link #isSwipeBackEnabled()}.
 */
public abstract class SingleFragmentActivity extends SwipeActivity {

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean shouldUseSwipeLayout() {
        return isSwipeBackEnabled();
    }
}
