/*
 * Extracts a zip file into a directory on the calling thread. Entries whose canonical path falls
 * outside the directory are skipped, directories are created, and files are overwritten in 1 KB
 * chunks. An I/O error reaches the caller after the input stream is closed, and files extracted
 * before the error stay on disk.
 */
package com.kwai.yoda.hybrid;

import com.kwai.yoda.util.YodaLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ZipUtil
{
    private static final String TAG = "ZipUtil";
    
    static void unzip(final String zipPath, final String outputDir) throws Exception {
        final ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
        // The trailing separator makes the prefix test reject a sibling such as <dir>2, whose path
        // starts with the directory's name.
        final String canonicalDir = new File(outputDir).getCanonicalPath() + File.separator;
        while (true) {
            final ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                break;
            }
            final String name = nextEntry.getName();
            // Skip entries that would end up outside the output directory
            if (!new File(outputDir, name).getCanonicalPath().startsWith(canonicalDir)) {
                continue;
            }
            if (nextEntry.isDirectory()) {
                // Drops the trailing '/' of a directory entry name before creating the directory.
                new File(outputDir + File.separator + name.substring(0, name.length() - 1)).mkdirs();
            }
            else {
                new StringBuilder().append(outputDir).append(File.separator).append(name);
                YodaLogger.debug();
                final File file = new File(outputDir + File.separator + name);
                if (!file.exists()) {
                    new StringBuilder("Create the file:").append(outputDir).append(File.separator).append(name);
                    YodaLogger.debug();
                    // Needed when a file entry comes before its directory entry, or has no
                    // directory entry.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Truncates an existing file, so repeated runs replace its contents.
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
                } finally {
                    fileOutputStream.close();
                }
            }
        }
        } finally {
            zipInputStream.close();
        }
    }
}
