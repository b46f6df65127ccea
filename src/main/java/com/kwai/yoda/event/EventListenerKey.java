/*
 * Identity of one registered JS event listener: the event type, the callback script, and a string
 * id built from the web view's hash code. A weak reference back to the view means a registration
 * does not keep the view alive.
 */
package com.kwai.yoda.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.util.ConstantsHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class EventListenerKey implements Serializable {
    private static final long serialVersionUID = 2860848210150904256L;

    private String hybridId;
    private WeakReference<YodaBaseWebView> hostRef;
    private String mType;
    private String callbackScript;

    EventListenerKey(@NonNull YodaBaseWebView webView, String type, String callbackScript) {
        // Keeping the id as a string lets the key still be matched after the view itself has been
        // collected.
        this.hybridId = ConstantsHolder.EMPTY + webView.hashCode();
        this.hostRef = new WeakReference<>(webView);
        this.mType = type;
        this.callbackScript = callbackScript;
    }

    public final String getType() {
        return mType;
    }

    public final String getCallbackScript() {
        return callbackScript;
    }

    public final String getHybridId() {
        return hybridId;
    }

    public final YodaBaseWebView getHost() {
        if (hostRef != null) {
            // Returns null once the view has been garbage-collected; WebViewEventCenter drops keys
            // in that state.
            return hostRef.get();
        }

        return null;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof EventListenerKey) {
            EventListenerKey rhs = (EventListenerKey) obj;
            // The host reference takes no part in equality, so two keys built for the same view
            // hash, type and callback are equal.
            if (rhs.getHybridId() != null && rhs.getCallbackScript() != null && rhs.getType() != null) {
                return rhs.getType().equals(mType) && rhs.getCallbackScript().equals(this.callbackScript) && rhs.getHybridId().equals(hybridId);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the same three fields as equals with the usual 31 multiplier, counting null as 0,
        // so equal keys land in the same HashSet bucket.
        int result = 1;
        result = 31 * result + (mType == null ? 0 : mType.hashCode());
        result = 31 * result + (callbackScript == null ? 0 : callbackScript.hashCode());
        result = 31 * result + (hybridId != null ? hybridId.hashCode() : 0);
        return result;
    }
}
