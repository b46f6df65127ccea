/*
 * At attach time, looks up a fixed installed package and, when found, copies its versionName and
 * versionCode into BaseAppContext.
 */
package com.kwai.dracarys.init.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kwai.dracarys.base.BaseAppContext;
import com.velbeno.utility.LogUtils;

public final class VersionInitModule extends InitModule {
	@SuppressLint("PackageManagerGetSignatures")
	@Override
	public void onApplicationAttachBaseContext(Context base) {
		PackageManager pm = base.getPackageManager();
		try {
			PackageInfo papa = pm.getPackageInfo("com.kwai.cosmicvideo", PackageManager.GET_SIGNATURES);
			if (papa != null) {
				BaseAppContext.VERSION = papa.versionName;
				BaseAppContext.VERSION_CODE = papa.versionCode;
			}
		} catch (Throwable e) {
			LogUtils.e("@", "fail to version", e);
		}
	}
}
