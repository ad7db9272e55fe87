/* Stand-in for Realm's OrderedRealmCollectionChangeListener (in-memory Realm, see Realm). */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
