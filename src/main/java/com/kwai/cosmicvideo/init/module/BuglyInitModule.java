/*
 * Starts the crash-report SDK when the app initialises. Once the home screen is created, it
 * attaches the logged-in user's id.
 */
package com.kwai.cosmicvideo.init.module;

import android.os.Bundle;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.velbeno.utility.reflect.ReflectionUtils;

/**
 * 错误采集SDK的一系列初始化
 */
public class BuglyInitModule extends InitThreadPools {

    @Override
    public final void init(CosmicVideoApp context) {
        // The call is made by class name through reflection, so this file needs no compile-time
        // reference to Bugly. The channel is the value that ChannelInitModule stores.
        ReflectionUtils.invokeStatic("com.velbeno.bugly.Bugly", "init",
                new Object[]{context, CosmicVideoApp.channel});
    }

    @Override
    public final void onHomeCreate(HomeActivity activity, Bundle savedInstanceState) {
        super.onHomeCreate(activity, savedInstanceState);
        // A user id is sent only when currentUser reports a login. A guest session leaves the SDK
        // without one.
        if (CosmicVideoApp.currentUser.isLogined()) {
            ReflectionUtils.invokeStatic("com.velbeno.bugly.Bugly", "setUserId",
                    new Object[]{CosmicVideoApp.currentUser.getEUserId()});
        }
    }
}
