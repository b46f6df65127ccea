/*
 * Tab label that blends between an unselected and a selected look as the tab strip reports scroll
 * progress. Sizes and colors start from the field defaults and can be overridden by styled
 * attributes in the constructor, by applyHighlightStyle or by setTextSizes. init must run once the
 * child views exist, because it looks them up and applies the unselected style. setPercentOffset
 * then interpolates size, color and bold weight on the name view, while the placeholder keeps the
 * title at the selected size. getOutlineBounds reports the name view's frame when outlining is
 * enabled.
 */
package com.kwai.dracarys.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.ViewUtils;

/**
 *@des tabItem
 */
public class TabItemView extends RelativeLayout implements PagerSlidingTabStrip.Tab.TabOffsetListener,PagerSlidingTabStrip.Tab.TabStyleable {
    /**
     * 各种尺寸和颜色值
     */
    private int unselectedTextSize = DisplayUtils.dip2px(KwaiApp.getAppContext(), 18.0f); // unselected
    /**
     * Both sizes default to 18dp. Without attributes or setTextSizes, only the color changes
     * between states.
     */
    private int selectedTextSize = DisplayUtils.dip2px(KwaiApp.getAppContext(), 18.0f);// selected
    private int unselectedTextColor = 0xff666666; // unselected
    private int selectedTextColor = 0xff333333; // selected
    private TextView  nameView;
    private TextView  placeholderView;// 占位控件

    /**
     * Holds the last offset applied, with its sign kept; setPercentOffset skips a value equal to
     * it.
     */
    private float percentOffset;// 偏移量
    private boolean boldText;
    private boolean outlineEnabled;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItemView, defStyle, 0);
        // Attribute indices follow the order of R.styleable.TabItemView; the field
        // initializers supply the defaults.
        selectedTextSize = typedArray.getDimensionPixelSize(2, selectedTextSize);
        unselectedTextSize = typedArray.getDimensionPixelSize(4, unselectedTextSize);
        selectedTextColor = typedArray.getColor(1, selectedTextColor);
        unselectedTextColor = typedArray.getColor(3, unselectedTextColor);
        outlineEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * Only the stored colors change here. The name view picks them up at the next init, or at the
     * next setPercentOffset call with a new value.
     */
    public final void applyHighlightStyle() {
        this.unselectedTextColor = 0xFF5A90FF;
        this.selectedTextColor = 0xFFFFFFFF;
    }

    private void setTextSizes(int unselectedTextSize, int selectedTextSize) {
        this.unselectedTextSize = unselectedTextSize;
        this.selectedTextSize = selectedTextSize;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

    public void setEnableOutline(boolean enable) {
        this.outlineEnabled = enable;
    }

    /**
     * 初始化
     */
    public final void  init(String tabTitle){
        // Either lookup may return null when the layout lacks that id; a null view is skipped
        // here, in setTitleText and in setPercentOffset.
        placeholderView =  (TextView) findViewById(R.id.zhanwei);
        nameView = (TextView) findViewById(R.id.tab_item_name);

        if (placeholderView != null) {
            placeholderView.setText(tabTitle);
            placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        }
        if (nameView != null) {
            nameView.setText(tabTitle);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            nameView.setTextColor(unselectedTextColor);
        }
    }

    private void setTitleText(String title) {
        if (placeholderView != null) {
            placeholderView.setText(title);
        }
        if (nameView != null) {
            nameView.setText(title);
        }
    }

    @Override
    public void setPercentOffset(float percent) {
        if (percentOffset != percent) {
            if (nameView != null) {
                // The sign is ignored and the magnitude is capped at 1, so -0.3 and 0.3 look the
                // same, and 1.7 gives the fully selected look.
                float realPercent = Math.abs(percent);
                if (realPercent > 1.0f) {
                    realPercent = 1.0f;
                }
                // Linear blend: with unselected 18px, selected 24px and percent 0.5, the size is
                // 18 + 6 * 0.5 = 21px.
                float textSize = unselectedTextSize + (selectedTextSize - unselectedTextSize) * realPercent;
                // set text size
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(textSize));
                // set color
                nameView.setTextColor((ColorUtils.interpolate(unselectedTextColor, selectedTextColor, realPercent)));
                // set bold or not
                if (boldText && realPercent > 0.5f) {
                    // Fake bold turns on only past the halfway point and only after
                    // setBoldText(true); exactly 0.5 stays regular.
                    nameView.getPaint().setFakeBoldText(true);
                } else {
                    nameView.getPaint().setFakeBoldText(false);
                }
                nameView.invalidate();
            }
            percentOffset = percent;
        }
    }

    @Override
    public final void getOutlineBounds(Rect bounds) {
        // When outlining is off, bounds is left as the caller passed it.
        if (outlineEnabled) {
            bounds.set(nameView.getLeft(), nameView.getTop(), nameView.getRight(), nameView.getBottom());
        }
    }

    private static TabItemView inflate(Context context) {
        return (TabItemView) ViewUtils.inflate(context, R.layout.tab_item_layout);
    }

}
