/* Stand-in for Realm's internal Keep annotation (in-memory Realm, see io.realm.Realm). */
package io.realm.internal;

public @interface Keep {
}
