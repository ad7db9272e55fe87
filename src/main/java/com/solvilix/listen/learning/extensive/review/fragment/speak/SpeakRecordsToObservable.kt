/*
 * Turns Realm query results into an Observable that emits each record in order; iteration happens
 * on subscription, on the subscribing thread.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealmObject
import io.realm.RealmResults
import rx.Observable

object SpeakRecordsToObservable : (RealmResults<SpeakRecordRealmObject>) -> Observable<out SpeakRecordRealmObject> {
    override operator fun invoke(records: RealmResults<SpeakRecordRealmObject>): Observable<out SpeakRecordRealmObject> {
        return Observable.from(records)
    }
}
