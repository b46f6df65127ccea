/*
 * Yoda web view activity that finishes itself when creation or back handling throws. After the
 * launch model is applied, it syncs cookies for the launch URL.
 */
package com.kwai.dracarys.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.kwai.dracarys.h5.cookie.WebCookieManager;
import com.kwai.yoda.YodaWebViewActivity;
import com.kwai.yoda.config.PageParams;

public class YodaAppWebViewActivity extends YodaWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected final void applyLaunchModel(PageParams launchModel) {
        super.applyLaunchModel(launchModel);
        String url = launchModel.getUrl();
        // Runs after super.applyLaunchModel, using the inherited webView and the model's URL.
        WebCookieManager.syncCookies(webView, url);
    }

    public static void start(Context context, PageParams params) {
        Intent intent = new Intent(context, YodaAppWebViewActivity.class);
        intent.putExtra("model", params);
        // NEW_TASK lets start be called with a non-activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}
