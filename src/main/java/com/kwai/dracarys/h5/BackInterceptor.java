/*
 * Single-method callback answering whether a back action should be intercepted.
 */
package com.kwai.dracarys.h5;

public interface BackInterceptor {
    boolean shouldInterceptBack();
}
