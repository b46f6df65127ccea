/*
 * An init module that overrides lifecycle hooks but adds no behaviour. The create and
 * home-activity hooks only delegate to InitModule, and the launch, background and foreground hooks
 * are empty. At attach time it reads KwaiApp.currentUser.isLogin(), so currentUser must already be
 * non-null at that point.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;

public final class TestInitModule extends InitModule {
	private static final String TAG = "TestInitModule";

	@Override
	public void onApplicationAttachBaseContext(Context base) {
		super.onApplicationAttachBaseContext(base);
		// the message is built but not written anywhere
		new StringBuilder("onApplicationAttachBaseContext: ").append(KwaiApp.currentUser.isLogin());
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
	}

	@Override
	public void onLaunch() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onHomeActivityCreate(HomeActivity homeActivity) {
		super.onHomeActivityCreate(homeActivity);
	}

}
