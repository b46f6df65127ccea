/*
 * Shows a share target as an icon with an optional name. The constructor inflates the share item
 * layout into itself, binds both children and centres them horizontally. setShareItem then fills
 * them from a non-null ShareItem, and hides the name when isShowName is false.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.share.ShareItem;
import com.kwai.cosmicvideo.util.ScreenUtils;

public class ShareItemView extends RelativeLayout {
    @BindView(R.id.icon_view)
    View iconView;
    @BindView(R.id.name_view)
    CustomTextView nameView;

    private ShareItem shareItem;

    public ShareItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    private ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScreenUtils.inflate(this, R.layout.share_item);
        ButterKnife.bind(this);
        // Gravity is set after inflation and applies to the inflated children within this
        // RelativeLayout.
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public final void setShareItem(ShareItem item, boolean isShowName) {
        this.shareItem = item;
        nameView.setVisibility(isShowName ? VISIBLE : GONE);
        // The text is set even when the name is hidden, so making it visible later shows the right
        // label.
        nameView.setText(item.getName(getResources()));
        iconView.setBackgroundResource(item.getIconRes());
    }
}
