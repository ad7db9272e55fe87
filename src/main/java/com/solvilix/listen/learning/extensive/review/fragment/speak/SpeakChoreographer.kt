/*
 * Groups the speak practice animations as top-level functions over view bindings and custom views:
 * a coloured feedback sentence, the title bar progress with its lottie marker, a sequence in which
 * strips fly from an anchor to the progress bar before a star pops, the score stamp on a playback
 * card, and the pad toggle. The animation builders return an Animator, and playPrefectSequence and
 * playScoreAnimation start it themselves. The end and cancel listeners restore scale, visibility
 * and margins, so a cancelled run leaves the views as a finished one does.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemSpeakCardPlaybackV2Binding
import com.solvilix.listen.databinding.LayoutExtensiveSpeakPracticeTitleBarV3Binding
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressBar
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressText
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.StripPrefectView

/**
 * Fills a fixed template with word and badWord and colours it in five spans: the text before word,
 * word (bold), the gap, badWord (bold, orange) and the tail. Every span except badWord gets the
 * grey for day or night mode. Positions come from indexOf, so the first match wins. Example: word
 * "ab" and badWord "cd" put word at 5..7 and badWord at 10..12, which leaves grey spans at 0..5,
 * 7..10 and 12..end.
 */
fun buildWordHighlightText(word: String, badWord: String?): SpannableStringBuilder {
    "发现你有 $word 的 $badWord 等发音可以说得更好".let{ text->
        val defaultColor = if (DayNightModeUtils.shouldUseNightMode()) 0xFFAAAAAA.toInt() else 0xCC666666.toInt()
        val colorOrange = 0xFFFD903D.toInt()

        val userLen = word.length
        val userStart = text.indexOf(word)
        val userEnd = userStart + userLen

        val badLen = badWord.toString().length
        val badStart = text.indexOf(badWord.toString())
        val badEnd = badStart + badLen


        return SpannableStringBuilder(text).apply {
            // word
            if (userStart >= 0) {
                this.setSpan(
                    StyleSpan(Typeface.BOLD), userStart, userEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.setSpan(
                    ForegroundColorSpan(defaultColor), userStart, userEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // badWord
            if (badStart >= 0 && badWord != null) {
                this.setSpan(
                    StyleSpan(Typeface.BOLD), badStart, badEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.setSpan(
                    ForegroundColorSpan(colorOrange), badStart, badEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // pre word
            if (userStart > 0) {
                this.setSpan(
                    ForegroundColorSpan(defaultColor), 0, userStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // between
            if (userEnd < badStart) {
                this.setSpan(
                    ForegroundColorSpan(defaultColor), userEnd, badStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


            // tail
            if (badEnd < text.length) {
                this.setSpan(
                    ForegroundColorSpan(defaultColor), badEnd, text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

/**
 * Returns the inverse of togglePad's selected flag, the same flag that togglePadExpansion flips on
 * each call.
 */
fun isPadCollapsed(binding: LayoutExtensiveSpeakPracticeTitleBarV3Binding): Boolean {
    return !binding.togglePad.isSelected
}

/**
 * Scales the star up and back over 2000 ms while lowering bgView's bottom margin by the star's
 * scaled height. The keyframes 0, 3, 0 go through an evaluator that caps values at 1. The value
 * therefore reaches 1 within the first third of the rising interval and holds there until the last
 * third of the falling one. For example, a raw 1.5 halfway up reads as 1.
 */
private fun createPrefectAnimator(bgView: View, prefectStar: ImageView): Animator {
    val limitMarginBottom = bgView.resources.getDimension(R.dimen.title_bg_bottom_margin)
    return ValueAnimator.ofFloat(0F, 3F, 0F).apply {
        addUpdateListener {
            prefectStar.run {
                val fraction = it.animatedValue as Float
                scaleX = fraction
                scaleY = fraction
                // Inside run, bottom means the star's bottom. While bgView's bottom lies below
                // that bottom minus the limit margin, only the scale changes and the margin is
                // left alone.
                if (bgView.bottom > bottom - limitMarginBottom) {
                    return@addUpdateListener
                }
                (bgView.layoutParams as ConstraintLayout.LayoutParams).run {
                    // The margin shrinks as the star grows. With a 24 px limit and a 40 px star,
                    // fraction 0.5 gives 4 px and fraction 1 gives -16 px.
                    bottomMargin =
                        limitMarginBottom.toInt() - (prefectStar.height * fraction).toInt()
                    bgView.layoutParams = this
                }
            }
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                prefectStar.apply {
                    pivotX = 0F
                    pivotY = 0F
                    scaleX = 0F
                    scaleY = 0F
                    isVisible = true
                }
            }

            // Hides the star, then restores scale 1 and the resting margin, so the next run starts
            // from the same layout. Cancel routes here too.
            override fun onAnimationEnd(animation: Animator) {
                prefectStar.apply {
                    isInvisible = true
                    scaleX = 1F
                    scaleY = 1F
                }
                (bgView.layoutParams as ConstraintLayout.LayoutParams).run {
                    bottomMargin = limitMarginBottom.toInt()
                    bgView.layoutParams = this
                }
            }

            override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
        })
        setEvaluator(object : TypeEvaluator<Float> {
            fun clampFloat(value: Float): Float {
                return if (value > 1F) 1F
                else value
            }

            override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
                val f = startValue + fraction * (endValue - startValue)
                return clampFloat(f)
            }
        })
        duration = 2000
    }
}

/**
 * Builds and starts an AnimatorSet for a new progress value. The bar's progress animation and the
 * strip flight run together. animateToCurrent follows the strips, and the star pop runs with the
 * bold progress text after that. Returns null when progress is below speakCount.
 */
fun playPrefectSequence(
    progressBar: SpeakProgressBar,
    progressText: SpeakProgressText,
    stripView: StripPrefectView,
    anchorView: View,
    prefect5x: ImageView,
    background: View,
    progress: Int,
): Animator? {
    val _progress = progressBar.animateProgress(progress, false)
    var _progress2: Int = progress - ExtensiveSpeakFragmentV3.speakCount
    // A negative value returns here, before any coordinates, strips or set are built.
    if (_progress2 < 0) return null
    val loc = IntArray(2)
    stripView.getLocationOnScreen(loc)
    val originX = loc[0]
    val originY = loc[1]
    anchorView.getLocationOnScreen(loc)
    // These are named endX/endY, but they hold the anchor position, which becomes each strip's
    // start. startX/startY hold the progress bar origin, which is the base of each strip's end.
    // All coordinates are relative to stripView's screen origin.
    val endX = loc[0] - originX
    val endY = loc[1] - originY
    progressBar.getLocationOnScreen(loc)
    val startX = loc[0] - originX
    val startY = loc[1] - originY
    // 每条光带从锚点飞向进度条上对应的格子，每第 5 格为领头
    stripView.setPath(
        List(ExtensiveSpeakFragmentV3.speakCount) {
            // _progress2 is pre-incremented for each strip, so the slots targeted run from
            // progress - speakCount + 1 up to progress. The slot offset is read back from loc
            // after getStripLocation. Example: progress 12 with speakCount 5 targets slots 8 to
            // 12, slot 10 is full size, and acc runs 5, 4, 3, 2, 1.
            StripPrefectView.Strip(
                startX = endX.toFloat(),
                startY = endY.toFloat(),
                endX = startX.toFloat() + progressBar.getStripLocation(
                    ++_progress2,
                    loc
                ).let { loc[0] },
                endY = startY.toFloat() + loc[1],
                fullSize = _progress2 % 5 == 0,
                acc = (5 - it).toFloat()
            )
        }
    )
    // Moves the strips from 0 to 1 over 1000 ms with acceleration. On end or cancel, the strips
    // are cleared and the view is hidden.
    val _leaf = ValueAnimator.ofFloat(0F, 1F)
        .apply {
            addUpdateListener {
                stripView.setAbs(it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    stripView.isVisible = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    stripView.clearStrips()
                    stripView.isInvisible = true
                }

                override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
            })
            interpolator = AccelerateInterpolator()
            duration = 1000
        }
    val _bar = progressBar.animateToCurrent()
    return AnimatorSet().apply {
        play(_progress).with(_leaf)
        play(_leaf).before(_bar)
        play(createPrefectAnimator(background, prefect5x))
            .with(progressText.animateBold(progressBar.progress))
            .after(_bar)
    }.also { it.start() }
}

fun animateProgress(
    binding: LayoutExtensiveSpeakPracticeTitleBarV3Binding,
    progress: Int
): Animator {
    // The bar's callback passes an x position, and the lottie is centred on it. For example, x 300
    // with width 40 gives translationX 280. The lottie then plays at 16x speed, and the progress
    // text is animated to the same value.
    return binding.progressBar.animateProgress(
        progress
    ) { x ->
        binding.lottie.apply {
            translationX = x - width / 2F
            isVisible = true
            setSpeed(16f)
            playAnimation()
        }
        binding.progress.animateTransition(progress)
    }
}

/**
 * Wraps the single score animator in a set and starts it immediately. The returned set serves only
 * for cancelling.
 */
fun playScoreAnimation(binding: ItemSpeakCardPlaybackV2Binding): Animator {
    return AnimatorSet().apply {
        playTogether(
            // 播放分数动画
            binding.score.createScoreAnimator()
        )
        start()
    }
}

/**
 * Stamps the score in over 600 ms with the pivot at the bottom-right. Scale overshoots through 0,
 * 1.2, 0.8 and 1, and alpha is capped at 1. Rotation is -90 × (1 − value): -90° at 0, +18° at 1.2,
 * -18° at 0.8 and 0° at rest.
 */
private fun View.createScoreAnimator(): Animator {
    val targetView = this
    targetView.pivotX = width.toFloat()
    targetView.pivotY = height.toFloat()
    return ValueAnimator.ofFloat(0f, 1.2f, 0.8f, 1f).apply {
        addUpdateListener { animator ->
            val wholeFraction = animator.animatedValue as Float
            // 更新分数视图的动画属性
            with(targetView) {
                scaleX = wholeFraction
                scaleY = wholeFraction
                alpha = if (wholeFraction > 1f) 1f else wholeFraction
                val _wholeFraction = 1 - wholeFraction
                rotation = -90 * _wholeFraction // 旋转角度从-90度回到0度
            }
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationCancel(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                // 重置分数视图的动画属性
                with(targetView) {
                    scaleX = 1f
                    scaleY = 1f
                    alpha = 1f
                    rotation = 0f
                }
            }
        })
        duration = 600
    }
}

/**
 * Switches the pad between two cached ConstraintSets with an animated transition, and fades the
 * statistics container and turns the toggle over 300 ms. Both sets are cloned from the root on the
 * first call and stored in view tags. The expand set is therefore the layout as it stood at that
 * first call. The collapse set differs from it only by pinning the card's bottom to the progress
 * bar's bottom.
 */
fun togglePadExpansion(binding: LayoutExtensiveSpeakPracticeTitleBarV3Binding) {
    // 缓存 ConstraintSet 动画
    if (binding.root.getTag(R.id.speak_expand_pad_anim) == null) {
        // cache item: 展开时约束
        val expandPadAnim = ConstraintSet()
        expandPadAnim.clone(binding.root)

        // cache item: 收起时约束
        val collapsePadAnim = ConstraintSet()
        collapsePadAnim.clone(binding.root)
        collapsePadAnim.connect(R.id.card, ConstraintSet.BOTTOM, R.id.progress_bar, ConstraintSet.BOTTOM)

        // save cache
        binding.root.run {
            setTag(R.id.speak_expand_pad_anim, expandPadAnim)
            setTag(R.id.speak_collapse_pad_anim, collapsePadAnim)
        }
    }

    // The old flag picks the branch and is flipped first. An unselected toggle becomes selected,
    // gets the collapse set and turns to 180°. A selected one gets the expand set and turns back
    // to 0°.
    val isExpanded = binding.togglePad.isSelected
    binding.togglePad.isSelected = !isExpanded
    if (!isExpanded) {
        // collapsed
        val anim = binding.root.getTag(R.id.speak_collapse_pad_anim) as ConstraintSet
        // beginDelayedTransition has to run before applyTo so the constraint change animates
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.root)
        anim.applyTo(binding.root)
        binding.containerStatistics.root.animate()
            .alpha(0f)
            .setDuration(300)
            .start()
        binding.togglePad.animate()
            .rotation(180f)
            .setDuration(300)
            .start()
    } else {
        // expanded
        val anim = binding.root.getTag(R.id.speak_expand_pad_anim) as ConstraintSet
        TransitionManager.beginDelayedTransition(binding.root)
        anim.applyTo(binding.root)
        binding.containerStatistics.root.animate()
            .alpha(1f)
            .setDuration(300)
            .start()
        binding.togglePad.animate()
            .rotation(0f)
            .setDuration(300)
            .start()
    }
}
