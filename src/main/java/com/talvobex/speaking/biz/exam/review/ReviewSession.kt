/*
 * Holds the state of one exam review screen: the user, settings, current question and its page,
 * permissions and progress. It also owns the speech engines, the audio board and the image loader
 * that work with that state. The constructor takes a first snapshot, and update() swaps in a new
 * one while keeping the same engines, after first dropping the listeners on the recognizer and the
 * board. onPause() stops board playback, and release() shuts down the engines and the optional
 * recorder.
 */
package com.talvobex.speaking.biz.exam.review

import app.exam.speak.SpeakHost
import com.talvobex.speaking.biz.selvodex.oraleval.SpeechUserDirProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.oraleval.TencentSpeechEngine
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.review.board.WordsAudioPlayer
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.utils.isPhoneUnbound
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail

class ReviewSession(
    host: SpeakHost,
    setting: PartnersApi.UserSetting,
    signatures: String,
    question: ExamApi.Question,
    page: Page<ExamApi.Question>,
    userDetail: UserDetail,
    permission: SelvoDexApi.UserUgcPermission,
    topicProgress: ExamApi.TopicProgress
) {
    var userDetail: UserDetail = userDetail
        private set

    /**
     * 处理和板块交互
     */
    val board = WordsAudioPlayer(host)

    val host: SpeakHost = host

    var userSetting: PartnersApi.UserSetting = setting
        private set

    /**
     * Glide.with on the activity ties image loads to that activity's lifecycle.
     */
    val requestManager: RequestManager = Glide.with(host.activity)
    @Volatile var signatures = signatures
        set(value) {
            field = value
        }
    var question: ExamApi.Question = question
        private set
    val sttEngine: SttEngine
    val ttsEngine: TtsEngine

    /**
     * This block reads userSetting, so it must stay below that property, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    init {
        // both engines share one directory provider
        val dirProvider = SpeechUserDirProvider(host.activity, host.activity.javaClass.simpleName)
        sttEngine = SttEngine(host.activity, dirProvider)
        ttsEngine = TtsEngine(userSetting.partner.msTtsConfig, dirProvider)
    }

    var page: Page<ExamApi.Question> = page
        set(value) { field = value }

    init {
        // Recognition is skipped when the user detail given at construction reports no bound
        // phone.
        sttEngine.setSkipRecognition(userDetail.isPhoneUnbound())
    }

    var part: ExamApi.Part? = null

    var chatCookie: ExamApi.ChatCookie? = null

    var recorder: TencentSpeechEngine? = null

    var ugcPermission = permission
        private set

    var topicProgress = topicProgress
        private set

    val cache = ReviewTranslator()

    fun onPause() {
        board.stop("ExamReviewActivity.onPause")
    }

    fun hasMoreQuestions(): Boolean {
        // True while the current question is not the last item of the loaded page; last() throws
        // if page.objects is empty.
        return page.objects.last().id != question.id
    }

    /**
     * For example, with ipp 20, 12 loaded objects and the current question being the twelfth, this
     * returns true; with 20 loaded objects it returns false.
     */
    fun shouldLoadMore() = !hasMoreQuestions() && page.objects.size < page.ipp

    fun release() {
        ttsEngine.release()
        sttEngine.release()
        board.release()
        recorder?.release()
    }

    /**
     * 很多字段都是局部变化，更新一下
     */
    fun update(
        setting: PartnersApi.UserSetting,
        signatures: String,
        question: ExamApi.Question,
        page: Page<ExamApi.Question>,
        userDetail: UserDetail,
        permission: SelvoDexApi.UserUgcPermission,
        topicProgress: ExamApi.TopicProgress,
    ) {
        // Listeners are cleared before the fields change, so callbacks registered for the previous
        // question stop firing.
        sttEngine.clearListeners()
        board.clearListeners()
        this.userSetting = setting
        this.signatures = signatures
        this.question = question
        this.page = page
        this.userDetail = userDetail
        this.ugcPermission = permission
        this.topicProgress = topicProgress
    }
}
