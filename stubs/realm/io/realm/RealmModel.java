/* Stand-in for Realm's RealmModel (the Realm database is replaced by an in-memory store here: its
   native library does not load under Robolectric): the marker of a stored class. */
package io.realm;

public interface RealmModel {
}
