/* Stand-in for Realm's OrderedRealmCollection (in-memory Realm, see Realm). */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
}
