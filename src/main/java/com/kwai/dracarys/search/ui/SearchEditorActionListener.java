/*
 * Runs a search when the keyboard's search action fires on the search input. With non-blank text,
 * it passes the trimmed text to the activity's search, hides the soft keyboard, then logs a task
 * event with the activity's start time and the query.
 */
package com.kwai.dracarys.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.velbeno.utility.ViewUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchInputActivity activity;

    SearchEditorActionListener(SearchInputActivity searchInputActivity) {
        this.activity = searchInputActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the keyboard's search action
        if (actionId == 3) {
            // Empty or whitespace-only text is ignored, so pressing search on a blank box neither
            // searches nor logs.
            if (!TextUtils.isEmpty(this.activity.editText.getText().toString().trim())) {
                this.activity.search(this.activity.editText.getText().toString().trim(), false);
                ViewUtils.hideSoftInput(this.activity);
                Bundle params = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(this.activity.startTime))
                        .build())
                        .putValue("content_package", new ParamsBuilder.Builder().put("content", this.activity.editText.getText().toString().trim()).build())
                        .toBundle();
                Kanas.get().addTaskEvent("CLICK_INPUT_BOX_SEARCH_BUTTON", params);
            }
        }
        // Returning false leaves the action unconsumed, so the text view can still apply its
        // default handling.
        return false;
    }
}
