package com.kwai.cosmicvideo.util;

import android.content.Context;

import java.io.File;

/** Makes the external data root's sub folders and the .nomedia marker, off the main thread. */
public class StorageScanTask extends android.os.AsyncTask<Void, Void, Void> {
    private final File root;

    public StorageScanTask(Context context, File root) {
        this.root = root;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            new File(root, ".nomedia").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
