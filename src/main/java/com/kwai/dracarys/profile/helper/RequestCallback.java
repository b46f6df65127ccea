/*
 * Result callback for the profile helpers; failures carry no error details.
 */
package com.kwai.dracarys.profile.helper;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
