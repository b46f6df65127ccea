/*
 * Checks the picture picker against a content provider registered under the media authority.
 * TwoPictures answers every query with two rows, each an id, a path and a number, for b.jpg and
 * a.jpg in a DCIM folder under the app's files. The test creates those files so the paths point at
 * real files. It then checks the grid and the album list, checks that a long press opens a picture
 * viewer, and checks that a tap returns the picture's path as the result.
 */
package com.kwai.cosmicvideo.activity.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class MediaSelectorActivityTest extends CosmicTestSupport {
    /** The device's media store holding two pictures of the camera folder. */
    public static class TwoPictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File folder = new File(CosmicVideoApp.getAppContext().getFilesDir(), "DCIM");
            MatrixCursor cursor = new MatrixCursor(projection);
            // b.jpg has the larger id and number and is added first, so it sits at position 0.
            cursor.addRow(new Object[]{2L, new File(folder, "b.jpg").getPath(), 200L});
            cursor.addRow(new Object[]{1L, new File(folder, "a.jpg").getPath(), 100L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsTheAlbumsPicturesAndReturnsTheOneTapped() throws Exception {
        File folder = new File(CosmicVideoApp.getAppContext().getFilesDir(), "DCIM");
        // Creates the folder and both files so the paths the provider returns exist on disk.
        folder.mkdirs();
        new File(folder, "a.jpg").createNewFile();
        new File(folder, "b.jpg").createNewFile();
        // Registers the provider under the "media" authority, which the standard media store URIs
        // use.
        Robolectric.setupContentProvider(TwoPictures.class, "media");
        MediaSelectorActivity activity = Robolectric.buildActivity(MediaSelectorActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Newest first; the album list has "all" and the camera folder.
        waitUntil(() -> activity.albumAdapter.getCount() == 2);
        // A long press opens the picture in a viewer of pictures.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
        grid.performItemClick(null, 0, 0);
        // Position 0 is b.jpg, and its absolute path comes back as the result data.
        assertEquals(new File(folder, "b.jpg").getAbsolutePath(), shadowOf(activity).getResultIntent().getData().toString());
    }
}
