/* Stand-in for Realm's RealmList (in-memory Realm, see Realm): a list field of a stored object;
   an object added to a stored list is stored too. */
package io.realm;

import java.util.ArrayList;

/**
 * isValid always returns true here, even after the Realm is closed, unlike Realm, where a managed
 * list turns invalid once it is closed.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    private final Realm.Store store;
    private Notifier notifier;

    public RealmList() {
        this(null);
    }

    RealmList(Realm.Store store) {
        this.store = store;
    }

    @Override
    public boolean add(E element) {
        return super.add(store == null || element == null ? element : store.upsert(element));
    }

    @Override
    public void add(int index, E element) {
        super.add(index, store == null || element == null ? element : store.upsert(element));
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        notifier().add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        notifier().remove(listener);
    }

    private Notifier notifier() {
        if (store == null) {
            throw new IllegalStateException("only a stored list has listeners");
        }
        if (notifier == null) {
            notifier = new Notifier(store, this, null);
        }
        return notifier;
    }
}
