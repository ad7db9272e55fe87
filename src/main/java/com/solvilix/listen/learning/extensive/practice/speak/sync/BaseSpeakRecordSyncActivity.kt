/*
 * Keeps locally stored speaking-practice recordings in step with the server. Each pending record's
 * audio file is uploaded to Aliyun OSS, the returned storage key is sent with the score as lesson
 * progress, and the record is then flagged uploaded in the per-user Realm. startSync allows one
 * pass at a time: syncPendingRecords fills the pendingRecords map and starts one asynchronous
 * upload per record, and each upload's success or failure callback removes its entry. Records
 * flagged as uploaded are deleted on the next onCreate, so subclasses only need saveRecord to
 * store results and startSync to push them.
 */
package com.solvilix.listen.learning.extensive.practice.speak.sync

import com.solvilix.biz.common.AccountHelper
import android.os.Bundle
import app.network.MediaTokenService
import logging.Logger
import com.google.gson.Gson
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.model.AliYunOSS
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import rx.android.schedulers.AndroidSchedulers
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers

abstract class BaseSpeakRecordSyncActivity : ListenActivity() {

    companion object {
        private const val TAG = "speak_sync"
    }

    /**
     * Records tracked in the current pass, keyed by recordId so a repeated id takes one entry;
     * filled during syncPendingRecords and emptied through removePendingRecord.
     */
    private val pendingRecords = LinkedHashMap<String, SpeakRecordRealmObject>()
    private var syncing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, so the Realm holds pending records plus only those flagged since
        // the last creation.
        deleteUploadedRecords()
    }

    fun saveRecord(record: SpeakRecordRealmObject) {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(applicationContext)).use { realm ->
            SpeakRecordRealm.saveRecord(realm, record)
        }
    }

    fun deleteUploadedRecords() {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(applicationContext)).use { realm ->
            SpeakRecordRealm.deleteUploadedRecords(realm)
        }
    }

    fun logSyncError(msg: String) {
        Logger.error(TAG, msg)
    }

    fun startSync() {
        // Guards against overlapping passes. The flag is reset by removePendingRecord reporting
        // the map empty, or by a pass that finds nothing to upload.
        if (!syncing) {
            syncing = true
            syncPendingRecords()
        }
    }

    fun syncPendingRecords() {
        // The subscription below has no scheduler, so the filter and each onSuccess run
        // synchronously inside this use block. The upload therefore receives plain field values
        // read while the Realm is still open, and the emptiness check after subscribe sees the
        // fully built map.
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(this)).use { realm ->
            Observable.just(SpeakRecordRealm.queryPendingRecords(realm))
                .flatMap { results -> Observable.from(results) }
                .filter { it ->
                    if (!it.filePath.isNullOrEmpty() && File(it.filePath).exists()) {
                        // Only records whose audio file still exists are tracked; if none qualify,
                        // syncing is cleared once the pass ends, since no upload will run.
                        pendingRecords[it.recordId] = it
                        true
                    } else {
                        false
                    }
                }
                .subscribe(object : SBRespHandler<SpeakRecordRealmObject>() {
                    override fun onSuccess(speakRecord: SpeakRecordRealmObject) {
                        // Starts one asynchronous upload per tracked record; its callbacks arrive
                        // later, after this Realm instance has been closed.
                        uploadAudioAndProgress(
                            speakRecord.filePath,
                            speakRecord.sequence,
                            speakRecord.lessonId,
                            speakRecord.recordId,
                            speakRecord.mode,
                            speakRecord.score,
                            speakRecord.scoreDetail
                        )
                    }
                })
            if (pendingRecords.isEmpty()) {
                syncing = false
            }
        }
    }

    private fun uploadAudioAndProgress(
        filePath: String,
        sequence: Int,
        lessonId: String,
        recordId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ) {
        // A null or empty key makes fetchAudioKey emit an error, which reaches onFailure. A
        // whitespace-only key takes the null branch instead, so onSuccess gets null and still
        // flags the record uploaded.
        fetchAudioKey(filePath, recordId)
            .flatMap { audioKey ->
                if (audioKey.isNullOrBlank())
                    Observable.just<ExtensiveSpeakTrainProgress>(null)
                else
                    uploadSpeakProgress(audioKey, sequence, lessonId, mode, score, scoreDetail)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<ExtensiveSpeakTrainProgress>() {

                // Flagging the record keeps it out of later queryPendingRecords results; it is
                // then removed by deleteUploadedRecords on the next onCreate.
                override fun onSuccess(data: ExtensiveSpeakTrainProgress?) {
                    SpeakRecordRealm.openRealm(AccountHelper.getUserId(applicationContext)).use { realm ->
                        SpeakRecordRealm.markUploaded(realm, recordId)
                    }
                    if (removePendingRecord(recordId)) {
                        syncing = false
                    }
                }

                // The record stays unflagged in Realm, so a later pass picks it up again; it is
                // still dropped from the map so the current pass can finish.
                override fun onFailure(e: RespException?) {
                    logSyncError("uploadAudioAndProgress failed:${e?.message}")
                    if (removePendingRecord(recordId)) {
                        syncing = false
                    }
                    super.onFailure(e)
                }
            })
    }

    /**
     * Requests an upload token for the audio folder, uploads the file and turns the result into a
     * one-item stream. A null or empty key becomes an IllegalStateException so that the caller's
     * failure path runs.
     */
    private fun fetchAudioKey(
        filePath: String,
        recordId: String
    ): Observable<String?> =
        MediaTokenService.getInstance(this)
            .fetchMediaToken("soup_pub_audio", "aac")
            .flatMap {
                uploadAudioToAliYun(it, filePath)?.takeIf { key -> key.isNotEmpty() }
                    ?.let { audioKey -> Observable.just(audioKey) }
                    ?: Observable.error<String>(IllegalStateException("Audio upload returned no key"))
            }

    /**
     * Uploads the file and reads the storage key from the server callback JSON, taking the data
     * url from the folder name onward. For example, a url ending in /soup_pub_audio/a.aac gives
     * soup_pub_audio/a.aac. Any exception is logged and yields null, including the one
     * substring(-1) throws when the folder name is absent. A null data field also yields null.
     */
    private fun uploadAudioToAliYun(
        mediaToken: MediaToken,
        filePath: String
    ): String? {
        return try {
            val ret = AliYunClientUtil.uploadFile(this, mediaToken, filePath)
            val response = Gson().fromJson(ret.serverCallbackReturnBody, AliYunOSS::class.java)
            response.data?.let { data ->
                data.url.substring(data.url.indexOf("soup_pub_audio"))
            }
        } catch (e: Exception) {
            logSyncError("uploadAudioToAliYun failed:${e.message}")
            null
        }
    }

    /**
     * The record's sequence is sent as the progress process value and the storage key as
     * userAudioKey, posted under the record's lessonId.
     */
    private fun uploadSpeakProgress(
        userAudioKey: String?,
        process: Int,
        lessonId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ): Observable<ExtensiveSpeakTrainProgress> {
        val extensiveSpeakTrainProgress = ExtensiveSpeakTrainProgress()
        extensiveSpeakTrainProgress.process = process
        extensiveSpeakTrainProgress.mode = mode
        extensiveSpeakTrainProgress.score = score
        extensiveSpeakTrainProgress.scoreDetail = scoreDetail
        extensiveSpeakTrainProgress.userAudioKey = userAudioKey
        return ExtensiveService.getInstance(this)
            .uploadSpeakTrainProgress(lessonId, extensiveSpeakTrainProgress)
    }

    // Returns true once no uploads are left pending.
    @Synchronized
    private fun removePendingRecord(recordId: String): Boolean {
        // An unknown recordId leaves the map unchanged, but the method still reports whether the
        // map is empty.
        pendingRecords.remove(recordId)
        return pendingRecords.isEmpty()
    }
}
