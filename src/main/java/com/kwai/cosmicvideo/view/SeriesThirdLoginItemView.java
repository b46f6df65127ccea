/*
 * Shows one third-party login choice as an icon and a label. The constructor inflates the item
 * layout into itself and binds its two children. setThirdItem then fills them from a
 * ThirdLoginItem, which must be non-null because it is dereferenced directly.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.account.login.ThirdLoginItem;
import com.kwai.cosmicvideo.util.ScreenUtils;

public class SeriesThirdLoginItemView extends RelativeLayout {
    @BindView(R.id.icon_view)
    View iconView;
    @BindView(R.id.name_view)
    TextView nameView;

    /**
     * The item last passed to setThirdItem.
     */
    private ThirdLoginItem thirdItem;

    public SeriesThirdLoginItemView(Context context) {
        // Only this one-argument constructor is public; it chains down with no attributes and
        // default style 0.
        this(context, (AttributeSet) null);
    }

    private SeriesThirdLoginItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SeriesThirdLoginItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bind, because bind looks up the ids among the inflated
        // children.
        ScreenUtils.inflate(this, R.layout.series_third_login_item);
        ButterKnife.bind(this);
    }

    public void setThirdItem(ThirdLoginItem item) {
        this.thirdItem = item;
        nameView.setText(item.getName(getResources()));
        iconView.setBackgroundResource(item.getIconRes());
    }
}
