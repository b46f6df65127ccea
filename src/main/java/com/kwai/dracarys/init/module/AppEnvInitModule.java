package com.kwai.dracarys.init.module;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.kanas.KanasEventHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0002\u00a8\u0006\n", d2 = {"Lcom/kwai/dracarys/init/module/AppEnvInitModule;", "Lcom/kwai/dracarys/init/module/InitModule;", "()V", "onApplicationAttachBaseContext", "", "base", "Landroid/content/Context;", "readChannel", "", "Companion", "app_productionRelease"})
public final class AppEnvInitModule extends InitModule {
	public static final Companion Companion = new Companion();
	private static final String ASSETS_CHANNEL_FILE_NAME = "channel.mf";
	private static final String DEFAULT_CHANNEL = "UNKNOWN";

	@Override
	public void onApplicationAttachBaseContext(@NotNull Context base) {
		super.onApplicationAttachBaseContext(base);
		File downloadPage = base.getExternalCacheDir();
		KwaiApp.cacheDir = downloadPage != null ? downloadPage: new File(Environment.
				getExternalStorageDirectory(),
				BaseAppContext.BASE_DIR);


		BaseAppContext.CHANNEL = readChannel();
		BaseAppContext.MANUFACTURER = android.os.Build.MANUFACTURER;
		BaseAppContext.DEVICE_MODEL = android.os.Build.MANUFACTURER + "(" + android.os.Build.MODEL + ")";
		BaseAppContext.VERSION = "1.8.1.27";
		BaseAppContext.VERSION_CODE = 27;
		BaseAppContext.RELEASE = android.os.Build.VERSION.RELEASE;
		BaseAppContext.DEVICE_ID = KanasEventHelper.getDeviceId(base);
	}

	private static String readChannel() {
		BufferedReader reader = null;
		try {
			AssetManager assetManager = KwaiApp.getAppContext().getAssets();
			reader = new BufferedReader(new InputStreamReader(assetManager.open(ASSETS_CHANNEL_FILE_NAME)));
			String channel = reader.readLine();
			if (TextUtils.isEmpty(channel)) {
				channel = DEFAULT_CHANNEL;
			}
			return channel;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return DEFAULT_CHANNEL;
	}

	@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lcom/kwai/dracarys/init/module/AppEnvInitModule$Companion;", "", "()V", "ASSETS_CHANNEL_FILE_NAME", "", "DEFAULT_CHANNEL", "app_productionRelease"})
	public static final class Companion {
		private Companion() {
		}
	}
}
