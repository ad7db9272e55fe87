package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecord
import io.realm.RealmResults
import rx.Observable

object SpeakRecordsToObservable : (RealmResults<SpeakRecord>) -> Observable<out SpeakRecord> {
    override operator fun invoke(records: RealmResults<SpeakRecord>): Observable<out SpeakRecord> {
        // Emits each record in the Realm results as its own item.
        return Observable.from(records)
    }
}
