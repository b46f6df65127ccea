// Stand-in for the KSecurity SDK (com.kuaishou.android.security, not served by any registry),
// written from the app's calls: the listener the app hands to KSecurity.Initialize.
package com.kuaishou.android.security.ku.klog;

import com.kuaishou.android.security.ku.KSException;

public abstract class KSecuritySdkILog {
    public abstract void report(String key, String message);

    public abstract void onSecuriySuccess();

    public abstract void onSeucrityError(KSException ex);
}
