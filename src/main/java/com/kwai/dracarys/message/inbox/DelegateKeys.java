/*
 * Holds the string constant used as the fragment delegate key.
 */
package com.kwai.dracarys.message.inbox;

public final class DelegateKeys {
    /**
     * Fragment 的代理 Key
     */
    public static final String FRAGMENT_DELEGATE_KEY = "fragment_delegate";
}
