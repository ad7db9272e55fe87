package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecord
import io.realm.RealmResults
import rx.Observable

internal object SyncResultsToObservable : (RealmResults<SpeakRecord>) -> Observable<out SpeakRecord> {
    override fun invoke(results: RealmResults<SpeakRecord>): Observable<out SpeakRecord> {
        // Emits each Realm result in iteration order; the results must be read on their owning
        // thread.
        return Observable.from(results)
    }
}
