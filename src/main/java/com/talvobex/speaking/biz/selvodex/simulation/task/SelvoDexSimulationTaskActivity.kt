/*
 * Shows a chapter's simulation task list and leads the user onward. setupViews reads the chapter
 * id, registers for bus events, creates one MediaPlayer and calls fetchCombine, whose result goes
 * to renderTasks, which builds one Task row per exercise. Starting practice opens the review
 * screen for a result, and this screen closes when that result is OK. Bus events mark rows
 * finished or refetch the chapter.
 */
package com.talvobex.speaking.biz.selvodex.simulation.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.congratulate.SelvoDexCongratulateActivity
import com.talvobex.speaking.biz.selvodex.simulation.review.SelvoDexSimulationReviewActivity
import com.talvobex.speaking.biz.selvodex.simulation.review.ChapterRefreshEvent
import com.talvobex.speaking.biz.selvodex.simulation.review.ExerciseFinishedEvent
import com.talvobex.speaking.databinding.ActivitySelvoDexSimulationTaskBinding
import com.solvilix.base.http.ktx.bindLifecycleKt
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.biz.common.utils.EventBusUtils
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker
import app.list.RendererAdapter

class SelvoDexSimulationTaskActivity : BaseViewBindActivity<ActivitySelvoDexSimulationTaskBinding>() {

    /**
     * Holds the last combine received; each successful fetch replaces it, including refetches from
     * ChapterRefreshEvent.
     */
    private var combine: SelvoDexApi.ExerciseCombine? = null
    /**
     * Created in setupViews only when a chapter id is present; all Task rows share this one
     * instance.
     */
    private var player: MediaPlayer? = null

    @SuppressLint("SetTextI18n")
    private fun renderTasks(chapterId: String, combine: SelvoDexApi.ExerciseCombine) {
        // A new adapter is built on each call, so a refetch replaces the whole list instead of
        // patching rows.
        RendererAdapter(this)
                .also {
                    // One pool instance is passed to every Task so they draw from the same
                    // recycled views.
                    val pool = RecyclerView.RecycledViewPool()
                    // The non-null assertion holds because setupViews creates the player before it
                    // starts any fetch.
                    val player = player!!

                    viewBinding().tip.text = "请在${combine.maxPracticeCount}句话内完成以下任务"
                    // Task labels count from 1: the exercise at index 0 is labelled with 1.
                    combine.exercises.forEachIndexed { index, exercise ->
                        it.addItem(SimulationTaskRenderer.Task(
                                "任务${index + 1}",
                                this,
                                exercise,
                                pool,
                                player
                        ))
                    }
                }.let {
                    with(viewBinding()) {
                        rv.layoutManager = LinearLayoutManager(this@SelvoDexSimulationTaskActivity)
                        // With item animations off, updateItem calls from finished-exercise events
                        // redraw rows without an animation.
                        rv.itemAnimator = null
                        rv.adapter = it
                        // Leaving early opens the congratulate screen for this chapter, logs the
                        // tap, then closes this screen.
                        exit.setOnClickListener { _ ->
                            startActivity(SelvoDexCongratulateActivity.createIntent(this@SelvoDexSimulationTaskActivity, chapterId))
                            EventTracker.getInstance().event("Listen_AIOralCourse_TaskList")
                                .put("icon_name", "下次再练")
                                .send()
                            finish()
                        }
                        // Request code 111 must match the check in onActivityResult, which closes
                        // this screen only on RESULT_OK.
                        start.setOnClickListener { _ ->
                            startActivityForResult(
                                    SelvoDexSimulationReviewActivity.getIntent(
                                            this@SelvoDexSimulationTaskActivity,
                                            chapterId
                                    ),
                                    111
                            )
                            EventTracker.getInstance().event("Listen_AIOralCourse_TaskList")
                                .put("icon_name", "开始练习")
                                .send()
                        }
                    }
                }
    }

    private fun fetchCombine(chapterId: String) {
        // Loading is hidden on success, and on error once the toast shows.
        showLoading()
        // The request runs on the io scheduler, delivers on the main thread and is tied to this
        // activity through bindLifecycleKt.
        SelvoDexApiService.obtain(this)
                .fetchChapterExercises(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindLifecycleKt(this)
                .subscribe(object : Subscriber<SelvoDexApi.ExerciseCombine>() {
                    override fun onNext(t: SelvoDexApi.ExerciseCombine) {
                        hideLoading()
                        combine = t
                        renderTasks(chapterId, t)
                    }

                    override fun onError(e: Throwable?) {
                        showToast(e?.message ?: "unknown error")
                        hideLoading()
                    }

                    override fun onCompleted() {
                    }
                })
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Without a chapter id nothing is registered, no player is made and no fetch runs, so the
        // list stays empty.
        intent.getStringExtra(EXTRA_CHAPTER_ID)?.let {
            EventBusUtils.register(this)
            player = MediaPlayer(this).apply {
                // PlaybackListener flips Point.playing on prepare and stop, so rows redraw their
                // audio icon.
                setPlayerCallback(PlaybackListener())
            }
            fetchCombine(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // 首先关闭自己
                finish()
            }
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        // Releasing this one shared player ends audio for every row.
        player?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing here stops audio when another screen, such as the review, comes to the front.
        player?.pause()
        super.onPause()
    }

    @Suppress("unused")
    fun onEventMainThread(event: ExerciseFinishedEvent) {
        // Every item is cast to Task, which holds because renderTasks adds only Task rows.
        val adapter = viewBinding().rv.adapter as RendererAdapter
        for (index in 0 until adapter.itemCount) {
            (adapter.getItem(index) as SimulationTaskRenderer.Task).also { item ->
                item.exercise.also {
                    if (event.exerciseIds.contains(it.id)) {
                        it.isFinished = true
                        adapter.updateItem(item)
                    }
                }
            }
        }
    }

    @Suppress("unused")
    fun onEventMainThread(event: ChapterRefreshEvent) {
        // Refetches only when the event names this screen's chapter; TextUtils.equals treats two
        // nulls as equal.
        if (TextUtils.equals(event.chapterId, intent.getStringExtra(EXTRA_CHAPTER_ID))) {
            fetchCombine(event.chapterId)
        }
    }

    companion object {
        private const val EXTRA_CHAPTER_ID = "chapter_id"

        /**
         * setupViews reads the chapter id back from EXTRA_CHAPTER_ID.
         */
        fun getIntent(context: Context, chapterId: String) =
                Intent(context, SelvoDexSimulationTaskActivity::class.java).also {
                    it.putExtra(EXTRA_CHAPTER_ID, chapterId)
                }
    }
}
