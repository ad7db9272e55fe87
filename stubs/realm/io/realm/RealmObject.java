/* Stand-in for Realm's RealmObject (in-memory Realm, see Realm): the base of a stored class. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
