/* Part of the in-memory Realm stand-in (see Realm): the change listeners of one results or list,
   delivered on the thread that created it, with the rows removed, inserted and kept since the last
   delivery (kept rows count as changed: the store does not track single fields). */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Deliveries go to the looper of the thread that built the notifier, or to the main looper when
 * that thread has none, unlike Realm, which throws IllegalStateException when a listener is added
 * on a thread without a looper.
 */
final class Notifier {

    private final Realm.Store store;
    private final List<?> owner;
    private final Runnable refresh;
    private final Handler handler;
    private final List<Object> listeners = new ArrayList<>();
    private List<Object> last;

    Notifier(Realm.Store store, List<?> owner, Runnable refresh) {
        this.store = store;
        this.owner = owner;
        this.refresh = refresh;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.last = new ArrayList<>(owner);
    }

    void add(Object listener) {
        synchronized (store) {
            listeners.add(listener);
            store.observers.add(this);
        }
    }

    void remove(Object listener) {
        synchronized (store) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                store.observers.remove(this);
            }
        }
    }

    void removeAll() {
        synchronized (store) {
            listeners.clear();
            store.observers.remove(this);
        }
    }

    void post() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        List<Object> before = last;
        List<Object> waiting;
        synchronized (store) {
            if (refresh != null) {
                refresh.run();
            }
            last = new ArrayList<>(owner);
            waiting = new ArrayList<>(listeners);
        }
        OrderedCollectionChangeSet changes = diff(before, last);
        for (Object listener : waiting) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<Object>) listener).onChange(owner);
            } else {
                ((OrderedRealmCollectionChangeListener<Object>) listener).onChange(owner, changes);
            }
        }
    }

    private static OrderedCollectionChangeSet diff(List<Object> before, List<Object> after) {
        final List<OrderedCollectionChangeSet.Range> deletions = new ArrayList<>();
        final List<OrderedCollectionChangeSet.Range> insertions = new ArrayList<>();
        final List<OrderedCollectionChangeSet.Range> changes = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            extend(deletions, i, !containsSame(after, before.get(i)));
        }
        for (int i = 0; i < after.size(); i++) {
            boolean kept = containsSame(before, after.get(i));
            extend(insertions, i, !kept);
            extend(changes, i, kept);
        }
        return new OrderedCollectionChangeSet() {
            @Override
            public Range[] getDeletionRanges() {
                return deletions.toArray(new Range[0]);
            }

            @Override
            public Range[] getInsertionRanges() {
                return insertions.toArray(new Range[0]);
            }

            @Override
            public Range[] getChangeRanges() {
                return changes.toArray(new Range[0]);
            }
        };
    }

    private static void extend(List<OrderedCollectionChangeSet.Range> ranges, int index, boolean in) {
        if (!in) {
            return;
        }
        OrderedCollectionChangeSet.Range last = ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
        if (last != null && last.startIndex + last.length == index) {
            ranges.set(ranges.size() - 1, new OrderedCollectionChangeSet.Range(last.startIndex, last.length + 1));
        } else {
            ranges.add(new OrderedCollectionChangeSet.Range(index, 1));
        }
    }

    private static boolean containsSame(List<Object> list, Object object) {
        for (Object o : list) {
            if (o == object) {
                return true;
            }
        }
        return false;
    }
}
