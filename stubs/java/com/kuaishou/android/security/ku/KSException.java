// Stand-in for the KSecurity SDK (com.kuaishou.android.security, not served by any registry),
// written from the app's calls: the error the SDK reports.
package com.kuaishou.android.security.ku;

public class KSException extends Exception {
    public KSException(String message) {
        super(message);
    }

    public KSException(String message, Throwable cause) {
        super(message, cause);
    }
}
