// Stand-in for Realm (io.realm), written from this program's callers: Realm's Android library needs
// its native core and generated model proxies, which a host JVM without annotation processing
// lacks. This keeps every object of each model class in memory for the process, by class; queries
// match fields by name. One lock stands for the write transaction.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Object getDefaultModule() {
        return new Object();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        return new Realm();
    }

    public void beginTransaction() {
        WRITE.lock();
    }

    public void commitTransaction() {
        WRITE.unlock();
    }

    public void close() {
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            List<RealmObject> objects = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            List<E> all = new ArrayList<>();
            for (RealmObject object : STORE.getOrDefault(clazz, new ArrayList<>())) {
                all.add(clazz.cast(object));
            }
            return new RealmQuery<>(all);
        }
    }

    /** Empties the store (the data of a Realm file that is deleted). */
    public static void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }
}
