/*
 * Turns Realm query results into an Observable emitting each sync record in result order;
 * Observable.from iterates the results when subscribed, not when created.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealmObject
import io.realm.RealmResults
import rx.Observable

internal object SyncResultsToObservable : (RealmResults<SpeakRecordRealmObject>) -> Observable<out SpeakRecordRealmObject> {
    override fun invoke(results: RealmResults<SpeakRecordRealmObject>): Observable<out SpeakRecordRealmObject> {
        return Observable.from(results)
    }
}
