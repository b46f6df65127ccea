/*
 * Checked exception tagged with an ErrorType that tells failure apart from cancellation; callers
 * read the tag through getErrorType.
 */
package com.kwai.relation.thirdpart.a;

public final class AuthException extends Exception {

    public enum ErrorType {
        FAIL, CANCEL
    }

    private AuthException.ErrorType errorType;

    public AuthException(AuthException.ErrorType errorType) {
        this.errorType = errorType;
    }

    private AuthException(Exception exception, AuthException.ErrorType errorType) {
        super(exception);
        this.errorType = errorType;
    }

    public final AuthException.ErrorType getErrorType() {
        return errorType;
    }
}
