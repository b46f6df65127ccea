package com.kwai.cosmicvideo.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.kwai.cosmicvideo.CosmicVideoApp;

import java.util.Map;

public class CosmicVideoPreferenceProvider extends ContentProvider {
    private static final String AUTHORITY = ("COSMIC_VIDEO_PROVIDER_AUTHORITY." + CosmicVideoApp.PACKAGE_NAME);
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    private static SharedPreferences preferences;
    private static UriMatcher uriMatcher;

    public static final Uri buildUri(String str, String str2) {
        return BASE_URI.buildUpon().appendPath(str).appendPath(str2).build();
    }

    public boolean onCreate() {
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(AUTHORITY, "*/*", 65536);
        preferences = getContext().getSharedPreferences(CosmicVideoApp.PREFERENCE_NAME, 4);
        return true;
    }

    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY + ".item";
    }

    public int delete(Uri uri, String str, String[] strArr) {
        switch (uriMatcher.match(uri)) {
            case 65536:
                preferences.edit().clear().apply();
                return 0;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        switch (uriMatcher.match(uri)) {
            case 65536:
                SharedPreferences.Editor edit = preferences.edit();
                for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
                    Object value = entry.getValue();
                    String str = entry.getKey();
                    if (value == null) {
                        edit.remove(str);
                    } else if (value instanceof String) {
                        edit.putString(str, (String) value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(str, ((Boolean) value).booleanValue());
                    } else if (value instanceof Long) {
                        edit.putLong(str, ((Long) value).longValue());
                    } else if (value instanceof Integer) {
                        edit.putInt(str, ((Integer) value).intValue());
                    } else if (value instanceof Float) {
                        edit.putFloat(str, ((Float) value).floatValue());
                    } else {
                        throw new IllegalArgumentException("Unsupported type " + uri);
                    }
                }
                edit.apply();
                return null;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        switch (uriMatcher.match(uri)) {
            case 65536:
                Object value;
                String str3 = uri.getPathSegments().get(0);
                String str4 = uri.getPathSegments().get(1);
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{str3});
                if (preferences.contains(str3)) {
                    MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
                    if ("string".equals(str4)) {
                        value = preferences.getString(str3, null);
                    } else if ("boolean".equals(str4)) {
                        value = Integer.valueOf(preferences.getBoolean(str3, false) ? 1 : 0);
                    } else if ("long".equals(str4)) {
                        value = Long.valueOf(preferences.getLong(str3, 0));
                    } else if ("integer".equals(str4)) {
                        value = Integer.valueOf(preferences.getInt(str3, 0));
                    } else if ("float".equals(str4)) {
                        value = Float.valueOf(preferences.getFloat(str3, 0.0f));
                    } else if ("contain".equals(str4)) {
                        value = Integer.valueOf(preferences.contains(str3) ? 1 : 0);
                    } else {
                        throw new IllegalArgumentException("Unsupported type " + uri);
                    }
                    newRow.add(value);
                }
                return matrixCursor;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        insert(uri, contentValues);
        return contentValues.size();
    }
}
