package com.velbeno.gifshow.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.kuaishou.android.widget.R;
import com.kuaishou.android.widget.adapter.BaseListAdapter;

import java.util.List;

/**
 * Row adapter for the dialog. Rows are recycled, so any view property set for one item must also
 * be set for every other item.
 */
final class ListDialogBuilder$2 extends BaseListAdapter<ListDialogBuilder.ListItem> {
    final ListDialogBuilder builder;
    final TextView val$titleTv;

    ListDialogBuilder$2(ListDialogBuilder builder, List x0, TextView textView) {
        super(x0);
        this.builder = builder;
        this.val$titleTv = textView;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListDialogBuilder.ListItem item = getItem(position);
        View convertView2 = convertView == null ? LayoutInflater.from(this.builder.mContext).inflate(R.layout.qlist_alert_dialog_item, parent, false) : convertView;
        if (item != null) {
            TextView textView = (TextView) convertView2.findViewById(R.id.qlist_alert_dialog_item_text);
            textView.setText(item.text);
            if (item.textSizeRes > 0) {
                // Unit 0 is pixels, which matches getDimension(), since it returns pixels.
                textView.setTextSize(0, textView.getResources().getDimension(item.textSizeRes));
            }
            textView.setTextColor(item.textColor);
            Button btn = (Button) convertView2.findViewById(R.id.qlist_alert_dialog_item_btn);
            // Both branches set visibility because a recycled row may still show the button from
            // an earlier item.
            if (TextUtils.isEmpty(item.subText)) {
                btn.setVisibility(8);
            } else {
                btn.setText(item.subText);
                btn.setVisibility(0);
            }
        }
        // Dark rows keep the background from the layout.
        if (!this.builder.dark) {
            setItemBackground(position, convertView2);
        }
        return convertView2;
    }

    /**
     * Picks the background by position. With three items: 0 gets top, 1 center, 2 bottom. A single
     * item gets the bottom shape when a visible title sits above it, and the one-item shape
     * otherwise.
     */
    private void setItemBackground(int position, View convertView) {
        if (position == 0) {
            if (position == getCount() - 1) {
                if (this.val$titleTv.getVisibility() == 0) {
                    convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.popup_one_item_bg);
                }
            } else {
                convertView.setBackgroundResource(R.drawable.popup_top_bg);
            }
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.popup_center_bg);
        }
    }
}
