package com.kwai.dracarys.init.module;

import android.app.Application;

import com.kwai.middleware.InteractModule;

/**
 * Only calls InteractModule.init(); this class does nothing to set ordering against other modules.
 */
public final class InteractInitModule extends InitModule {
    @Override
    public final void onApplicationCreate(Application application) {
        InteractModule.init();
    }
}
