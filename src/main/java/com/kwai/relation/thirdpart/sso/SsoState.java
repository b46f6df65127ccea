package com.kwai.relation.thirdpart.sso;

/**
 * Kind of credential an SSO provider yields.
 */
public @interface SsoState {
    /**
     * INVALID is -1, below the valid kinds, which start at 0.
     */
    int INVALID = -1;
    int CODE = 0;
    int TOKEN = 1;
}
