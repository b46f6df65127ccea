/*
 * Activity base that, when shouldUseSwipeLayout returns true (the default), wraps the window
 * content in a SwipeLayout during onCreate and builds a SwipeComponent over it. Subclasses steer
 * this by overriding shouldUseSwipeLayout and isEdgeSwipeEnabled.
 */
package com.kwai.dracarys.swipe;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.ViewUtils;

public abstract class SwipeBaseActivity extends BaseActivity {


    private SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public final SwipeComponent getSwipeComponent() {
        return swipeComponent;
    }

    /**
     * 此Activity绑定了侧滑布局，在设置内容时设置到swipelayout中
     */
    public SwipeLayout swipeLayout;
    /**
     * Stays null when shouldUseSwipeLayout returns false.
     */
    private SwipeComponent swipeComponent;

    protected boolean shouldUseSwipeLayout() {
        return true;
    }

    protected boolean isEdgeSwipeEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldUseSwipeLayout()) {
            SwipeLayout swipeLayout = (SwipeLayout) ViewUtils.createSwipeLayout(this);
            // A null listener means a completed swipe finishes this activity; bind also moves the
            // decor view's first child into the layout.
            new SwipeHelper.SwipeBinder(swipeLayout)
                    .bind(this, null);
            this.swipeLayout = swipeLayout;
            swipeLayout.setDirection(SwipeLayout.SwipeDirection.LEFT);
            // With ignoreEdge false, a swipe that starts at the left edge does not fire onSwiped.
            swipeLayout.setIgnoreEdge(false);
            swipeComponent = SwipeComponentFactory.create(this, swipeLayout, null, isEdgeSwipeEnabled());
        }
    }
}
