package com.kwai.relation.thirdpart.model;

/**
 * The user backed out of a third-party login; travels back as the "exception" result extra.
 */
public class LoginCanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    public LoginCanceledException() {
        super("login canceled");
    }
}
