/*
 * Holds the screen state for paragraph dictation practice. Each value is kept in a private mutable
 * LiveData with a read-only LiveData beside it. Network-backed methods send DetailRepository calls
 * through launchUI and publish the outcome. Their onError lambdas receive an error code and
 * message, and most of them clear the matching value or show a toast. Sentence stepping depends on
 * call order: fetchDetail loads the paragraph and rewinds the index, and each nextSentence call
 * then moves one step forward through that paragraph's sentences. Audio scoring uploads run
 * through an Rx chain that first obtains an audio key and then posts the sentence result.
 */
package com.solvilix.listen.learning.paragraph.mvvm.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.ListenEventTracker
import com.solvilix.base.android.AppContextHolder
import logging.Logger
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.DictationSummary
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.Paragraph
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.ParagraphBalance
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.ParagraphSentencesBody
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.ParagraphSentencesItem
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.Sentence
import com.solvilix.listen.learning.paragraph.api.launchUI
import com.solvilix.listen.learning.paragraph.mvvm.data.DetailRepository
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger
import rx.schedulers.Schedulers

class DetailViewModel : ViewModel() {

    private val repository = DetailRepository()

    // Index of the sentence currently shown; -1 before the first one.
    private val sentenceIndex = AtomicInteger(-1)

    private val currentSentenceIndex = sentenceIndex

    private val paragraphMutable = MutableLiveData<Paragraph?>()
    val paragraph: LiveData<Paragraph?> = paragraphMutable

    private val sentenceMutable = MutableLiveData<Sentence?>()
    val sentence: LiveData<Sentence?> = sentenceMutable

    private val paragraphIdMutable = MutableLiveData<String?>()
    val nextParagraphId: LiveData<String?> = paragraphIdMutable

    private val nextParagraphMutable = MutableLiveData<Paragraph?>()
    val nextParagraphDetail: LiveData<Paragraph?> = nextParagraphMutable

    private val nextAvailableMutable = MutableLiveData<Boolean?>()
    val nextAvailable: LiveData<Boolean?> = nextAvailableMutable

    private val firstLevelMutable = MutableLiveData<Int?>()
    val firstLevel: LiveData<Int?> = firstLevelMutable

    private val secondLevelMutable = MutableLiveData<Int?>()
    val secondLevel: LiveData<Int?> = secondLevelMutable

    private val resultMutable = MutableLiveData<Any?>()
    val result: LiveData<Any?> = resultMutable

    private val canSubmitMutable = MutableLiveData<Boolean>()
    val canSubmit: LiveData<Boolean> = canSubmitMutable

    private val listenFlagMutable = MutableLiveData<Boolean>()
    val listenFlag: LiveData<Boolean> = listenFlagMutable

    private val finishFlagMutable = MutableLiveData<Boolean>()
    val finishFlag: LiveData<Boolean> = finishFlagMutable


    private val learnStatusMutable = MutableLiveData<LearnStatus>()
    val learnStatus: LiveData<LearnStatus> = learnStatusMutable

    private val dictationActiveMutable = MutableLiveData<Boolean>()
    val dictationActive: LiveData<Boolean> = dictationActiveMutable

    private val dictationCountMutable = MutableLiveData<Int>()
    val dictationCount: LiveData<Int> = dictationCountMutable

    /**
     * Starts level at 0 through postValue, so the initial value is delivered asynchronously rather
     * than set in place.
     */
    private val levelMutable = MutableLiveData<Int>().apply {
        postValue(0)
    }
    val level: LiveData<Int> = levelMutable

    private val durationMutable = MutableLiveData<Long>()
    val duration: LiveData<Long> = durationMutable

    private val recordMutable = MutableLiveData<Pair<String, Boolean>>()
    val record: LiveData<Pair<String, Boolean>> = recordMutable

    private val praiseWords = listOf(
        "great！",
        "Awesome！",
        "Good job！",
        "Amazing！",
        "Nice job！",
        "Wonderful！",
        "Excellent！",
        "Terrific！",
        "Wow！",
        "Well done！"
    )

    /**
     * Reflects only what setSubmitting is told; no request in this class updates it.
     */
    private val submittingMutable = MutableLiveData<Boolean>()
    val submitting: LiveData<Boolean> = submittingMutable

    private val summaryMutable = MutableLiveData<DictationSummary?>()
    val summary: LiveData<DictationSummary?> = summaryMutable


    private val sentencesMutable =
        MutableLiveData<List<ParagraphSentencesItem>?>()
    val sentences: LiveData<List<ParagraphSentencesItem>?> =
        sentencesMutable

    private val balanceMutable =
        MutableLiveData<Pair<ParagraphBalance?, UserProfile?>?>()
    val balance: LiveData<Pair<ParagraphBalance?, UserProfile?>?> = balanceMutable

    private val collectedMutable = MutableLiveData<Boolean?>()
    val collected: LiveData<Boolean?> = collectedMutable

    /**
     * Only setLearnStatus writes these states, so their order and transitions are up to the
     * caller.
     */
    enum class LearnStatus {
        INIT,
        LISTEN,
        PART_LISTEN,
        KNOW,
        UNKNOWN,
        FINISH
    }

    /**
     * Math.random() falls in [0, 1), so multiplying by the list size and truncating stays within
     * bounds. With 10 words, 0.97 gives 9.7, which truncates to 9, and index 10 is never reached.
     */
    private fun randomPraise(): String {
        return praiseWords[(Math.random() * praiseWords.size).toInt()]
    }

    fun deleteLessonCollected(lessonId: String) {
        launchUI(onError = { errorCode, message ->
            Logger.error("delete lesson collected failed", "code:$errorCode, msg:$message")
        }) {
            // Collected turns false only after the delete returns without error. On failure the
            // flag keeps its old value and the error is only logged.
            repository.deleteLessonCollected(lessonId)
            collectedMutable.value = false
        }
    }

    fun fetchDetail(id: String) {
        launchUI(onError = { errorCode, message ->
            Toast.makeText(AppContextHolder.getContext(), "$errorCode,$message", Toast.LENGTH_SHORT).show()
            paragraphMutable.value = null
        }) {
            // Rewinds to -1 so the first nextSentence after loading yields index 0. The old
            // sentence and result are cleared before the request, so stale data from a previous
            // paragraph is not shown while it loads.
            sentenceIndex.set(-1)
            sentenceMutable.value = null
            resultMutable.value = null
            val paragraph = repository.getParagraphDetail(id)
            paragraphMutable.value = paragraph
        }
    }

    fun getDictationSummary() {
        launchUI(
            onError = { errorCode, message ->
                Toast.makeText(AppContextHolder.getContext(), "$errorCode,$message", Toast.LENGTH_SHORT).show()
                summaryMutable.value = null
            }) {
            // On failure the summary is set to null, so observers see the same value for "failed"
            // as for "none returned".
            summaryMutable.value = repository.getDictationSummary()
        }
    }

    fun fetchFirstChooseLevel(id: String) {
        launchUI(
            onError = { _, _ ->
                firstLevelMutable.value = null
            }) {
            // Stage 1 is passed here and stage 2 in fetchSecondChooseLevel. An error or a missing
            // response both leave the level null, with no toast.
            firstLevelMutable.value = repository.getUserChooseLevel(id, 1)?.level
        }
    }

    fun getLessonCollected(lessonId: String) {
        launchUI(onError = { errorCode, message ->
            Logger.error("get lesson collected failed", "code:$errorCode, msg:$message")
        }) {
            val result = repository.getLessonCollected(lessonId)
            // A null response leaves collected unchanged instead of resetting it.
            if (result != null) {
                collectedMutable.value = result.has_collected
            }
        }
    }

    fun getNextParagraph() {
        launchUI(
            onError = { errorCode, message ->
                when (errorCode) {
                    // Not-found and bad-request each show their own fixed message, and any other
                    // code shows its code and message. In every error case the next id is cleared.
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        Toast.makeText(AppContextHolder.getContext(), "没有下一段了", Toast.LENGTH_SHORT)
                            .show()
                    }
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        Toast.makeText(AppContextHolder.getContext(), "试用次数已经用完", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(
                            AppContextHolder.getContext(),
                            "errorCode:$errorCode,$message",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                paragraphIdMutable.value = null
            }) {
            // A response without an id also publishes null, which looks the same to observers as
            // the error path.
            paragraphIdMutable.value = repository.getNextParagraph()?.paragraphId
        }
    }

    fun getNextParagraphInfo() {
        launchUI(
            onError = { errorCode, message ->
                when (errorCode) {
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        Toast.makeText(AppContextHolder.getContext(), "没有下一段了", Toast.LENGTH_SHORT).show()
                    }
                    // Bad request is the only error that touches nextAvailable, setting it to
                    // true; the success branch sets it to false. The other codes leave it
                    // unchanged.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        nextAvailableMutable.value = true
                    }
                    else -> {
                        Toast.makeText(
                            AppContextHolder.getContext(),
                            "errorCode:$errorCode,$message",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                nextParagraphMutable.value = null
            }) {
            val paragraphId = repository.getNextParagraph()?.paragraphId
            // With no next id, nextAvailable is left as it was and only the detail is cleared.
            if (paragraphId == null) {
                nextParagraphMutable.value = null
            } else {
                nextAvailableMutable.value = false
                // Two requests run in sequence. If the detail fetch fails after the id was found,
                // onError runs while nextAvailable is already false.
                nextParagraphMutable.value = repository.getParagraphDetail(paragraphId)
            }
        }
    }

    fun getParagraphBalance() {
        launchUI(
            onError = { errorCode, message ->
                Toast.makeText(AppContextHolder.getContext(), "$errorCode,$message", Toast.LENGTH_SHORT).show()
                balanceMutable.value = null
            }) {
            // Publishes the paired balance and profile from one repository call, or null on error.
            balanceMutable.value = repository.zipBalanceAndVip()
        }
    }

    fun getParagraphSentences(id: String) {
        launchUI(onError = { errorCode, message ->
            Logger.error("get paragraph sentences failed", "code:$errorCode, msg:$message")
        }) {
            // Errors are only logged, so the previous sentence list stays visible.
            sentencesMutable.value = repository.getParagraphSentences(id)?.objects
        }
    }

    fun fetchSecondChooseLevel(id: String) {
        launchUI(
            onError = { _, _ ->
                secondLevelMutable.value = null
            }) {
            secondLevelMutable.value = repository.getUserChooseLevel(id, 2)?.level
        }
    }

    fun postLessonCollected(lessonId: String) {
        launchUI(onError = { errorCode, message ->
            Logger.error("post lesson collected failed", "code:$errorCode, msg:$message")
        }) {
            repository.postLessonCollected(lessonId)
            collectedMutable.value = true
            // The flag and the toast follow only a successful post.
            Toast.makeText(AppContextHolder.getContext(), "已收藏，可在【我的-收藏】中查看～", Toast.LENGTH_SHORT).show()
        }
    }

    fun postUserChooseLevel(id: String, level: Int, stage: Int) {
        launchUI(onError = { errorCode, message ->
            Toast.makeText(AppContextHolder.getContext(), "$errorCode,$message", Toast.LENGTH_SHORT).show()
        }) {
            // Stage 1 updates firstLevel before the request, so the UI reflects the choice right
            // away. On failure the value is not rolled back and only a toast appears.
            if (stage == 1) {
                firstLevelMutable.value = level
            }
            val result = repository.postUserChooseLevel(id, level, stage)
            // Only a stage-2 post publishes its response into result.
            if (stage == 2) {
                resultMutable.value = result
            }
        }
    }

    fun setSubmitting(submitting: Boolean) {
        submittingMutable.value = submitting
    }

    fun resetDictationCount() {
        dictationCountMutable.value = 0
    }

    fun clearResult() {
        resultMutable.value = null
    }

    fun setDuration(duration: Long) {
        durationMutable.value = duration
    }

    fun setLevel(level: Int) {
        levelMutable.value = level
    }

    fun setDictationActive(active: Boolean) {
        dictationActiveMutable.value = active
    }

    fun setListenFlag(show: Boolean) {
        listenFlagMutable.value = show
    }

    fun setFinishFlag(show: Boolean) {
        finishFlagMutable.value = show
    }

    fun setCanSubmit(enable: Boolean) {
        canSubmitMutable.value = enable
    }

    // A praise word is shown with the record when it is refreshed.
    fun setRecord(refresh: Boolean) {
        if (refresh) {
            recordMutable.value = Pair(randomPraise(), true)
        } else {
            // Without a refresh, the flag is false and no praise word is chosen.
            recordMutable.value = Pair("", false)
        }
    }

    fun setLearnStatus(status: LearnStatus) {
        learnStatusMutable.value = status
    }

    fun uploadAudioFile(
        id: String,
        path: String,
        score: Int,
        scoreDetail: String,
        sequence: Int
    ) {
        // When fetchAudioKey returns null, the safe calls skip the whole chain and nothing is
        // uploaded or logged.
        repository.fetchAudioKey(path)?.map {
            // Throwing inside map routes a missing key to the error callback, so logUploadError
            // handles it and no body is posted.
            if (it.isNullOrEmpty()) {
                throw Exception("audioKey is null or empty")
            }
            ParagraphSentencesBody(score, scoreDetail, sequence, it)
        }?.subscribeOn(Schedulers.io())?.subscribe({
            postParagraphSentences(id, it)
        }, {
            logUploadError(it)
        })
    }

    private fun postParagraphSentences(id: String, body: ParagraphSentencesBody) {
        launchUI(onError = { errorCode, message ->
            Logger.error("post paragraph sentences failed", "code:$errorCode, msg:$message")
        }) {
            // The tracking event is logged only after the post returns without error.
            repository.postParagraphSentences(id, body)
            ListenEventTracker.getInstance().logSentencesSend()
        }
    }

    fun incrementDictationCount() {
        // A count that has never been set is treated as 0, so the first call gives 1 even without
        // resetDictationCount.
        dictationCountMutable.value = (dictationCountMutable.value ?: 0) + 1
    }

    fun nextSentence() {
        // Does nothing until a paragraph is loaded, and the index is then left unchanged.
        paragraphMutable.value?.let { paragraph ->
            val index = sentenceIndex.incrementAndGet()
            // Past the end the index keeps growing and the sentence becomes null. With 3
            // sentences, calls give indices 0, 1 and 2, then 3, which yields null.
            sentenceMutable.value = if (index < paragraph.sentences.size) {
                paragraph.sentences[index]
            } else {
                null
            }
        }
    }

    private fun logUploadError(e: Throwable) {
        // Only the throwable's message is logged, which may be null.
        Logger.error("upload audio failed", e.message)
    }
}
