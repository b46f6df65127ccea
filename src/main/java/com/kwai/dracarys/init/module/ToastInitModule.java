/*
 * Configures the toast framework at application start. WidgetManager is first initialized with
 * ToastDefaults; then a default builder adjusts each toast's view, and an interceptor attaches
 * toasts to the current activity's content view when that activity is a BaseActivity or
 * ContainerActivity.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kuaishou.android.toast.KwaiToast;
import com.kuaishou.android.toast.ToastInterceptor;
import com.kuaishou.android.widget.UiUtils;
import com.kuaishou.android.widget.WidgetManager;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.activity.ContainerActivity;
import com.velbeno.gifshow.widget.toast.ToastDefaults;
import com.velbeno.utility.SystemUtil;

public final class ToastInitModule extends InitModule {

    private ToastDefaults toastDefaults = new ToastDefaults();

    @Override
    public final void onApplicationCreate(Application app) {

        // 初始化 Toast 框架
        WidgetManager.Config toastBuilder = new WidgetManager.Config();
        toastBuilder.setToastDefaults(toastDefaults);
        WidgetManager.init(app, toastBuilder);
        registerToast();

    }

    private void registerToast() {
        // 注册 Toast 框架
        KwaiToast.setDefaultBuilder(new KwaiToast.Builder().setViewAdjuster((view, toast) -> {

            // A short toast with an icon becomes a square of at least 110dp, with 10dp side
            // padding and 20dp top and bottom padding, provided the locale passes
            // isLocaleCompatible. For example, an icon with "Saved" (5 characters) qualifies, but
            // one with 8 characters does not.
            if (toast.getIcon() != null && toast.getText().length() <= 7 && SystemUtil.isLocaleCompatible(UiUtils.getResources().getConfiguration().locale)) {
                final int size = UiUtils.dip2px(110.0F);
                view.setMinimumWidth(size);
                view.setMinimumHeight(size);
                final int padding_small = UiUtils.dip2px(10.0F);
                final int padding_large = UiUtils.dip2px(20.0F);
                view.setPadding(padding_small, padding_large, padding_small, padding_large);
            }
            ImageView iconView =  view.findViewById(R.id.toast_icon);
            // Text longer than 7 characters hides the icon, so 7 characters is the longest text
            // that keeps both the icon and the square layout.
            if (iconView != null && toast.getText().length() > 7) {
                iconView.setVisibility(View.GONE);
            }
        }));
        // Toasts pass through makeToastBuilder before the rest of the interceptor chain.
        KwaiToast.addInterceptor(factory -> makeToastBuilder(factory));
    }

    // Attaches toasts to the content view of the supported activities
    private static KwaiToast.Builder makeToastBuilder(ToastInterceptor.Chain factory) {
        // topActivity may be null. instanceof fails on null, so findViewById is called only on
        // BaseActivity or ContainerActivity.
        android.app.Activity topActivity = UiUtils.getCurrentActivity();
        KwaiToast.Builder builder = factory.builder();
        boolean isSpecial = isSpecialActivity(topActivity);
        // For any other activity, the builder reaches proceed unchanged.
        if (isSpecial) {
            ViewGroup root = (ViewGroup) topActivity.findViewById(android.R.id.content);
            builder.setContainer(root);
        }
        return factory.proceed(builder);
    }

    private static boolean isSpecialActivity(android.app.Activity activity) {
        if (!(activity instanceof BaseActivity || activity instanceof ContainerActivity)) {
            return false;
        }
        return true;
    }
}
