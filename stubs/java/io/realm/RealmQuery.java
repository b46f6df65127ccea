// Stand-in for Realm's queries (see Realm.java): equality on a field, first, all, sorted.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        List<E> matching = new ArrayList<>();
        for (E item : items) {
            if (Objects.equals(read(item, field), value)) {
                matching.add(item);
            }
        }
        return new RealmQuery<>(matching);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, (Object) value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equalTo(field, (Object) value);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String field) {
        List<E> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(item -> (Comparable<Object>) read(item, field)));
        return new RealmResults<>(sorted);
    }

    static Object read(Object item, String name) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name);
    }
}
