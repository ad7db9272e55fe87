/*
 * Supplies speaking records, training sentences and the user profile as RxJava Observables.
 * Pending local records are read from a per-user Realm and wrapped in an Observable that emits
 * once and completes. The remote methods get their service singletons and move subscription to the
 * io scheduler. List elements and results are nullable, so callers must handle nulls.
 */
package listen.speak

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealm
import rx.Observable
import rx.schedulers.Schedulers

// 数据获取层
object SpeakRecordRepository {
    /**
     * Runs the Realm query when called, not when subscribed, so it does its work on the caller's
     * thread. The Realm is closed by use before the list is wrapped.
     */
    fun getLocalSpeakRecords(context: Context): Observable<List<SpeakSentenceRecord?>> {
        val userId = AccountHelper.getUserId(context)
        val records = mutableListOf<SpeakSentenceRecord?>()
        SpeakRecordRealm.openRealm(userId).use { realm ->
            SpeakRecordRealm.queryPendingRecords(realm!!)!!.forEach { localRecord ->
                localRecord?.let {
                    // Maps each non-null pending record, with filePath becoming userAudio and
                    // recordId becoming userAudioKey. Null entries are skipped.
                    records.add(SpeakSentenceRecord().apply {
                        sequence = localRecord.sequence
                        score = localRecord.score
                        userAudio = localRecord.filePath
                        scoreDetail = localRecord.scoreDetail
                        userAudioKey = localRecord.recordId
                    })
                }
            }
        }
        return Observable.just(records)
    }

    fun fetchSpeakRecords(
        context: Context,
        lessonId: String
    ): Observable<List<SpeakSentenceRecord?>> {
        // Only the subscription moves to io. The thread that receives results is left to the
        // caller.
        return ExtensiveService.getInstance(context)
            .getLessonSpeakRecords(lessonId)
            .subscribeOn(Schedulers.io())
    }

    fun fetchTrainSentences(
        context: Context,
        lessonId: String,
        processId: Int
    ): Observable<TrainSentences?> {
        return ExtensiveService.getInstance(context)
            .getSentenceTrain(lessonId, processId)
            .subscribeOn(Schedulers.io())
    }

    fun fetchUserProfile(context: Context): Observable<UserProfile?> {
        return ListenService2.getInstance(context)
            .userProfile
            .subscribeOn(Schedulers.io())
    }
}
