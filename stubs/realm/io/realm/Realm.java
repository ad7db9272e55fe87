/* Stand-in for the Realm database (io.realm:realm-android-library, whose native library does not
   load under Robolectric): an in-memory store per configuration name, holding the app's own model
   objects, with the members this app calls. Queries, sorting, writes, deletes and change listeners
   do the real work; nothing is written to disk, so the stores live as long as the process. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every Realm opened with the same configuration name shares one static store, and close() only
 * sets a flag, unlike Realm, where calls on a closed instance throw IllegalStateException.
 */
public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();

    final Store store;
    boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Does nothing here, unlike Realm.init, which loads the native library and records the
     * context.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A key that is already stored is not rejected: upsert copies the new default-valued object
     * over that row, unlike Realm, which throws RealmPrimaryKeyConstraintException; no open
     * transaction is required.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = primaryKey(clazz);
            key.set(object, primaryKeyValue);
            return store.upsert(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    /**
     * With no key match, the caller's own object becomes the stored row and is returned, unlike
     * Realm, which stores a managed copy and leaves the argument unmanaged.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            return store.upsert(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    /**
     * If execute throws, its changes stay in place and no listener is told, unlike Realm, which
     * cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
        store.changed();
    }

    /** Runs later on the calling thread's looper (at once where the thread has none). */
    public void executeTransactionAsync(final Transaction transaction) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            executeTransaction(transaction);
            return;
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                executeTransaction(transaction);
            }
        });
    }

    @Override
    public void close() {
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // declared further up
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + clazz.getName());
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** The rows of one configuration name, and the collections whose listeners wait for changes. */
    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final Set<Notifier> observers = new LinkedHashSet<>();

        List<Object> table(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return rows;
        }

        /** Stores the object, or copies it onto the stored row with the same primary key. */
        @SuppressWarnings("unchecked")
        <E> E upsert(E object) {
            try {
                List<Object> rows = table(object.getClass());
                Field key = primaryKey(object.getClass());
                Object stored = null;
                for (Object row : rows) {
                    if (row == object || (key != null && key.get(object) != null
                            && key.get(object).equals(key.get(row)))) {
                        stored = row;
                        break;
                    }
                }
                Object target = stored == null ? object : stored;
                for (Field f : fields(object.getClass())) {
                    Object value = f.get(object);
                    if (RealmList.class.isAssignableFrom(f.getType())) {
                        RealmList<Object> list = new RealmList<>(this);
                        if (value != null) {
                            list.addAll((List<Object>) value);
                        }
                        value = list;
                    }
                    f.set(target, value);
                }
                if (stored == null) {
                    rows.add(object);
                }
                return (E) target;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Removes the row, and every link to it from the stored lists. */
        void delete(Object object) {
            removeSame(table(object.getClass()), object);
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    for (Field f : fields(row.getClass())) {
                        if (RealmList.class.isAssignableFrom(f.getType())) {
                            try {
                                List<?> list = (List<?>) f.get(row);
                                if (list != null) {
                                    removeSame(list, object);
                                }
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        }

        private static void removeSame(List<?> list, Object object) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) == object) {
                    list.remove(i);
                }
            }
        }

        /** After a write: each collection with listeners is delivered on its own thread. */
        void changed() {
            List<Notifier> waiting;
            synchronized (this) {
                waiting = new ArrayList<>(observers);
            }
            for (Notifier notifier : waiting) {
                notifier.post();
            }
        }
    }
}
