/* Stand-in for Realm's Sort (in-memory Realm, see Realm). */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
