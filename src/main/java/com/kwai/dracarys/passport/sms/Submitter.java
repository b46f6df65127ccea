/*
 * Declares one operation that starts a phone-code submission and returns its Disposable.
 */
package com.kwai.dracarys.passport.sms;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface Submitter {
    @NotNull
    Disposable submitPhoneCode();
}
