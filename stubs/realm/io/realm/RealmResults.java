/* Stand-in for Realm's RealmResults (in-memory Realm, see Realm): the rows a query found; with
   listeners it is brought up to date after each write and they are told. An async query loads on a
   later turn of the calling thread's looper and then tells its listeners, as Realm does. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private List<E> rows = new ArrayList<>();
    private final Notifier notifier;

    RealmResults(Realm realm, final RealmQuery<E> query, boolean async) {
        this.realm = realm;
        if (!async) {
            rows = query.evaluate();
        }
        notifier = new Notifier(realm.store, this, new Runnable() {
            @Override
            public void run() {
                rows = query.evaluate();
            }
        });
        if (async) {
            notifier.post();
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public boolean isValid() {
        return !realm.closed;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !rows.isEmpty();
        synchronized (realm.store) {
            for (E row : rows) {
                realm.store.delete(row);
            }
        }
        rows = new ArrayList<>();
        return any;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        notifier.add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        notifier.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        notifier.remove(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        notifier.remove(listener);
    }

    public void removeAllChangeListeners() {
        notifier.removeAll();
    }
}
