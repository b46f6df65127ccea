/*
 * Checked exception a JavaScript handler can throw to send its own numeric result code, kept in
 * mResult, and its message back to the page in place of the generic error.
 */
package com.kwai.yoda.bridge;

public final class BridgeException extends Exception {
    private static final long serialVersionUID = -7554669411390377273L;

    private String errorMessage;
    int mResult;

    public BridgeException(int result, String errorMessage) {
        super(errorMessage);
        mResult = result;
        this.errorMessage = errorMessage;
    }

    private int getResult() {
        return mResult;
    }

    @Override
    public final String getMessage(){
        return errorMessage;
    }
}
