package com.kwai.cosmicvideo.media;

/** A picture or video on the device: its path, length (videos), date and type (0 picture, 1 video). */
public class MediaItem {
    public final long id;
    public final String path;
    public final long duration;
    public final long date;
    public final int mediaType;

    public MediaItem(long id, String path, long duration, long date, int mediaType) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.date = date;
        this.mediaType = mediaType;
    }
}
