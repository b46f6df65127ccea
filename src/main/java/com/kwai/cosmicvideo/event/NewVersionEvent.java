/*
 * Reads AccountUtil.getNewVersionCode() once at construction, so the field is a snapshot.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.util.AccountUtil;

public class NewVersionEvent {
    public int newVersionCode;

    public NewVersionEvent() {
        this.newVersionCode = AccountUtil.getNewVersionCode();
    }
}
