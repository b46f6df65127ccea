package com.kwai.cosmicvideo.util.resource;

/**
 * Intent object for resource downloading and loading
 */

public final class ResourceIntent {
    /**
     * States a resource can be in while it is downloaded or loaded.
     */
    public enum Status {
        SUCCESS,
        FAILED,
        DOWNLOADING,
    }

}
