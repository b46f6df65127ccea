/*
 * An init module whose only action on application create is KMARelationManager.init();
 * InitModule's onApplicationCreate is not called.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;

import com.kwai.middleware.artorias.KMARelationManager;

public final class RelationInitModule extends InitModule {
	@Override
	public void onApplicationCreate(Application application) {
		KMARelationManager.init();
	}
}
