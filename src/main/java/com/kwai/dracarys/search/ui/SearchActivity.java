/*
 * Hosts a SearchFragment full screen with a transparent or translucent status bar. onCreate sets
 * the layout, adjusts the window according to the API level, then places a new SearchFragment in
 * fragment_container.
 */
package com.kwai.dracarys.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.activity.BaseActivity;

public class SearchActivity extends BaseActivity {

    private static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private SearchFragment searchFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // From API 21 the status bar colour is made fully transparent, and the layout flags let
        // content draw beneath it. On API 19 and 20 only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        searchFragment = new SearchFragment();
        // replace removes whatever fragment is already in the container. commitAllowingStateLoss
        // does not throw if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, searchFragment, "search_fragment").commitAllowingStateLoss();
    }
}
