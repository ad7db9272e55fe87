/*
 * Plays one chapter's scene video with highlighted subtitles and records on the server that it was
 * watched. setupViews builds the player, whose progress callback updates the time label and the
 * current subtitle cue, then starts load. load fetches the chapter and its sentence records
 * together and turns them into a ChapterSubtitles, which supplies both the cues and the media
 * source. The Next button calls finishScene; only a successful server call posts the chapter
 * update event and closes the screen. Back opens a confirm dialog instead of leaving.
 */
package com.talvobex.speaking.biz.selvodex.scene

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.eventbus.EventBusPoster
import app.ids.DrawableIds
import app.selvodex.SelvoDexChapterUpdateEvent
import com.solvilix.listen.R
import com.solvilix.tools.media.MediaPlayer
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.scene.subtitle.ChapterSubtitles
import com.talvobex.speaking.biz.selvodex.scene.subtitle.SentenceSubtitle
import com.talvobex.speaking.biz.selvodex.scene.subtitle.SubtitleWidget
import com.talvobex.speaking.databinding.ActivitySelvoDexVideoSceneBinding
import com.talvobex.speaking.databinding.DialogSelvoDexVideoSceneExitBinding
import com.talvobex.speaking.utils.TimeFormatter
import com.trello.rxlifecycle.ActivityEvent
import es.PlaybackCallback
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 场景视频: 播放本课的视频, 下方是中英字幕, 播到哪句高亮哪句 (点句子从该句播放, 点词查词);
 * 点"下一步"记下视频已看完, 回到课程页
 */
class SelvoDexVideoSceneActivity : BaseViewBindActivity<ActivitySelvoDexVideoSceneBinding>() {

    companion object {
        private const val EXTRA_CHAPTER_ID = "chapter_id"

        fun createIntent(context: Context, chapterId: String): Intent =
            Intent(context, SelvoDexVideoSceneActivity::class.java).putExtra(EXTRA_CHAPTER_ID, chapterId)
    }

    private lateinit var player: MediaPlayer
    private lateinit var subtitleWidget: SubtitleWidget
    private var subtitles: ChapterSubtitles? = null
    private val timeFormatter = TimeFormatter()

    override fun setupViews(savedInstanceState: Bundle?) {
        val chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID).orEmpty()
        player = MediaPlayer(this)
        player.setVideoView(viewBinding().containerVideo.video)
        // The callback reads subtitleWidget, which is assigned a few statements below, before load
        // gives the player any item.
        player.setMediaSource(object : PlaybackCallback {
            override fun onPlaying() {
                viewBinding().containerVideo.state.setImageResource(DrawableIds.tools_media_icon_pause)
            }

            override fun onPaused() {
                viewBinding().containerVideo.state.setImageResource(DrawableIds.tools_media_icon_play)
            }

            // The end of playback shows the play icon, the same as a pause.
            override fun onCompleted() {
                onPaused()
            }

            override fun onProgress(position: Long, duration: Long) {
                viewBinding().containerVideo.timeline.text =
                    "${timeFormatter.formatDuration(position)}/${timeFormatter.formatDuration(duration)}"
                // Until load succeeds, subtitles is null and so is the cue. After that, findCue
                // maps the playback position to the sentence to highlight.
                subtitleWidget.currentCue = subtitles?.findCue(position)
            }
        })
        subtitleWidget = SubtitleWidget(this, player, viewBinding())
        viewBinding().containerVideo.state.setOnClickListener {
            if (player.isPlaying) player.pause() else player.resume()
        }
        viewBinding().next.setOnClickListener { finishScene(chapterId) }
        load(chapterId)
    }

    private fun load(chapterId: String) {
        val service = SelvoDexApiService.obtain(this)
        showLoading()
        // Both requests run in parallel on io. Each sentence record becomes a SentenceSubtitle
        // with that sentence's start and end time copied onto it.
        Observable.zip(
            service.fetchChapter(chapterId).subscribeOn(Schedulers.io()),
            service.fetchChapterSentenceRecords(chapterId).subscribeOn(Schedulers.io())
        ) { chapter, record ->
            ChapterSubtitles(chapter, record.sentences.map { combine ->
                SentenceSubtitle(combine.sentence).apply {
                    startTime = combine.sentence.startTime
                    endTime = combine.sentence.endTime
                }
            })
        }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<ChapterSubtitles>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<ChapterSubtitles>() {
                override fun onNext(data: ChapterSubtitles) {
                    // subtitles is stored before the player receives its item, so progress
                    // reported for the new media already has cues to search.
                    subtitles = data
                    viewBinding().title.text = data.chapter.title
                    subtitleWidget.setSubtitle(data)
                    player.setItem(data.mediaSource)
                }

                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    showToast(e?.message ?: "unknown error")
                }
            })
    }

    /**
     * 视频看完: 服务器记下后通知单元和课程页刷新 (第 1 个阶段完成)
     */
    private fun finishScene(chapterId: String) {
        showLoading()
        // The posted event carries this chapter and 1, the first stage, and
        // SelvoDexChapterActivity reloads on it. On failure the screen stays open, so Next can be
        // pressed again.
        SelvoDexApiService.obtain(this).updateVideoFinished(chapterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<Any>() {
                override fun onNext(t: Any?) {
                    EventBusPoster.postEvent(SelvoDexChapterUpdateEvent(chapterId, 1))
                    finish()
                }

                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    showToast(e?.message ?: "unknown error")
                }
            })
    }

    /**
     * 没点"下一步"就离开时先确认
     */
    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly. Only the dialog's exit
        // button finishes it; ignore and close just dismiss the dialog.
        val dialog = Dialog(this, R.style.SolvilixBase_Dialog_NoTitle)
        val binding = DialogSelvoDexVideoSceneExitBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.exit.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        binding.ignore.setOnClickListener { dialog.dismiss() }
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onPause() {
        // Playback stops whenever the screen leaves the foreground, and nothing here resumes it.
        player.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The player is released here and must not be used afterwards.
        player.release()
        super.onDestroy()
    }
}
