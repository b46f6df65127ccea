package com.kwai.cosmicvideo.media;

/** A folder of media: name, path, how many and its newest item as the cover; by name. */
public class Album implements Comparable<Album> {
    public final String name;
    public final String path;
    public int count;
    public String coverPath;

    public Album(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public int compareTo(Album other) {
        return name == null ? (other.name == null ? 0 : -1) : other.name == null ? 1 : name.compareToIgnoreCase(other.name);
    }
}
