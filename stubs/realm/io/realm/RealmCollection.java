/* Stand-in for Realm's RealmCollection (in-memory Realm, see Realm). */
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {

    /** False once the Realm that the collection came from is closed. */
    boolean isValid();
}
