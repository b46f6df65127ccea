package com.kwai.dracarys.init.module;

/**
 * The sharing step of the start order. The share SDKs are set up when a share starts, so there is
 * nothing to set up here.
 */
public final class ShareInitModule extends InitModule {
}
