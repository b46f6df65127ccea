/*
 * Scrolls a screen back to its top by walking its view hierarchy from a root view. Each list,
 * recycler or scroll view met on the way is scrolled up. A ViewPager whose adapter can yield the
 * current page's fragment is followed into that fragment's view only, while any other container
 * has every child walked recursively. A view implementing ScrollToTopTarget ends the walk on its
 * branch and is asked to scroll itself. Lists far below the top jump there at once, and nearer
 * ones animate.
 */
package com.velbeno.gifshow.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velbeno.gifshow.loading.IndexedFragmentAdapter;

public final class ScrollToTopHelper {

    /**
     * Result codes of getRecyclerTopState; FAR and NEAR decide between jumping and animating.
     */
    public static final int STATE_NO_CHILD = -1;
    public static final int STATE_AT_TOP = 0;
    public static final int STATE_FAR = 1;
    public static final int STATE_NEAR = 2;

    private static void scrollActivityToTop(Activity activity) {
        scrollViewToTop(activity.getWindow().getDecorView());
    }

    private static void scrollFragmentToTop(Fragment fragment) {
        // getView may return null, in which case scrollViewToTop does nothing, because null fails
        // every instanceof check.
        scrollViewToTop(fragment.getView());
    }

    /**
     * A loop rather than plain recursion, so that a ViewPager can swap the current view for its
     * current page's fragment view. A ScrollToTopTarget ends the walk there and scrolls itself.
     */
    private static void scrollViewToTop(View view) {
        while (!(view instanceof ScrollToTopTarget)) {
            if (view instanceof ListView) {
                scrollListToTop((ListView) view);
            } else if (view instanceof RecyclerView) {
                scrollRecyclerToTop((RecyclerView) view);
            } else if (view instanceof ScrollView) {
                ((ScrollView) view).fullScroll(ScrollView.FOCUS_UP);
            } else if (view instanceof android.support.v4.view.z) {
                view.scrollTo(0, 0);
            }
            // A view that is not a container ends the walk here, after any scrolling done above.
            if (!(view instanceof ViewGroup)) {
                break;
            }
            if (view instanceof ViewPager) {
                ViewPager child = (ViewPager) view;
                PagerAdapter adapter = child.getAdapter();
                int index = child.getCurrentItem();
                if (adapter instanceof android.support.v4.app.x) {
                    // The adapter hands out its current fragment directly
                    if (adapter.getCount() <= 0) break;
                    Fragment fragment = ((android.support.v4.app.x) adapter).nF();
                    if (fragment != null && fragment.getView() != null) {
                        view = fragment.getView();
                        continue;
                    } else {
                        break;
                    }
                } else if (adapter instanceof IndexedFragmentAdapter) {
                    // Look up the fragment of the current page
                    Fragment childFragment = ((IndexedFragmentAdapter) adapter).getFragment(index);
                    // Only the current page is followed; any other pages the pager keeps are left
                    // as they are.
                    if (childFragment != null && childFragment.getView() != null) {
                        view = childFragment.getView();
                        continue;
                    } else {
                        break;
                    }
                }
            }
            ViewGroup vg = (ViewGroup) view;
            // Each child starts its own walk, so targets and pagers deeper in the tree are handled
            // by those calls.
            for (int i = 0; i < vg.getChildCount(); i++) {
                scrollViewToTop(vg.getChildAt(i));
            }
            break;
        }
        // A target reaches this point either as the starting view or as a page fragment's view
        // swapped in by the loop.
        if (view instanceof ScrollToTopTarget) {
            ((ScrollToTopTarget) view).scrollToTop();
        }
    }

    private static void scrollListToTop(AbsListView absListView) {
        int childCount = absListView.getChildCount();
        if (childCount == 0) {
            return;
        }

        int topPosition = absListView.getPositionForView(absListView.getChildAt(0));
        // Integer division compares the first visible position with the number of visible rows.
        // With 10 rows shown and position 35 at the top, 35 / 10 is 3, so the list jumps; at
        // position 25 the result is 2 and it scrolls smoothly.
        if (topPosition / childCount > 2) {
            // far from the top: jump there instead of animating
            absListView.requestFocusFromTouch();
            absListView.smoothScrollBy(0, 0);
            // setSelection moves straight to row 0 without animation.
            absListView.setSelection(0);
        } else {
            absListView.smoothScrollToPosition(0);
        }
    }

    /**
     * 返回列表滚动状态，定义参考：
     *
     * @see #STATE_NO_CHILD
     * @see #STATE_AT_TOP
     * @see #STATE_FAR
     * @see #STATE_NEAR
     */
    private static int getRecyclerTopState(RecyclerView listView) {
        int childCount = listView.getChildCount();
        int result;
        if (childCount == 0) {
            result = STATE_NO_CHILD;
        } else if (listView.getChildAdapterPosition(listView.getChildAt(0)) / childCount > 2) {
            // Uses the same far rule as the ListView case, measured in adapter positions.
            result = STATE_FAR;
        } else if (listView.getChildAt(0) != null
                && listView.getLayoutManager().getPosition(listView.getChildAt(0)) == 0
                && listView.getChildAt(0).getTop() == 0) {
            // At the top means item 0 is the first child and its top edge sits at the view's top
            // edge, with no offset left.
            result = STATE_AT_TOP;
        } else {
            result = STATE_NEAR;
        }
        return result;
    }

    /**
     * 滚动到顶部
     */
    private static void scrollRecyclerToTop(RecyclerView listView) {
        switch (getRecyclerTopState(listView)) {
            case STATE_FAR:
                listView.scrollToPosition(0);
                break;
            case STATE_NEAR:
                listView.smoothScrollToPosition(0);
                break;
            // There is nothing to do when the list has no children or is already at the top.
            case STATE_AT_TOP:
            case STATE_NO_CHILD:
            default:
                break;
        }
    }
}
