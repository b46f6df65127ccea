/*
 * Persists values in one SharedPreferences file that is opened lazily and then cached in a static
 * field. Primitive setters and getters go straight to the preferences. Serializable objects, lists
 * and maps are written with Java serialization, Base64-encoded and stored as a string under the
 * key, then decoded the same way on read. Every write calls commit. The object helpers catch every
 * exception and print it; a failed write does nothing, and a failed read returns null, or an empty
 * map from getMap.
 */
package com.kwai.yoda.hybrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.kwai.middleware.azeroth.util.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PrefsStore
{
    /**
     * Set by the first getPrefs call and reused afterwards, so the Context and prefsName passed on
     * later calls are ignored.
     */
    private static SharedPreferences cachedPrefs;
    /**
     * Package-visible and non-final; a new value takes effect only if it is assigned before the
     * first getPrefs call.
     */
    static String prefsName;
    
    static {
        PrefsStore.prefsName = "yoda_hybrid_sp";
    }
    
    private static SharedPreferences getPrefs(final Context context) {
        if (PrefsStore.cachedPrefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            PrefsStore.cachedPrefs = context.getSharedPreferences(PrefsStore.prefsName, 0);
        }
        return PrefsStore.cachedPrefs;
    }
    
    private static void putString(final Context context, final String key, final String value) {
        final SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        // commit writes to storage synchronously before returning, unlike apply.
        edit.commit();
    }
    
    private static String getString(final Context context, final String key) {
        // A missing key yields the empty string rather than null.
        return getPrefs(context).getString(key, "");
    }
    
    private static String getString(final Context context, final String key, final String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
    
    private static void putBoolean(final Context context, final String key, final boolean value) {
        final SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
    
    private static boolean getBoolean(final Context context, final String key, final boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }
    
    private static void putLong(final Context context, final String key, final long value) {
        final SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong(key, value);
        edit.commit();
    }
    
    private static long getLong(final Context context, final String key, final long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }
    
    private static void putInt(final Context context, final String key, final int value) {
        final SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }
    
    private static int getInt(final Context context, final String key, final int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }
    
    public static <T extends Serializable> void putSerializable(final Context context, final String key, final T value) {
        try {
            // Serialization failures, such as a non-serializable field inside the value, are
            // printed and dropped before the editor is touched, so the previous entry stays in
            // place.
            putObject(context, key, value);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static <T extends Serializable> T getSerializable(final Context context, final String key) {
        try {
            // After erasure this cast checks only Serializable, so a stored object of another type
            // fails with a ClassCastException at the caller's assignment, outside this catch. A
            // missing key returns null.
            return (T)getObject(context, key);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void putList(final Context context, final String key, final List<? extends Serializable> list) {
        try {
            putObject(context, key, list);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static <E extends Serializable> List<E> getList(final Context context, final String key) {
        try {
            // A stored value that is not a List fails this cast inside the try and yields null;
            // element types are not checked until the caller reads the elements.
            return (List<E>)getObject(context, key);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static <K extends Serializable, V extends Serializable> void putMap(final Context context, final String key, final Map<K, V> map) {
        try {
            putObject(context, key, map);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(final Context context, final String key) {
        try {
            // Deserialization builds a new map on every call, so edits to the returned map last
            // only if the map is passed back to putMap.
            Map<K, V> map = (Map<K, V>)getObject(context, key);
            if (map == null) {
                map = new HashMap<K, V>();
            }
            return map;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any read failure also yields an empty map rather than null, for example a key
            // holding text that is not Base64 serialized data.
            return new HashMap<K, V>();
        }
    }
    
    private static void putObject(final Context context, final String key, final Object o) throws IOException {
        // Null is ignored, so a key cannot be cleared through the object helpers.
        if (o == null) {
            return;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(o);
        // Flag 0 is Base64.DEFAULT, and getObject decodes with the same flag.
        final String encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
        byteArrayOutputStream.close();
        objectOutputStream.close();
        final SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, encoded);
        edit.commit();
    }
    
    private static Object getObject(final Context context, final String key) throws IOException, ClassNotFoundException {
        final String string = getPrefs(context).getString(key, "");
        // A missing key and an empty stored string both mean no object.
        if (TextUtil.isEmpty(string)) {
            return null;
        }
        // Reverses putObject: the Base64 text becomes bytes, and readObject rebuilds the instance.
        // A corrupt string throws here, and the public callers catch it.
        final byte[] decode = Base64.decode(string.getBytes(), 0);
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
        final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        final Object object = objectInputStream.readObject();
        byteArrayInputStream.close();
        objectInputStream.close();
        return object;
    }
}
