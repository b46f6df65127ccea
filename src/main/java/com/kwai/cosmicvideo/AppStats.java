package com.kwai.cosmicvideo;

import java.util.UUID;

/** Start statistics and the log session of this process. */
public class AppStats {
    /** elapsedRealtime of the first home feed fetch; 0 until it starts. */
    public long dataFetchStartTime;
    public String sessionId = UUID.randomUUID().toString();

    public void resetSession() {
        sessionId = UUID.randomUUID().toString();
    }
}
