/*
 * Tab item layout that looks up its placeholder, name and mark text views by id once inflation
 * finishes. init writes the given name into the placeholder and name views, using pixel sizes
 * converted from 17 and 16 dp and a fixed name colour. The tab lookup methods required by the
 * listener interface return 0 or null for every argument.
 */
package com.kwai.dracarys.search.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.message.widget.PagerSlidingTabStrip;
import com.velbeno.utility.DisplayUtils;

public class ChannelTabItemView extends RelativeLayout implements PagerSlidingTabStrip.Tab.TabAdapterListener {
    private Paint mPaint;
    private int markColor = -43008;
    private View tabView;
    private int nameTextColor = -14540254;
    private TextView nameView;
    /**
     * Converted from dp to pixels once per instance, using the application context instead of this
     * view's context.
     */
    private int nameTextSize = DisplayUtils.dip2px(KwaiApp.getAppContext(), 16.0f);
    private TextView markView;
    private int placeholderTextSize = DisplayUtils.dip2px(KwaiApp.getAppContext(), 17.0f);
    private TextView placeholderView;
    private float selectedScale;

    public ChannelTabItemView(Context context) {
        super(context);
    }

    public ChannelTabItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelTabItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null if the inflated layout lacks that id, which is why init checks
        // before use.
        this.placeholderView = (TextView) findViewById(R.id.zhanwei);
        this.nameView = (TextView) findViewById(R.id.channel_tab_item_name);
        this.markView = (TextView) findViewById(R.id.tab_mark);
    }

    private void init(String name) {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        if (this.placeholderView != null) {
            this.placeholderView.setText(name);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already-converted pixel size is applied
            // without being scaled again.
            this.placeholderView.setTextSize(0, this.placeholderTextSize);
        }
        if (this.nameView != null) {
            this.nameView.setText(name);
            this.nameView.setTextSize(0, this.nameTextSize);
            this.nameView.setTextColor(this.nameTextColor);
        }
    }

    private static void reset() {
    }

    @Override
    public final int getTabPosition(String str) {
        // Returns 0 whatever id is passed.
        return 0;
    }

    @Override
    public final PagerSlidingTabStrip.Tab getTabById(String str) {
        return null;
    }

    @Override
    public final PagerSlidingTabStrip.Tab getDelegateTab(int i) {
        return null;
    }

    @Override
    public final String getTabId(int i) {
        return null;
    }
}
