/* Stand-in for Realm's RealmQuery (in-memory Realm, see Realm): conditions on a class's fields (a
   dotted name such as "lessonList.downloadStatus" looks into a linked list: any item may match),
   then a sort. */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conditions and sorts are only recorded here and are checked against the rows when evaluate runs,
 * so a field name that does not exist fails only then, unlike Realm, which rejects it in equalTo
 * or sort.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();
    private final List<Object[]> order = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.add(new Object[]{field, value, true});
        return this;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        conditions.add(new Object[]{field, value, true});
        return this;
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        conditions.add(new Object[]{field, value, true});
        return this;
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        conditions.add(new Object[]{field, value, false});
        return this;
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        order.add(new Object[]{field, sort});
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort sort1, String field2, Sort sort2) {
        return sort(field1, sort1).sort(field2, sort2);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> out = new ArrayList<>();
        synchronized (realm.store) {
            for (Object row : realm.store.table(clazz)) {
                boolean match = true;
                for (Object[] c : conditions) {
                    // A false flag negates the whole match, so notEqualTo on a dotted list path
                    // keeps only rows where no linked item is equal, including rows with empty
                    // lists; Realm keeps rows where any linked item differs.
                    match &= matches(row, (String) c[0], c[1]) == (Boolean) c[2];
                }
                if (match) {
                    out.add((E) row);
                }
            }
        }
        Collections.sort(out, new Comparator<E>() {
            @Override
            @SuppressWarnings({"rawtypes"})
            public int compare(E a, E b) {
                for (Object[] o : order) {
                    Comparable x = (Comparable) value(a, (String) o[0]);
                    Comparable y = (Comparable) value(b, (String) o[0]);
                    int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    if (r != 0) {
                        return o[1] == Sort.ASCENDING ? r : -r;
                    }
                }
                return 0;
            }
        });
        return out;
    }

    private static boolean matches(Object row, String path, Object expected) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object actual = value(row, path);
            if (actual instanceof Number && expected instanceof Number) {
                return ((Number) actual).longValue() == ((Number) expected).longValue();
            }
            return actual == null ? expected == null : actual.equals(expected);
        }
        Object linked = value(row, path.substring(0, dot));
        if (linked instanceof List) {
            for (Object item : (List<?>) linked) {
                if (item != null && matches(item, path.substring(dot + 1), expected)) {
                    return true;
                }
            }
            return false;
        }
        return linked != null && matches(linked, path.substring(dot + 1), expected);
    }

    private static Object value(Object row, String name) {
        try {
            return Realm.field(row.getClass(), name).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
