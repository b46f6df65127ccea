/*
 * Drives the relations tab host. On bind it installs a page-change listener on the tab fragment
 * that recolors the tab titles as the pager scrolls, and it handles the action-bar back button by
 * delegating to the activity. tabAdapter must be set before onBind, because initViewPager writes
 * into it.
 */
package com.kwai.dracarys.profile.relation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.ColorUtils;

public class RelationTabHostViewPagerPresenter extends PresenterBase {
    /**
     * Despite its name, this holds the tab fragment; the presenter reads its tab strip and sets
     * its pageChangeListener field.
     */
    RelationListTabFragment tabAdapter;

    @Override
    protected final void onBind() {
        super.onBind();
        this.initViewPager();
    }

    // blends the tab title colors while the pager scrolls
    private void initViewPager() {
        // Each bind assigns a new listener to the fragment's field, replacing any earlier one.
        this.tabAdapter.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both colors are read again on every scroll callback.
                int selectedColor = RelationTabHostViewPagerPresenter.this.getResources().getColor(R.color.color_5a90ff);
                int normalColor = RelationTabHostViewPagerPresenter.this.getResources().getColor(R.color.p_color_white);
                PagerSlidingTabStrip strip = RelationTabHostViewPagerPresenter.this.tabAdapter.getTabStrip();

                // Null children are skipped, and every non-null tab child is cast to TextView.
                for(int index = 0; index < strip.getTabsContainer().getChildCount(); ++index) {
                    TextView title = (TextView)strip.getTabsContainer().getChildAt(index);
                    if (title != null) {
                        // interpolate is called with (normal, selected) for the current tab and
                        // (selected, normal) for the next tab, so the two titles blend in opposite
                        // directions as positionOffset goes from 0 to 1.
                        if (index == position) {
                            title.setTextColor(ColorUtils.interpolate(normalColor, selectedColor, positionOffset));
                        } else if (index == position + 1) {
                            title.setTextColor(ColorUtils.interpolate(selectedColor, normalColor, positionOffset));
                        } else {
                            // Every other title gets the selected color, not the normal one.
                            title.setTextColor(selectedColor);
                        }
                    }
                }

            }

            @Override
            public final void onPageSelected(int position) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        };
    }

    @OnClick(R.id.action_bar_left_btn)
    void onBackPressedClick(View view) {
        // Back works only when the host is a BaseActivity; on any other host the tap does nothing.
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity)this.getActivity()).onBackPressed();
        }

    }

}
