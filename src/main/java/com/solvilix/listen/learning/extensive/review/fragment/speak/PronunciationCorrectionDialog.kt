/*
 * Shows a spoken sentence's pronunciation result in three stacked sections: overall scores and a
 * word strip on top, the chosen word with its phonemes and recording in the middle, and learning
 * details for one phoneme at the bottom. bindData drives everything. It renders the top, selects
 * word 0, applies the membership mask, creates the two players, then fades the sections in. Word
 * taps re-render the middle, and phoneme taps fetch new detail data. Every network request goes
 * through subscriptions2, which is cleared before each new request and unsubscribed on dismissal,
 * when both players are also released.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.common.AccountHelper
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.common.MediaPlayerHelper
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.DialogPronunciationCorrectionActionBarBinding
import com.solvilix.listen.databinding.DialogPronunciationCorrectionBinding
import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionData
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.PronunciationCorrectionPhonemeRenderer
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.PronunciationCorrectionWordRenderer
import com.solvilix.listen.misc.image.ImageLoader
import com.solvilix.listen.misc.ws.dialog.BaseRxDialog
import com.solvilix.biz.common.api.V3VocabularyApi
import com.solvilix.tools.media.MediaPlayer
import logging.Logger
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import app.listen.util.ListenPrefs
import app.recycler.ItemAdapter
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import com.solvilix.listen.analytics.EventTracker
import app.network.VocabularyService

class PronunciationCorrectionDialog(
    activity: Activity,
) : BaseRxDialog<PronunciationCorrectionData>(activity) {

    /**
     * Set in createContentView; every render method reads it.
     */
    private lateinit var _binding: DialogPronunciationCorrectionBinding
    /**
     * The video player is bound to the middle section's videoView in initPlayers; the audio player
     * has no view.
     */
    private lateinit var _videoPlayer: MediaPlayer
    private lateinit var _audioPlayer: MediaPlayer
    private lateinit var _imageLoader: ImageLoader
    /**
     * Scores and words for the whole dialog; it is assigned once in bindData and never replaced.
     */
    private lateinit var _data: PronunciationCorrectionData

    /**
     * Holds only the request for the currently selected word or phoneme; clear() cancels it before
     * a new one starts.
     */
    private val subscriptions2 = CompositeSubscription()

    override fun bindData(windowAttribute: WindowAttribute, data: PronunciationCorrectionData) {
        this._data = data
        this._imageLoader = ImageLoader(context)

        renderTop()
        // This starts fetchVocabulary before initPlayers runs. Its result is delivered through
        // AndroidSchedulers.mainThread() as a later task, and that delay is why the players can be
        // created afterwards.
        renderMiddle(0)
        updateVipState()
        initPlayers()
        startEntranceAnimation()

        EventTracker.getInstance()
            .event("Listen_OralTraining_PronCorrection_PopupPV")
            .put("is_vip", data.isVip)
            .send()
    }

    /**
     * The whole action bar acts as a close button.
     */
    override fun createActionbarView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val binding = DialogPronunciationCorrectionActionBarBinding.inflate(inflater!!, container, false)
        binding.root.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return DialogPronunciationCorrectionBinding.inflate(inflater!!, container, false).also {
            _binding = it
        }.root
    }

    /**
     * Releasing here assumes bindData ran, because the lateinit players are only set in initPlayers.
     * The built presenter's window ends at dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        // Once the composite is unsubscribed, any subscription added later is unsubscribed at
        // once, and fetchData's success handler also checks this state.
        subscriptions2.unsubscribe()
        _videoPlayer.release()
        _audioPlayer.release()
    }

    private fun renderTop() {
        _binding.containerTop.apply {
            tvScore.text = _data.score.toString()
            // Fluency is scaled by 100 before truncation (0.853 becomes 85), while accuracy is
            // only truncated.
            pvPronFluency.setProgress((_data.pronFluency * 100).toInt())
            pvPronAccuracy.setProgress(_data.pronAccuracy.toInt())

            rvWords.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            val adapter = ItemAdapter(context)
            _binding.containerTop.rvWords.adapter = adapter

            // Only the first word starts selected, which matches the renderMiddle(0) call in
            // bindData.
            adapter.setItems(_data.words?.mapIndexed { index, w ->
                PronunciationCorrectionWordRenderer.WordItem(w.word, index == 0) {
                    adapter.items.forEachIndexed { position, item ->
                        if (item is PronunciationCorrectionWordRenderer.WordItem) {
                            item.selected = position == it
                        }
                    }
                    adapter.notifyDataSetChanged()
                    renderMiddle(it)

                    // 埋点
                    EventTracker.getInstance()
                        .event("Listen_OralTraining_PronCorrection_Click")
                        .put("btn_name", "单词点击")
                        .send()
                }
            })
        }
    }

    private fun renderMiddle(index: Int) {
        val words = _data.words
        // An out-of-range or missing word leaves the middle section showing whatever it showed
        // before.
        if (words.isNullOrEmpty()) return
        if (index < 0 || index >= words.size) return

        val word = _data.words!![index]

        _binding.containerMiddle.tvWord.text = word.word
        // Passing true removes any stop listener, so replaying the word's audio does not restart
        // the video afterwards.
        _binding.containerMiddle.llPron.setOnClickListener {
            restartAudio(true)
        }
        _binding.containerMiddle.videoView.setOnClickListener {
            resetVideo()
        }
        _binding.containerMiddle.rvPhoneticSymbols.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val adapter = ItemAdapter(context)
        _binding.containerMiddle.rvPhoneticSymbols.adapter = adapter

        // This picks the lowest-scoring phoneme, and the first one wins on ties. For scores 80,
        // 45, 60 the second phoneme is chosen. With no phonemes, nothing is fetched and the
        // previous hint text stays.
        val poorPhoneme = word.phonemes.minByOrNull { it.score }
        if (poorPhoneme != null) {
            _binding.containerMiddle.tvNeedImprovement.text = highlightText(
                "${poorPhoneme.unitTitle} ${poorPhoneme.bayPhoneme} 有待加强",
                listOf(poorPhoneme.bayPhoneme),
            )
            fetchVocabulary(_data.words!![index].word, poorPhoneme.id)
        }

        adapter.setItems(word.phonemes.map {
            // Selection is decided by bayPhoneme equality, so every phoneme sharing the weakest
            // one's bayPhoneme starts selected.
            val selected = poorPhoneme?.bayPhoneme == it.bayPhoneme
            PronunciationCorrectionPhonemeRenderer.PhonemeItem(it.id, it.phoneme, it.bayPhoneme, selected, selected) { position ->
                subscriptions2.clear()
                adapter.items.forEachIndexed { pos, item ->
                    if (item is PronunciationCorrectionPhonemeRenderer.PhonemeItem) {
                        item.selected = pos == position
                        if (item.selected) {
                            pauseVideo()
                            // Only the tapped position triggers a fetch, and the video is paused
                            // until the new data restarts it.
                            fetchData(item.id)?.let { subscriptions2.add(it) }
                        }
                    }
                }
                adapter.notifyDataSetChanged()

                // 埋点
                EventTracker.getInstance()
                    .event("Listen_OralTraining_PronCorrection_Click")
                    .put("btn_name", "音标点击")
                    .send()
            }
        })
    }

    /**
     * The flag is read before it is written false. A non-member therefore sees no mask on their
     * first opening and sees the mask and join button on every later one. The key includes the
     * user id, so each account keeps its own flag.
     */
    private fun updateVipState() {
        // 是否首次进入弹框
        val isFirstEnter = ListenPrefs.getBoolean(
            context,
            AccountHelper.getUserId(context) + "_PronunciationCorrectionDialog_First_Enter",
            true
        )
        _binding.viewMask.isVisible = !_data.isVip && !isFirstEnter
        _binding.tvJoin.isVisible = !_data.isVip && !isFirstEnter
        _binding.tvJoin.setOnClickListener {
            UrlRouter.openUrl(context, "https://links.example/t/w4A")
            dismiss()
        }
        // 更新是否首次进入弹框
        ListenPrefs.putBoolean(
            context,
            AccountHelper.getUserId(context) + "_PronunciationCorrectionDialog_First_Enter",
            false
        )
    }

    /**
     * All sections start transparent, and the animation is posted so it starts after the current
     * layout work on the view's queue.
     */
    private fun startEntranceAnimation() {
        _binding.containerTop.root.alpha = 0f
        _binding.containerMiddle.root.alpha = 0f
        _binding.containerBottom.root.alpha = 0f
        _binding.root.post { animateTop() }
    }

    /**
     * The sections fade in one after another: the top after a 500 ms delay and 800 ms fade, then
     * the middle and bottom for 800 ms each, about 2.9 s in total.
     */
    private fun animateTop() {
        _binding.containerTop.root.animate()
            .alpha(1f)
            .setDuration(800)
            .setStartDelay(500)
            .withEndAction {
                animateMiddle()
            }
    }

    private fun animateMiddle() {
        _binding.containerMiddle.root.animate()
            .alpha(1f)
            .setDuration(800)
            .withEndAction {
                animateBottom()
            }
    }

    private fun animateBottom() {
        _binding.containerBottom.root.animate()
            .alpha(1f)
            .setDuration(800)
    }

    /**
     * Detail lines are numbered from 1, so ["a", "b"] becomes "1. a\n2. b\n". Only the first image
     * URL is loaded. Occurrences of data.content in the note and tip are highlighted over a gray
     * chosen for day or night mode.
     */
    private fun renderDetail(data: KtListenApi.PhonemeLearningData) {
        _binding.containerBottom.apply {
            tvPlaceContent.text = data.detailContents
                .mapIndexed { index, s -> "${index + 1}. $s\n" }
                .joinToString("")
            _imageLoader.loadUrl(data.detailImageUrls[0]).intoView(ivPlaceImage)
            tvNoteContent.text = highlightText(
                data.noteContent,
                listOf(data.content),
                if (DayNightModeUtils.shouldUseNightMode()) 0xFFC9C9C9.toInt() else 0xFF666666.toInt(),
            )
            tvTipContent.text = highlightText(
                data.tipContent,
                listOf(data.content),
                if (DayNightModeUtils.shouldUseNightMode()) 0xFFC9C9C9.toInt() else 0xFF666666.toInt(),
            )
        }
    }

    /**
     * Hands the player a source built from url and rewinds it; playback starts only when
     * restartAudio calls resume.
     */
    private fun playAudio(url: String) {
        _audioPlayer.addCallback(createMediaItem(url))
        _audioPlayer.seek(0)
    }

    private fun playVideo(url: String) {
        _videoPlayer.addCallback(createMediaItem(url))
        _videoPlayer.seek(0)
    }

    /**
     * Restarts the video from its beginning whether or not it was playing.
     */
    private fun resetVideo() {
        if (_videoPlayer.isPlaying) _videoPlayer.pause()
        _videoPlayer.seek(0)
        _videoPlayer.resume()
    }

    private fun pauseVideo() {
        _videoPlayer.pause()
    }

    /**
     * Pauses the video so the two players do not sound together. With loop false, the listener
     * resets the video once the audio stops, so the word is heard first and the video then plays
     * from its start.
     */
    private fun restartAudio(loop: Boolean) {
        if (_videoPlayer.isPlaying) _videoPlayer.pause()
        _audioPlayer.seek(0)
        _audioPlayer.resume()
        if (loop) {
            _audioPlayer.setPlayerCallback(null)
        } else {
            _audioPlayer.setPlayerCallback(object : NoOpPlayerListener() {
                override fun onStopped(mediaSource: MediaSource?) {
                    resetVideo()
                }
            })
        }
    }

    /**
     * On success the first video URL replaces the current one and plays from the start before the
     * details are rendered. Errors are only logged, so the previous details stay visible.
     */
    private fun fetchData(id: String): Subscription? {
        return KtListenApiService.getInstance()
            .fetchPhonemeLearningData(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Skips UI work when the response arrives after the dialog was dismissed.
                    if (subscriptions2.isUnsubscribed) return@subscribe

                    playVideo(it.videoUrls[0])
                    resetVideo()
                    renderDetail(it)
                },
                ::onFetchDataError
            )
    }

    /**
     * zip emits one pair only after both the vocabulary and the phoneme request have answered. If
     * either fails, only the error handler runs and the pronunciation row stays hidden or
     * unchanged.
     */
    private fun fetchVocabulary(word: String, id: String) {
        val vocabularyObservable: Observable<V3VocabularyApi.VocData> = VocabularyService.getInstance(context)
            .fetchVocabulary(word)
        val phonemeObservable = KtListenApiService.getInstance()
            .fetchPhonemeLearningData(id)
        subscriptions2.clear()
        subscriptions2.add(Observable.zip(vocabularyObservable, phonemeObservable) { wrapper: V3VocabularyApi.VocData, learningData: KtListenApi.PhonemeLearningData ->
            Pair(wrapper, learningData)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The pronunciation row becomes visible only once data for the current word
                    // has arrived.
                    _binding.containerMiddle.llPron.isVisible = true
                    // the word's US pronunciation, its symbol and first recording
                    val us = it.first.audios[0].us
                    _binding.containerMiddle.tvPronunciation.text = us.ipa
                    playAudio(us.urls[0])

                    playVideo(it.second.videoUrls[0])
                    renderDetail(it.second)

                    // Starts the word's audio, and the non-looping listener chains the video after
                    // it.
                    restartAudio(false)
                },
                ::onFetchVocabularyError
            ))
    }

    private fun createMediaItem(url: String): MediaSource {
        return MediaSource.MediaSourceBuilder().addUrl(url).build()
    }

    /**
     * Both players come from the same factory, and the video player alone gets a view to render
     * into.
     */
    private fun initPlayers() {
        _videoPlayer = MediaPlayerHelper.createListenPlayer(context).apply {
            setVideoView(_binding.containerMiddle.videoView)
        }
        _audioPlayer = MediaPlayerHelper.createListenPlayer(context)
    }

    /**
     * The whole string first gets the base color, and each non-overlapping occurrence of each key
     * then gets COLOR_HIGHLIGHT layered on top. For "th this" with key "th", the spans cover 0..2
     * and 3..5. The search resumes after each match, so "aa" in "aaa" is highlighted only once.
     */
    private fun highlightText(
        s: String,
        keys: List<String>,
        color: Int = if (DayNightModeUtils.shouldUseNightMode()) 0xF5F5F5F5.toInt() else 0xFF666666.toInt(),
    ): SpannableString {
        return SpannableString(s)
            .apply {
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            .apply {
                keys.forEach { key ->
                    var index = s.indexOf(key)
                    while (index != -1) {
                        setSpan(
                            ForegroundColorSpan(COLOR_HIGHLIGHT),
                            index,
                            index + key.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        index = s.indexOf(key, index + key.length)
                    }
                }
            }
    }

    companion object {

        /**
         * Color applied to the matched keys in highlightText.
         */
        private const val COLOR_HIGHLIGHT = 0xFFFD903D.toInt()

        /**
         * Failures are only logged; no retry or user message follows, and the dialog keeps its
         * current content.
         */
        private fun onFetchDataError(e: Throwable) {
            Logger.error("PronunciationCorrectionDialog", "fetchData: ${e.message}")
        }

        private fun onFetchVocabularyError(e: Throwable) {
            Logger.error("PronunciationCorrectionDialog", "fetchVocabulary: ${e.message}")
        }
    }
}
