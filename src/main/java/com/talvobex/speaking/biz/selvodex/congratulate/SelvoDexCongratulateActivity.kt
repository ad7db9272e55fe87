/*
 * The screen shown after a chapter is done: it loads that chapter by id, then fetches the overall
 * summary, the next chapter and the chapter's unit summary, and combines them into one Data value.
 * setupViews starts this request chain. Results are observed on the main thread and passed to
 * renderResult, which fills the progress card and the buttons. When a different next chapter
 * exists, renderResult also shows its preview and plays a finish animation. vibrateDevice gives
 * haptic feedback on render, choosing the vibration API by SDK level.
 */
package com.talvobex.speaking.biz.selvodex.congratulate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.chapter.SelvoDexChapterActivity
import com.talvobex.speaking.databinding.ActivitySelvoDexCongratulateBinding
import com.solvilix.base.http.ktx.bindLifecycleKt
import com.solvilix.biz.common.glide.GlideHelper

import com.solvilix.listen.R
import app.ids.DrawableIds

import restart.AppRestarter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker

class SelvoDexCongratulateActivity : BaseViewBindActivity<ActivitySelvoDexCongratulateBinding>() {

    companion object {
        /**
         * Intent extra key for the chapter id; createIntent writes it and setupViews reads it
         * back.
         */
        private const val EXTRA_CHAPTER_ID = "chapter_id"

        fun createIntent(context: Context, chapterId: String) =
            Intent(context, SelvoDexCongratulateActivity::class.java).apply {
                putExtra(EXTRA_CHAPTER_ID, chapterId)
            }
    }

    /**
     * Bundles the zip results so renderResult receives everything in one emission; nextChapter is
     * nullable, and a null value keeps the next-topic section hidden.
     */
    private data class Data(
        val chapter: SelvoDexApi.UserChapter,
        val unitSummary: SelvoDexApi.UnitSummary,
        val summary: SelvoDexApi.Summary,
        val nextChapter: SelvoDexApi.UserChapterSlice?
    )

    override fun setupViews(savedInstanceState: Bundle?) {
        /**
         * A missing extra becomes an empty string, which is still passed to fetchChapter.
         */
        val chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID).orEmpty()
        GlideHelper.with(Glide.with(this)).load(DrawableIds.bg_ai_speak_congratulate).into(viewBinding().header).start()
        /**
         * fetchChapter runs first because fetchUnitSummary needs chapter.unitId; the other two
         * requests do not depend on the chapter but are created inside the same flatMap.
         */
        SelvoDexApiService.obtain(context).fetchChapter(chapterId)
            .flatMap { chapter ->
                val summary =
                    SelvoDexApiService.obtain(context).fetchSummary().subscribeOn(Schedulers.io())
                val nextChapterApi =
                    SelvoDexApiService.obtain(context).fetchNextChapter().subscribeOn(Schedulers.io())
                val unitSummaryApi = SelvoDexApiService.obtain(context).fetchUnitSummary(
                    chapter.unitId
                ).subscribeOn(Schedulers.io())
                // zip waits for one value from each of the three sources before building Data; an
                // error from any of them goes to onError instead.
                Observable.zip(summary, nextChapterApi, unitSummaryApi) { summary, next, unitSummary ->
                    Data(chapter, unitSummary, summary, next)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycleKt(this)
            .subscribe(object : Subscriber<Data>() {
                // Analytics and rendering happen only after loading is hidden, on the main thread
                // chosen by observeOn.
                override fun onNext(data: Data) {
                    hideLoading()
                    EventTracker.getInstance().event("Listen_AIOralCourse_TopicDonePV")
                        .put("topic_name", data.chapter.title)
                        .send()
                    renderResult(data)
                }

                override fun onCompleted() {
                    hideLoading()
                }

                // Shows the throwable's message, or "unknown error" when the throwable or its
                // message is null.
                override fun onError(e: Throwable?) {
                    val errorInfo = e?.message ?: "unknown error"
                    showToast(errorInfo)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun renderResult(data: Data) {
        // Vibrates each time a result is rendered, before the views are filled.
        vibrateDevice()

        // The bar's maximum is the unit's total chapter count. For example, 3 finished plus 2
        // unfinished gives a max of 5 and the label "3/5".
        viewBinding().containerCard.progress.maxProgress =
            (data.unitSummary.finishedChaptersCount + data.unitSummary.unfinishedChaptersCount).toFloat()
        // Reset to zero so the animator can fill the bar from 0 up to the finished count.
        viewBinding().containerCard.progress.progress = 0f
        viewBinding().containerCard.progressIndicator.text =
            "${data.unitSummary.finishedChaptersCount}/${viewBinding().containerCard.progress.maxProgress.toInt()}"
        // Animates over 1000 ms. Each frame writes the animated float straight into the progress
        // view.
        ValueAnimator.ofFloat(0f, data.unitSummary.finishedChaptersCount.toFloat())
            .apply {
                duration = 1000
                addUpdateListener {
                    viewBinding().containerCard.progress.progress = it.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Exact float comparison: the last animated value equals
                        // finishedChaptersCount, so the label turns white only when every chapter
                        // of the unit is done, such as 5 of 5.
                        if (viewBinding().containerCard.progress.progress == viewBinding().containerCard.progress.maxProgress) {
                            viewBinding().containerCard.progressIndicator.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.ai_speak_color_ffffff_ccffffff
                                )
                            )
                        }
                    }
                })
            }.start()

        // These two counts come from the overall summary, not from the unit summary used by the
        // progress bar.
        viewBinding().containerCard.finishedChapter.text =
            data.summary.finishedChaptersCount.toString()
        viewBinding().containerCard.point.text =
            data.summary.finishedKnowledgePointsCount.toString()

        // The back button logs the tap and then returns to the home screen through AppRestarter.
        viewBinding().back.setOnClickListener {
            EventTracker.getInstance().event("Listen_AIOralCourse_TopicDone").put("icon_name", "回到首页").send()
            AppRestarter.backToHome(context)
        }

        // Only offer the next topic when there is one and it differs from the finished chapter
        if (data.nextChapter != null && !TextUtils.equals(data.nextChapter.id, data.chapter.id)) {
            viewBinding().nextTopicTips.visibility = View.VISIBLE
            viewBinding().containerTopic.root.visibility = View.VISIBLE
            viewBinding().next.visibility = View.VISIBLE
            viewBinding().containerTopic.title.text = data.nextChapter.title
            viewBinding().containerTopic.point.text =
                "学习要点${data.nextChapter.knowledgePointsCount}"
            GlideHelper.with(Glide.with(this)).load(data.nextChapter.iconUrl)
                .into(viewBinding().containerTopic.avatar)
                .start()

            // Opens the chapter screen for the next chapter's id and finishes this screen, so
            // pressing back there does not return here.
            viewBinding().next.setOnClickListener {
                startActivity(
                    SelvoDexChapterActivity.createIntent(
                        context,
                        data.nextChapter.id
                    )
                )
                finish()
                EventTracker.getInstance().event("Listen_AIOralCourse_TopicDone").put("icon_name", "学下个课程").send()
            }


            // The finish animation loads its images from the ai_speak/ assets folder. It plays
            // only when a distinct next chapter is shown.
            viewBinding().anim.setImageAssetsFolder("ai_speak/")
            viewBinding().anim.setAnimation("ai_speak/aispeaking_finish_animation.json")
            viewBinding().anim.playAnimation()
        }
    }

    /**
     * Picks the vibrator by SDK: from S onward through VibratorManager, where checkNotNull throws
     * if that service is absent, and earlier through the legacy vibrator service. From Q onward it
     * plays the predefined tick effect. On O to P it plays a 100 ms one-shot at default amplitude,
     * and below O it uses the deprecated 100 ms call.
     */
    @Suppress("DEPRECATION")
    private fun vibrateDevice() {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                checkNotNull(ContextCompat.getSystemService(context, VibratorManager::class.java))
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(
                    VibrationEffect.createPredefined(
                        VibrationEffect.EFFECT_TICK
                    )
                )
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } else {
            vibrator.vibrate(100)
        }
    }

}
