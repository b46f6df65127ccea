package com.kwai.dracarys.init.module;

/**
 * The live streaming step of the start order. This version of the app has no live streaming, so
 * there is nothing to set up.
 */
public final class LiveInitModule extends InitModule {
}
