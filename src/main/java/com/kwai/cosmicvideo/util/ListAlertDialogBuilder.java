/*
 * Mutable holder for a bottom list dialog's settings; it builds nothing itself. ListAlertAdapter
 * reads context and each Item's textRes, and ListAlertItemClickListener passes the tapped index to
 * itemClickListener.
 */
package com.kwai.cosmicvideo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The settings of a bottom list dialog (title, items, cancel row); the caller builds the dialog. */
public class ListAlertDialogBuilder {
    public final Context context;
    public final List<Item> items = new ArrayList<>();
    public CharSequence title;
    public float titleTextSize;
    public int titleTextColor;
    public int[] titlePadding;
    public View.OnClickListener titleClickListener;
    /**
     * The cancel row is shown unless this is set to false.
     */
    public boolean showCancelButton = true;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnCancelListener cancelListener;

    public ListAlertDialogBuilder(Context context) {
        this.context = context;
    }

    public static class Item {
        /**
         * A string resource id that the adapter passes to setText.
         */
        public final int textRes;

        public Item(int textRes) {
            this.textRes = textRes;
        }
    }
}
