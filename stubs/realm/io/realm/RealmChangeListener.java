/* Stand-in for Realm's RealmChangeListener (in-memory Realm, see Realm). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
