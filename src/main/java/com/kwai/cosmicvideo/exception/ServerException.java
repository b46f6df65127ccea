/*
 * Checked exception carrying an error code, a sub-code and a message as public final fields; no
 * detail message reaches Exception, so getMessage() returns null.
 */
package com.kwai.cosmicvideo.exception;

public class ServerException extends Exception {

    public final int errorCode;

    public final int subCode;

    public final String errorMessage;

    public ServerException(int errorCode, int subCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.subCode = subCode;
    }
}
