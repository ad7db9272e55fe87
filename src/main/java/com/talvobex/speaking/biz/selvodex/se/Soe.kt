/*
 * Runs one oral-evaluation session at a time on the TAIOralController SDK. start fetches
 * credentials through EngineApiService, builds a TAIConfig from them and the request, and starts
 * the controller with two adapters that receive SDK callbacks. The recording adapter writes PCM on
 * a worker thread and turns it into the token's audio file, while the result adapter parses
 * streaming progress and the final JSON. Both completions are posted to the main thread, where a
 * two-bit state in Session must reach zero before the listener gets onEvaluated, and any error
 * ends the session at once. The current Session is compared by identity, so late callbacks from a
 * cancelled or replaced session cannot finish the new one.
 */
package com.talvobex.speaking.biz.selvodex.se

import logging.Logger
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName
import com.talvobex.speaking.biz.selvodex.api.EngineApi
import com.talvobex.speaking.biz.selvodex.api.EngineApiService
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.tencent.cloud.soe.TAIOralController
import com.tencent.cloud.soe.audio.data.TAIDataSource
import com.tencent.cloud.soe.audio.utils.WavCache
import com.tencent.cloud.soe.entity.ClientException
import com.tencent.cloud.soe.entity.OralEvaluationRequest
import com.tencent.cloud.soe.entity.ServerException
import com.tencent.cloud.soe.entity.TAIConfig
import com.tencent.cloud.soe.listener.OralEvaluationStateListener
import com.tencent.cloud.soe.listener.TAIListener
import rx.android.schedulers.AndroidSchedulers
import java.io.DataOutputStream
import java.io.File
import java.util.TreeMap
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * Used as the log tag and as the prefix of each session's debug string, for example
 * "TencentEngine-<cookie>".
 */
private const val Tag = "TencentEngine"

/**
 * 说明：
 * 1. 多线程模型：start()/stop()/cancel() 必须在主线程调用。
 * 2. onFinish 需要等待 onStopRecord 执行完毕，两者都完成后才结束评测。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class Soe {

    /**
     * Apart from an onError raised directly inside stop(), which runs on the caller's thread,
     * every callback reaches the listener on the main looper.
     */
    interface Listener {
        fun onRecordStart(token: ISpeechEngine.AudioToken, request: ISpeechEngine.Request)
        fun onEvaluated(token: ISpeechEngine.AudioToken, ret: EvaluationRet)
        fun onError(token: ISpeechEngine.AudioToken, e: EngineError)
        fun onProgress(token: ISpeechEngine.AudioToken, completion: Double, phrases: List<ISpeechEngine.Span2>)
        fun onVad(token: ISpeechEngine.AudioToken)
        fun onAutoStop(token: ISpeechEngine.AudioToken)
        fun onStopped(token: ISpeechEngine.AudioToken)
    }

    /**
     * Carries only a message string, taken from an exception, an SDK error or a fixed fallback
     * text.
     */
    data class EngineError(
        val msg: String,
    )

    /**
     * Null when idle. It is set by start and cleared by onEvaluated delivery, reportError or
     * cancel, and every end path compares against it by identity.
     */
    private var session: Session? = null


    private val apiService = EngineApiService.getInstanceLazy()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Started at construction and used only for PCM writes and WAV conversion. It is quit in
     * release.
     */
    private val workerThread = HandlerThread("Soe").apply { start() }
    private val workerHandler = Handler(workerThread.looper)


    /**
     * 启动评测。
     * 需要主线程调用。
     */
    @MainThread
    fun start(token: ISpeechEngine.AudioToken, listener: Listener) {
        // A running session is cancelled first, so its token fetch is unsubscribed and its late
        // completions fail the identity check.
        session
            ?.also { Logger.warn(Tag, "start: _token is not null, should stop/cancel first") }
            ?.also { cancel() }
        session = Session(
            listener = listener,
            debug = "$Tag-${token.cookie}",
            token = token,
        )
        // ref pins this exact Session for the subscriber, so an error is matched against the
        // session that started the fetch, not whatever is current later.
        val ref = this.session!!
        session!!.subscription =
            apiService.fetchToken()
                .map { gson().fromJson(it.tokenToReader(), EngineApi.OralEvaluationToken::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<EngineApi.OralEvaluationToken>() {
                    override fun onCompleted() {
                    }

                    // Reports the error only if this session is still the current one.
                    override fun onError(e: Throwable) {
                        reportError(ref, e.message ?: "获取token失败")
                    }

                    override fun onNext(data: EngineApi.OralEvaluationToken) {
                        startEvaluation(data,ref)
                    }
                })
    }


    /**
     * 停止评测
     */
    fun stop(): ISpeechEngine.AudioToken? {
        // After an error, an evaluated result or a cancel, the session is already null, so a
        // second stop returns null and does nothing.
        if (!isRunning()) {
            Logger.info(Tag, "stop ignore")
            return null
        }
        val oldSession = this.session!!
        // Unsubscribing stops a token fetch still in flight, so onNext never arrives and
        // startEvaluation will not run for this session.
        oldSession.subscription?.unsubscribe()
        oldSession.controller?.stopOralEvaluation()
        // Without a controller the SDK was never started and no onFinish or onStopRecord will
        // come, so reporting an error is the only thing that ends the session. With a controller,
        // the session stays current until both completions or an SDK error arrive.
        if (oldSession.controller == null) reportError(oldSession, "评测未开始")
        Logger.info(Tag, "stop")
        return oldSession.token
    }

    /**
     * 取消评测
     */
    fun cancel(): ISpeechEngine.AudioToken? {
        if (!isRunning()) {
            Logger.info(Tag, "cancel ignore")
            return null
        }
        val oldSession = this.session!!
        oldSession.subscription?.unsubscribe()
        oldSession.controller?.cancelOralEvaluation()
        // Clearing the field at once makes later completions of the cancelled session fail the
        // identity checks in handleEvaluationEnd and reportError.
        this.session = null
        Logger.info(Tag, "cancel")
        return oldSession.token
    }


    /**
     * Stays true after stop() until the SDK's completions or an error end the session.
     */
    fun isRunning() = session != null


    fun release() {
        this.cancel()
        // removeCallbacksAndMessages(null) drops only messages queued through this Handler
        // instance, so other users of the main looper keep theirs.
        this.workerHandler.removeCallbacksAndMessages(null)
        this.workerThread.quit()
        this.mainHandler.removeCallbacksAndMessages(null)
    }


    @MainThread
    private fun handleEvaluationEnd(session: Session, reason: String) {
        Logger.info(session.debug, "handleEndIf: ${reason}, condition=${session.state}")
        // Drops completions from a session that was cancelled, replaced or already ended.
        if (this.session != session) {
            return
        }
        // Continues only once both pending bits are cleared. For example, onFinish first turns 3
        // into 1 and returns here, then onStopRecord turns 1 into 0 and the result is delivered;
        // an errored session holds -1 and stops here too.
        if (session.state != 0) {
            return
        }
        val ret = session.evaluationRet

        // evaluationRet stays null when onFinish could not parse its JSON.
        if (ret == null || ret.result == null) {
            reportError(session, "未获取到数据")
            return
        }
        // onStopRecord deletes audioFile when saving fails, so this check turns a failed recording
        // into an error.
        if (!session.token.audioFile.exists()) {
            reportError(session, "音频文件不存在")
            return
        }
        session.listener.onEvaluated(session.token, ret)
        this.session = null
    }

    @MainThread
    private fun reportError(session: Session, msg: String) {
        if (this.session != session) {
            return
        }
        // A nonzero state keeps handleEvaluationEnd from ever delivering a result for this
        // session.
        session.state = -1
        session.listener.onError(session.token, EngineError(msg))
        this.session = null
    }


    private fun buildWordSpans(session: Session, sliced: EvaluationRetSliced): List<ISpeechEngine.Span2> {
        val token = session.token

        val phrases = mutableListOf<ISpeechEngine.Span2>()

        // 先排除 MatchTag 为 1 和 4 的词，然后按顺序在文本中锁定位置
        sliced.result!!.words
            .filter { it.matchTag != 4 && it.matchTag != 1 }
            .fold(0) { preEnd, word ->
                if (preEnd >= token.request.text.length) {
                    // Once the cursor reaches the end of the text, the remaining words are
                    // ignored.
                    return@fold preEnd
                }
                val _startWordOffset = token.request.text.indexOf(
                    word.word, preEnd, true
                )
                // A word not found after the cursor is skipped without moving the cursor, so later
                // words can still be placed.
                if (_startWordOffset < 0) {
                    return@fold preEnd
                }
                val startWordOffset = _startWordOffset
                val endWordOffset = startWordOffset + word.word.length
                phrases.add(
                    ISpeechEngine.Span2(
                        word.word, startWordOffset, endWordOffset, word.matchTag
                    )
                )
                return@fold startWordOffset + word.word.length
            }
        return phrases
    }

    /**
     * Gets the full request text and the spans from buildWordSpans. The decision itself is made in
     * PhraseMatcher.
     */
    private fun checkAllMatched(session: Session, phrases: List<ISpeechEngine.Span2>): Boolean {
        return PhraseMatcher.allMatched(session.token.request.text, phrases)
    }


    private fun startEvaluation(
        token: EngineApi.OralEvaluationToken,
        session: Session,
    ) {
        // TreeMap keeps the parameter keys in sorted order.
        val apiParams: MutableMap<String, Any> = TreeMap<String, Any>()
        apiParams["server_engine_type"] = "16k_en"
        apiParams["eval_mode"] = session.token.request.mode.mode
        apiParams["text_mode"] = 0
        apiParams["score_coeff"] = token.scoreCoefficient
        var additionContentEnabled = false
        // A positive pcdTimeoutMs enables sentence info and the additionContent flag that lets
        // onMessage compute progress. Only in this branch is onAutoStop set, so auto stop can
        // happen nowhere else.
        if (session.token.request.pcdTimeoutMs > 0) {
            apiParams["rec_mode"] = 0
            apiParams["sentence_info_enabled"] = 1
            additionContentEnabled = true
            session.onAutoStop = {
                session.listener.onAutoStop(session.token)
            }
        } else {
            apiParams["sentence_info_enabled"] = 0
        }
        apiParams["voice_format"] = 0

        // PHONE mode prefixes the reference text with a command string, and the other modes send
        // the text unchanged.
        apiParams["ref_text"] = if (session.token.request.mode == ISpeechEngine.Mode.PHONE) {
            "{::cmd{F_IPA=true}}" + session.token.request.text
        } else {
            session.token.request.text
        }

        val buide = TAIConfig.Builder()
            .appID(token.appId)
            .secretID(token.secretId)
            .secretKey(token.secretKey)
            .token(token.token)
            .apiParams(apiParams)
            .dataSource(TAIDataSource(true))
        // A vadTimeoutMs of zero or less disables VAD. Otherwise it becomes the VAD interval, with
        // stopOnVadDetected(false), and onVad only notifies the listener.
        if (session.token.request.vadTimeoutMs <= 0) {
            buide.enableVAD(false)
        } else {
            buide
                .enableVAD(true)
                .vadInterval(session.token.request.vadTimeoutMs)
                .vadDBThreshold(15)
                .stopOnVadDetected(false)
        }

        if (session.token.request.debug) {
            Logger.info(session.debug, session.toString())
        }
        val config = buide.build()
        val controller = TAIOralController(config)
        // Stored before starting so that stop() and cancel() can reach the controller.
        session.controller = controller
        val listenerAdapter = TaiListenerAdapter(session, additionContentEnabled, this)
        val stateListenerAdapter = OralStateListenerAdapter(
            session,
            session.token.audioFile.parent, session.token.audioFile.name + ".rec",
            this
        )
        controller.startOralEvaluation(listenerAdapter, stateListenerAdapter)
    }

    /**
     * Handles the recording side: it opens, fills and closes the PCM stream, then produces the
     * final audio file and clears pending bit 1.
     */
    private class OralStateListenerAdapter(
        private val session: Session,
        private val parentDir: String?,
        private val name: String,
        private val engine: Soe,
    ) : OralEvaluationStateListener {


        /**
         * Every chunk goes through the one worker looper, so writes stay in order and run before
         * the close that onStopRecord queues there.
         */
        override fun onAudioData(audioData: ShortArray, length: Int) {
            engine.workerHandler.post {
                try {
                    WavCache.savePcmData(session.outputStream, audioData, length)
                } catch (e: Throwable) {
                    Logger.exception(session.debug, "save pcm failed: ", e)
                }
            }
        }

        override fun onStartRecord(request: OralEvaluationRequest) {
            // The stream is opened here and closed on the worker thread in onStopRecord. The
            // record-start notice is posted to the main thread.
            session.outputStream = WavCache.creatPmcFileByPath(parentDir, name)
            engine.mainHandler.post {
                session.listener.onRecordStart(session.token, session.token.request)
            }
        }

        override fun onStopRecord(request: OralEvaluationRequest) {
            engine.workerHandler.post {
                try {
                    // The old audio file is deleted first, so a leftover file cannot pass the
                    // existence check in handleEvaluationEnd if conversion fails.
                    session.token.audioFile.delete()
                    WavCache.closeDataOutputStream(session.outputStream)
                    WavCache.makePCMFileToWAVFile(parentDir, name)
                    // Renames the file at parentDir/name, after WavCache's conversion step, onto
                    // the token's audio file.
                    val orig = File(parentDir, name)
                    orig.renameTo(session.token.audioFile)
                } catch (e: Throwable) {
                    Logger.exception(session.debug, "save pcm failed: ", e)
                    // Removing the file makes handleEvaluationEnd report the missing audio instead
                    // of delivering a result.
                    session.token.audioFile.delete()
                }
                // Posted even after a failure, so the session always gets its second completion.
                // The bit is cleared on the main thread, where state is read.
                engine.mainHandler.post {
                    session.state = session.state and 0x1.inv()
                    engine.handleEvaluationEnd(session, "audio is ready")
                }
            }
        }
    }


    /**
     * Handles the result side. additionContent starts as the sentence-info flag and turns false
     * once the sentence is complete, which silences later progress messages.
     */
    private class TaiListenerAdapter(
        private val session: Session,
        private var additionContent: Boolean,
        private val engine: Soe,
    ) : TAIListener {

        override fun onError(
            request: OralEvaluationRequest?,
            clientException: ClientException?,
            serverException: ServerException?,
            requestId: String?,
        ) {
            // The client exception wins over the server exception, then the requestId, then the
            // fixed text.
            val msg = (clientException ?: serverException)?.toString() ?: requestId ?: "未知错误"
            Logger.error(session.debug, requestId)
            engine.mainHandler.post {
                engine.reportError(session, msg)
            }
        }

        override fun onFinish(result: String?) {
            Logger.info(session.debug, result)
            try {
                // A parse failure leaves evaluationRet null, which handleEvaluationEnd turns into
                // an error.
                session.evaluationRet = gson().fromJson(result, EvaluationRet::class.java)
            } catch (e: Throwable) {
                Logger.exception(session.debug, "parse result failed: ", e)
            }
            engine.mainHandler.post {
                // Clears pending bit 2. The result is delivered only if onStopRecord has already
                // cleared bit 1.
                session.state = session.state and 0x2.inv()
                engine.handleEvaluationEnd(session, "evaluation is ready")
            }
        }

        /**
         * 句子进度回调：计算已匹配的单词并上报完成度；
         * 整句读完后安排自动停止，完成度长时间不变时通知上层。
         */
        override fun onMessage(result: String?) {
            if(session.token.request.debug){
                Logger.info(session.debug, result)
            }
            if (!additionContent) {
                return
            }

            val ret = try {
                gson().fromJson(result, EvaluationRetSliced::class.java)
            } catch (e: Throwable) {
                return
            }
            // A message without a result resets previousCompletion to -100, so the next real
            // completion is reported even if it repeats the last value.
            if (ret.result == null) {
                session.previousCompletion = -100.0
                return
            }
            val phrases = engine.buildWordSpans(session, ret)

            // 完成度为 1 或所有单词都已匹配时，视为整句读完
            val completion = ret.result!!.pronCompletion
            // The -100 starting value guarantees the first real completion is reported, and
            // repeated values are not reported again.
            if(completion != session.previousCompletion){
                engine.mainHandler.post {
                    session.listener.onProgress(session.token, completion, phrases)
                }
            }

            // Sentence completion stops further message processing. The auto-stop callback is
            // scheduled once and then nulled.
            if (completion == 1.0 || engine.checkAllMatched(session,phrases)) {
                additionContent = false
                session.onAutoStop?.let { cb ->
                    Logger.info(session.debug, "schedule auto stop")
                    engine.mainHandler.postDelayed({
                        cb()
                    }, session.token.request.autoStopAfterCompletionMs.let {
                        if(it < 0){
                            500
                        }else{
                            it
                        }
                    })
                    session.onAutoStop = null
                }

            } else if (completion == session.previousCompletion) {
                if(session.startTimestamp == 0L){
                    session.startTimestamp = SystemClock.elapsedRealtime()
                }else if(SystemClock.elapsedRealtime() - session.startTimestamp > session.token.request.pcdTimeoutMs){
                    engine.mainHandler.post {
                        session.listener.onStopped(session.token)
                    }
                    session.startTimestamp = 0L
                }
            } else {
                // A new completion value restarts stall timing and becomes the value that later
                // messages are compared against.
                session.startTimestamp = 0L
                session.previousCompletion = completion
            }
        }

        override fun onVolumeDb(db: Float) {
        }

        /**
         * Only notifies the listener on the main thread, since VAD is configured not to stop the
         * recording.
         */
        override fun onVad() {
            Logger.warn(session.debug, "onVad")
            engine.mainHandler.post {
                session.listener.onVad(session.token)
            }

        }

    }

    /**
     * The shape of the JSON in onMessage. It is read only for its words and completion.
     */
    @Keep
    data class EvaluationRetSliced(
        @SerializedName("result")
        val result: TAIOralEvaluationSentenceInfoSliced? = null,
    )

    /**
     * The shape of the final JSON in onFinish. A null result makes handleEvaluationEnd report an
     * error.
     */
    @Keep
    data class EvaluationRet(
        @SerializedName("result")
        val result: TAIOralEvaluationSentenceInfo? = null,
    ) {
        override fun toString(): String {
            return "$result"
        }
    }

    @Keep
    data class TAIOralEvaluationSentenceInfoSliced(
        /**
         * 分词信息
         */
        @SerializedName("Words")
        var words: List<TAIOralEvaluationWordSliced>,
        @SerializedName("PronCompletion")
        var pronCompletion: Double = 0.0
    ){
        override fun toString(): String {
            // Produces text such as "completion: 0.5 [(acc=80.0, word='like', tag=0),]", with a
            // trailing comma after each word.
            val sb = StringBuilder("completion: $pronCompletion [")
            for (w in words){
                sb.append(w)
                sb.append(",")
            }
            sb.append("]")
            return sb.toString()
        }
    }

    @Keep
    data class TAIOralEvaluationSentenceInfo(
        /**
         * 分词信息
         */
        @SerializedName("Words")
        var words: List<TAIOralEvaluationWord>,

        /**
         * 发音准确度
         */
        @SerializedName("PronAccuracy")
        var pronAccuracy: Double = 0.0,

        /**
         * 发音流利度
         */
        @SerializedName("PronFluency")
        var pronFluency: Double = 0.0,

        /**
         * 发音完整度
         */
        @SerializedName("PronCompletion")
        var pronCompletion: Double = 0.0,

        /**
         * 推荐分
         */
        @SerializedName("SuggestedScore")
        var suggestedScore: Double = 0.0,
    ) {
        override fun toString(): String {
            val sb = StringBuilder()
            // Lists the words only, each followed by a comma, with no sentence scores.
            for (w in words) {
                sb.append(w)
                sb.append(",")
            }
            return sb.toString()
        }
    }

    /**
     * The per-word entry of a progress message. buildWordSpans uses word and matchTag.
     */
    @Keep
    data class TAIOralEvaluationWordSliced(
        /**
         * @ignore
         * 发音准确度
         */
        @SerializedName("PronAccuracy")
        var pronAccuracy: Double = 0.0,

        /**
         * @ignore
         * 目标词(单词+词性)
         */
        @SerializedName("ReferenceWord")
        val ref: String,

        /**
         * @ignore
         * 匹配ref和非ref的类型
         */
        @SerializedName("MatchTag")
        var matchTag: Int = 0
    ) {

        /**
         * Transient, so Gson neither reads nor writes it. It only caches the derived word.
         */
        @Transient
        private var _word: String? = null
        val word: String
            get() {
                if (_word == null) {
                    // Keeps the part before the first underscore, so "apple_n" gives "apple", and
                    // "apple" stays "apple".
                    _word = if (ref.indexOf("_") < 0) ref else ref.substring(0, ref.indexOf("_"))
                }
                return _word!!
            }

        override fun toString(): String {
            return "(acc=${pronAccuracy}, word='${word}', tag=$matchTag)"
        }


    }

    @Keep
    data class TAIOralEvaluationWord(
        /**
         * @ignore
         * 发音准确度
         */
        @SerializedName("PronAccuracy")
        var pronAccuracy: Double = 0.0,

        /**
         * @ignore
         * 发音流利度
         */
        @SerializedName("PronFluency")
        var pronFluency: Double = 0.0,

        /**
         * @ignore
         * 目标词(单词+词性)
         */
        @SerializedName("ReferenceWord")
        val ref: String,

        /**
         * @ignore
         * 匹配ref和非ref的类型
         */
        @SerializedName("MatchTag")
        var matchTag: Int = 0,

        /**
         * @ignore
         * 音素信息
         */
        @SerializedName("PhoneInfos")
        var phoneInfos: List<TAIOralEvaluationPhoneInfo>? = null,

        /**
         * @ignore
         * 单词权重
         */
        @SerializedName("KeywordTag")
        var keywordTag: Int? = null,
    ) {

        @Transient
        private var _word: String? = null
        /**
         * Derived the same way as in TAIOralEvaluationWordSliced: "apple_n" gives "apple".
         */
        val word: String
            get() {
                if (_word == null) {
                    _word = if (ref.indexOf("_") < 0) ref else ref.substring(0, ref.indexOf("_"))
                }
                return _word!!
            }

        override fun toString(): String {
            return "(acc=${pronAccuracy}, word='${word}', tag=$matchTag)"
        }

    }

    /**
     * Per-phone detail nested in TAIOralEvaluationWord.phoneInfos. No code in this file reads its
     * fields.
     */
    @Keep
    data class TAIOralEvaluationPhoneInfo(
        /**
         * @ignore
         * 音素发音准确度
         */
        @SerializedName("PronAccuracy")
        var pronAccuracy: Double = 0.0,

        /**
         * @ignore
         * 重音识别准确度
         */
        @SerializedName("DetectedStress")
        var detectedStress: Boolean = false,

        /**
         * @ignore
         * 音素
         */
        @SerializedName("Phone")
        var phone: String,

        /**
         * @ignore
         * 是否标准重音
         */
        @SerializedName("Stress")
        var stress: Boolean = false,

        /**
         * @ignore
         * 参考音素
         */
        @SerializedName("ReferencePhone")
        var referencePhone: String? = null,

        /**
         * @ignore
         * 参考音标
         */
        @SerializedName("ReferenceLetter")
        var rLetter: String? = null,

        /**
         * @ignore
         * 匹配ref和非ref的类型
         */
        @SerializedName("MatchTag")
        var matchTag: Int = 0,
    )


    /**
     * Holds all per-evaluation state. Its identity decides whether a callback still belongs to the
     * current evaluation.
     */
    private data class Session(

        var controller: TAIOralController? = null,

        var subscription: Subscription? = null,

        val listener: Listener,

        val debug: String,

        val token: ISpeechEngine.AudioToken,

        /**
         * 尚未完成的异步条件位，全部清零后才结束评测：
         * 1. 录音文件缓存完毕 onStopRecord 清除 1；
         * 2. 评测结果返回 onFinish 清除 2。
         */
        var state: Int = 0x1 or 0x2,

        var evaluationRet: EvaluationRet? = null,

        /**
         * 录音数据写入的 PCM 文件流。
         */
        var outputStream: DataOutputStream? = null,

        /**
         * 整句读完后自动停止的回调，只触发一次。
         */
        var onAutoStop: (()->Unit)? = null,


        var startTimestamp:Long = 0L,
        var previousCompletion: Double = -100.0

    ) {

        /**
         * Prints only the stall timer and the last completion, which is what the debug log in
         * startEvaluation shows.
         */
        override fun toString(): String {
            return "Session(pcdTs=$startTimestamp, pc=$previousCompletion)"
        }
    }

}
