/*
 * An init module whose application-create hook does nothing.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;

public final class EmptyInitModule extends InitModule {

	@Override
	public void onApplicationCreate(Application application) {
	}

}
