/*
 * Backs a list dialog with one centred TextView row per item, in the list's order. The builder
 * supplies only the context for new rows.
 */
package com.kwai.cosmicvideo.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of a bottom list dialog: one centred text each. */
public class ListAlertAdapter extends BaseAdapter {
    private final ListAlertDialogBuilder builder;
    private final List<ListAlertDialogBuilder.Item> items;

    public ListAlertAdapter(ListAlertDialogBuilder builder, List<ListAlertDialogBuilder.Item> items) {
        this.builder = builder;
        // The list is kept, not copied, so later changes show after notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made with the
        // builder's context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(builder.context);
        row.setGravity(Gravity.CENTER);
        // Padding is 14 dp on every side, rounded by dpToPx: at density 3 that is 42.5, cut to 42
        // px.
        int padding = ScreenUtils.dpToPx(14.0f);
        row.setPadding(padding, padding, padding, padding);
        // textRes is a string resource id, so setText looks up the text.
        row.setText(items.get(position).textRes);
        return row;
    }
}
