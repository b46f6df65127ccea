package com.kwai.cosmicvideo;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.Loader;

import com.kwai.cosmicvideo.media.Album;
import com.kwai.cosmicvideo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's pictures or videos from the media store, newest first, and their folders. */
public final class MediaSource<T> {
    public interface OnMediaLoadedListener {
        void onMediaLoaded(Object item);
    }

    private static final MediaSource<MediaItem> IMAGES = new MediaSource<>(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
    private static final MediaSource<MediaItem> VIDEOS = new MediaSource<>(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
    private final Uri uri;
    private final int mediaType;

    private MediaSource(Uri uri, int mediaType) {
        this.uri = uri;
        this.mediaType = mediaType;
    }

    public static MediaSource<MediaItem> imageSource() {
        return IMAGES;
    }

    public static MediaSource<MediaItem> videoSource() {
        return VIDEOS;
    }

    /** Every item, each also told to the listener as it is read; stops when the loader is abandoned. */
    public Collection<MediaItem> loadMedia(Loader<?> loader, OnMediaLoadedListener listener) {
        List<MediaItem> items = new ArrayList<>();
        try (Cursor cursor = CosmicVideoApp.getAppContext().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext() && !loader.isAbandoned()) {
                String path = cursor.getString(1);
                MediaItem item = new MediaItem(cursor.getLong(0), path, 0L, resolveDate(cursor.getLong(2) * 1000, path), mediaType);
                items.add(item);
                listener.onMediaLoaded(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /** The folders holding items, with their counts and newest item. */
    public List<Album> loadAlbums(Loader<?> loader) {
        Map<String, Album> albums = new LinkedHashMap<>();
        for (MediaItem item : loadMedia(loader, media -> { })) {
            File folder = new File(item.path).getParentFile();
            if (folder == null) {
                continue;
            }
            Album album = albums.get(folder.getPath());
            if (album == null) {
                album = new Album(folder.getName(), folder.getPath());
                album.coverPath = item.path;
                albums.put(folder.getPath(), album);
            }
            album.count++;
        }
        return new ArrayList<>(albums.values());
    }

    /** The album standing for every item. */
    public Album getAllAlbum() {
        return new Album(CosmicVideoApp.getAppContext().getString(R.string.all_photos), null);
    }

    /** The item's date: the given time, or the file's when the store has none. */
    public static long resolveDate(long date, String path) {
        return date > 0 ? date : new File(path).lastModified();
    }
}
