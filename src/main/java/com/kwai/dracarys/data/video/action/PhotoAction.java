/*
 * Holds an immutable record of a photo id, an int position and an int source, which every subclass
 * shares.
 */
package com.kwai.dracarys.data.video.action;

public abstract class PhotoAction {
    public final String photoId;
    public final int position;
    public final int source;

    public PhotoAction(String photoId, int position, int source) {
        this.photoId = photoId;
        this.position = position;
        this.source = source;
    }
}
