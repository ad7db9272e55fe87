/*
 * Opens and queries a per-user Realm database of speaking records, whose uploaded flag splits them
 * into pending and finished ones. Every helper except openRealm takes an already open Realm, which
 * the caller must close, and each write runs in its own transaction.
 */
package com.solvilix.listen.learning.extensive.practice.speak.sync

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults

object SpeakRecordRealm {

    fun getRealmConfiguration(userId: String): RealmConfiguration {
        return RealmConfiguration.Builder()
            .name("db_user_speak_record_v2_$userId")
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    fun openRealm(userId: String): Realm {
        return Realm.getInstance(getRealmConfiguration(userId))
    }

    fun queryPendingRecords(realm: Realm): RealmResults<SpeakRecordRealmObject> {
        return realm.where(SpeakRecordRealmObject::class.java)
            .equalTo("uploaded", false)
            .findAll()
    }

    fun saveRecord(realm: Realm, record: SpeakRecordRealmObject) {
        realm.executeTransaction { realmObj -> realmObj.insertOrUpdate(record) }
    }

    fun deleteUploadedRecords(realm: Realm) {
        realm.executeTransaction { realmObj ->
            realmObj.where(SpeakRecordRealmObject::class.java)
                .equalTo("uploaded", true)
                .findAll()
                .deleteAllFromRealm()
        }
    }

    /**
     * Flags every record with this id inside one transaction; an id with no match changes nothing.
     */
    fun markUploaded(realm: Realm, recordId: String) {
        realm.executeTransaction { realmObj ->
            realmObj.where(SpeakRecordRealmObject::class.java)
                .equalTo("recordId", recordId)
                .findAll()
                .forEach { it.setUploaded(true) }
        }
    }
}
