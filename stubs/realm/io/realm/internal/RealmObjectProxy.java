/* Stand-in for Realm's RealmObjectProxy (in-memory Realm, see io.realm.Realm): the in-memory store
   keeps the app's own objects, so no class implements it. */
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
