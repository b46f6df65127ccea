package com.kwai.yoda.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Shared strings and the small text helpers of the bridge.
 */
public final class ConstantsHolder {
    public static final String EMPTY = "";
    public static final String NO_HANDLE = "no handler for this command";

    private ConstantsHolder() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * The whole file as UTF-8 text, "" when it cannot be read.
     */
    public static String readFileText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readFully(in);
        } catch (IOException e) {
            return EMPTY;
        }
    }

    /**
     * An asset as UTF-8 text, "" when it is missing.
     */
    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readFully(in);
        } catch (IOException e) {
            return EMPTY;
        }
    }

    private static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
