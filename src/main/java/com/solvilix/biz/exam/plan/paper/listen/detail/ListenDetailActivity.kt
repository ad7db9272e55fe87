/*
 * Shows one listening section of a paper and plays its audio through a bound ListenAudioService.
 * onCreate reads the section id list, the title list and the index from the intent, binds the
 * service and fetches the section. The play button does nothing until both the service connection
 * and the section have arrived. The started flag tells a first tap, which starts the audio, from
 * later taps, which toggle it, and the service listener sets the button text. onDestroy stops the
 * audio and unbinds.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ids.ViewIds
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.exam.plan.common.api.model.PaperSection
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListenAudioService
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.listen.R
import com.solvilix.tools.media.AudioSource
import examapi.ExamPlanRepository

/**
 * One listening Section of a paper: its title and its audio, played on ListenAudioService
 * (播放 / 暂停, the position as it plays); 下一个 Section opens the next of the paper's sections.
 */
class ListenDetailActivity : BizActivity() {

    /**
     * sectionIds and sectionTitles are parallel lists, read at the same index.
     */
    private lateinit var sectionIds: List<String>
    private lateinit var sectionTitles: List<String>
    private var index = 0
    private var section: PaperSection? = null
    private var audioService: ListenAudioService? = null
    /**
     * True from the first play until the audio completes or fails.
     */
    private var started = false

    private lateinit var indicatorWrapper: IndicatorWrapper
    private lateinit var titleView: TextView
    private lateinit var playView: TextView
    private lateinit var progressView: TextView
    private lateinit var nextView: TextView

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun createIntent(context: Context, sectionIds: List<String>, title: List<String>, index: Int): Intent {
            return Intent(context, ListenDetailActivity::class.java)
                .putStringArrayListExtra("key_section_ids", ArrayList(sectionIds))
                .putStringArrayListExtra("key_section_titles", ArrayList(title))
                .putExtra("key_section_index", index)
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast assumes a local bind, where the binder is the service's LocalBinder.
            val service = (binder as ListenAudioService.LocalBinder).service
            service.setPlaybackListener(object : ListenAudioService.PlaybackListener {
                override fun onStart() {
                    playView.text = "暂停"
                }

                override fun onProgress(position: Long, duration: Long) {
                    // E.g. position 125,000 ms and duration 300,000 ms show 02:05 / 05:00.
                    progressView.text = "${formatTime(position)} / ${formatTime(duration)}"
                }

                override fun onComplete() {
                    // Reset so the next tap starts the audio afresh through playAudio.
                    started = false
                    playView.text = "播放"
                }

                override fun onError() {
                    started = false
                    playView.text = "播放"
                    showToast("音频播放失败")
                }

                override fun onStop() {
                    playView.text = "播放"
                }
            })
            audioService = service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            audioService = null
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(ViewIds.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_listen_detail)
        // Missing extras become empty lists rather than null.
        sectionIds = intent.getStringArrayListExtra("key_section_ids").orEmpty()
        sectionTitles = intent.getStringArrayListExtra("key_section_titles").orEmpty()
        index = intent.getIntExtra("key_section_index", 0)
        // An index past the end of the titles list leaves the title null.
        title = sectionTitles.getOrNull(index)

        indicatorWrapper = findViewById(R.id.indicator_wrapper)
        titleView = findViewById(R.id.listen_detail_tv_title)
        playView = findViewById(R.id.listen_detail_tv_play)
        progressView = findViewById(R.id.listen_detail_tv_progress)
        nextView = findViewById(R.id.listen_detail_tv_next)

        playView.setOnClickListener { togglePlay() }
        // Shown only when a later section exists: with three ids, index 2 gives 2 < 2, so the
        // button is hidden.
        nextView.visibility = if (index < sectionIds.size - 1) android.view.View.VISIBLE else android.view.View.GONE
        nextView.setOnClickListener {
            // Opens a new page for the next index with the same lists and finishes this one, whose
            // onDestroy then stops its audio.
            startActivity(createIntent(this, sectionIds, sectionTitles, index + 1))
            finish()
        }
        // The failure view's retry fetches the same section again.
        indicatorWrapper.setOnHandleFailureListener { fetchSection() }
        // Binding is asynchronous, and audioService stays null until onServiceConnected runs.
        bindService(ListenAudioService.createIntent(this), connection, Context.BIND_AUTO_CREATE)
        fetchSection()
    }

    override fun onDestroy() {
        audioService?.stopAudio()
        unbindService(connection)
        super.onDestroy()
    }

    private fun fetchSection() {
        indicatorWrapper.showLoading()
        ExamPlanRepository.get(this)
            .loadPaperSection(sectionIds[index])
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    indicatorWrapper.showContent()
                    section = it
                    titleView.text = it.title
                },
                {
                    indicatorWrapper.showFailure()
                    ErrorHandler.handle(it)
                }
            )
    }

    /**
     * The first tap plays the section's first audio url; later taps pause and resume it.
     */
    private fun togglePlay() {
        val service = audioService ?: return
        // Taps before the section loads, or on a section with no audio url, are ignored.
        val url = section?.audioUrls?.firstOrNull() ?: return
        if (started) {
            service.togglePlayback()
            // The label is flipped from its current text rather than from a service callback.
            if (playView.text == "暂停") playView.text = "播放" else playView.text = "暂停"
        } else {
            // Set before playAudio so that onError or onComplete from the service can reset it.
            started = true
            service.playAudio(AudioSource(url))
        }
    }

    private fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        // Minutes are not capped at 60: 3,725,000 ms is 3725 s and shows 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
