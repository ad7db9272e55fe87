/*
 * Shows one chapter: its header, its knowledge points, and a four-row stage list whose look comes
 * from the chapter's status. setupViews attaches both lists to their adapters and calls render.
 * render fetches the chapter and its points in parallel and passes the combined result to _render
 * on the main thread. render runs again whenever a SelvoDexChapterUpdateEvent names this chapter,
 * such as the one posted when the scene video or the simulation practice finishes, so the stage
 * rows track the server after each stage.
 */
package com.talvobex.speaking.biz.selvodex.chapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.eventbus.EventBusPoster
import app.ids.DrawableIds
import app.list.RenderItem
import app.list.RendererAdapter
import app.selvodex.SelvoDexChapterUpdateEvent
import com.bumptech.glide.Glide
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.scene.SelvoDexVideoSceneActivity
import com.talvobex.speaking.biz.selvodex.simulation.task.SelvoDexSimulationTaskActivity
import com.talvobex.speaking.databinding.ActivitySelvoDexChapterBinding
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 一节课程: 课程图标、标题、简介, 本课的知识点, 以及四个学习阶段 (场景视频、句子跟读、知识点学习、模拟练习)
 */
class SelvoDexChapterActivity : BaseViewBindActivity<ActivitySelvoDexChapterBinding>() {

    companion object {
        private const val EXTRA_CHAPTER_ID = "chapter_id"

        fun createIntent(context: Context, chapterId: String): Intent =
            Intent(context, SelvoDexChapterActivity::class.java).putExtra(EXTRA_CHAPTER_ID, chapterId)
    }

    /**
     * Holds both responses so the zip emits a single value and _render receives the chapter and
     * its points together.
     */
    private class Data(
        val chapter: SelvoDexApi.UserChapter,
        val points: Page<SelvoDexApi.KnownPointCombine>
    )

    private lateinit var mPointsAdapter: RendererAdapter
    private lateinit var mStageAdapter: RendererAdapter

    override fun setupViews(savedInstanceState: Bundle?) {
        mPointsAdapter = RendererAdapter(this)
        viewBinding().containerPoints.layoutManager = LinearLayoutManager(this)
        viewBinding().containerPoints.adapter = mPointsAdapter

        mStageAdapter = RendererAdapter(this)
        viewBinding().containerStage.layoutManager = LinearLayoutManager(this)
        viewBinding().containerStage.adapter = mStageAdapter

        EventBusPoster.postDelayedEvent(this)
        // A missing extra becomes an empty string, which is still sent to both requests rather
        // than stopping the screen.
        render(intent.getStringExtra(EXTRA_CHAPTER_ID).orEmpty())
    }

    override fun onDestroy() {
        EventBusPoster.postEventAsync(this)
        super.onDestroy()
    }

    /**
     * 某个阶段学完 (视频看完、模拟练习完成): 重新取本课进度
     */
    fun onEventMainThread(event: SelvoDexChapterUpdateEvent) {
        // Updates for other chapters are ignored. A match reloads the chapter and its points, not
        // just the stage rows.
        if (event.chapter == intent.getStringExtra(EXTRA_CHAPTER_ID)) {
            render(event.chapter)
        }
    }

    private fun render(chapterId: String) {
        val service = SelvoDexApiService.obtain(this)

        showLoading()
        // Both requests run on the io scheduler at the same time, and zip waits for one result
        // from each. The subscription is dropped when the activity is destroyed, so no callback
        // touches a destroyed view.
        Observable.zip(
            service.fetchChapter(chapterId).subscribeOn(Schedulers.io()),
            service.fetchChapterKnownPoints(chapterId).subscribeOn(Schedulers.io())
        ) { chapter, points -> Data(chapter, points) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Data>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<Data>() {
                override fun onNext(data: Data) {
                    _render(data)
                }

                override fun onCompleted() {
                    hideLoading()
                }

                // If either request fails, zip ends with that error. The views keep what they
                // showed before and only a toast appears.
                override fun onError(e: Throwable?) {
                    hideLoading()
                    showToast(e?.message ?: "unknown error")
                }
            })
    }

    private fun _render(data: Data) {
        val chapter = data.chapter
        Glide.with(this).load(chapter.iconUrl).into(viewBinding().emoji)
        viewBinding().title.text = chapter.title
        viewBinding().desc.text = chapter.description

        val points = arrayListOf<RenderItem>()
        // A null objects list gives an empty points list. setItems replaces the previous rows
        // instead of appending, so a reload does not duplicate them.
        data.points.objects?.forEach { points.add(KnownPointRenderer.Point2(it)) }
        mPointsAdapter.setItems(points)

        // 第 status 个阶段之前的已完成, 紧接着的一个可学习, 其余未解锁
        val logos = intArrayOf(
            DrawableIds.icon_ai_speak_chapter_stage_1, DrawableIds.icon_ai_speak_chapter_stage_2,
            DrawableIds.icon_ai_speak_chapter_stage_3, DrawableIds.icon_ai_speak_chapter_stage_4
        )
        val titles = arrayOf("场景视频", "句子跟读", "知识点学习", "模拟练习")
        val stages = arrayListOf<RenderItem>()
        // Example: status 1 gives stage 0 state 2 (done), stage 1 state 1 (next to learn), and
        // stages 2 and 3 state 0 (locked). A status of 4 or more marks all four as done.
        for (i in logos.indices) {
            val state = when {
                i < chapter.status -> 2
                i == chapter.status -> 1
                else -> 0
            }
            // 场景视频与模拟练习有各自的页面; 跟读、知识点讲解的页面不在程序里, 点击无去处
            stages.add(ChapterStageRenderer.Stage(logos[i], titles[i], state) {
                // Where a tap goes depends only on the index, not on the state, and indexes 1 and
                // 2 do nothing.
                when (i) {
                    0 -> startActivity(SelvoDexVideoSceneActivity.createIntent(this, chapter.id))
                    3 -> startActivity(SelvoDexSimulationTaskActivity.getIntent(this, chapter.id))
                }
            })
        }
        mStageAdapter.setItems(stages)
    }
}
