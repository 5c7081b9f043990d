// Stand-in for Realm Java's io.realm.Realm: an in-memory object store per configuration name; objects are kept as copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmObject>>> FILES = new HashMap<>();
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables) {
        this.tables = tables;
    }

    /**
     * Does nothing in this stub, while Realm.init loads the native library and prepares Realm for
     * use.
     */
    public static void init(Context context) {
    }

    /**
     * Each call gives a new instance with its own transaction and closed flags, unlike Realm,
     * which reuses one reference-counted instance per thread and configuration.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(FILES.computeIfAbsent(configuration.name, k -> new HashMap<>()));
    }

    /** Drops the store of this configuration (tests start from an empty one). */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Removes the store even while instances are open, whereas Realm refuses to delete the
        // file of an open Realm.
        return FILES.remove(configuration.name) != null;
    }

    public void beginTransaction() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Stores a copy, replacing the stored object with the same @PrimaryKey value. */
    public void insertOrUpdate(RealmObject object) {
        // The copy lands in the shared table at once, so other instances see it before
        // commitTransaction, unlike Realm.
        if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        Object key = new Object();
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) key = get(object, f.getName());
        }
        synchronized (tables) {
            tables.computeIfAbsent(object.getClass(), k -> new LinkedHashMap<>()).put(key, copy(object));
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            return new RealmQuery<>(table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values()));
        }
    }

    /** Detached copies of the given stored objects. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E e : objects) list.add(copy(e));
        return list;
    }

    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Object get(Object o, String name) {
        for (Field f : fields(o.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(o);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + o.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E src) {
        try {
            Constructor<?> c = src.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Object dst = c.newInstance();
            for (Field f : fields(src.getClass())) {
                Object v = f.get(src);
                f.set(dst, v instanceof RealmObject ? copy(v) : v);
            }
            return (E) dst;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
