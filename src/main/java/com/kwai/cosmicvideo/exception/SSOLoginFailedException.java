/*
 * Unchecked exception whose four constructors only hand an optional message and cause to the
 * matching RuntimeException constructors.
 */
package com.kwai.cosmicvideo.exception;

public class SSOLoginFailedException extends RuntimeException {
    public SSOLoginFailedException() {
    }

    public SSOLoginFailedException(String message) {
        super(message);
    }

    public SSOLoginFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SSOLoginFailedException(Throwable cause) {
        super(cause);
    }
}
