/*
 * Single-method callback answering whether a close action should be intercepted.
 */
package com.kwai.dracarys.h5;

public interface CloseInterceptor {
    boolean shouldInterceptClose();
}
