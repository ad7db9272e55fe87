/*
 * Runs the paragraph practice screen: one fragment container switches between the detail and
 * finish pages, all added under the back-stack name "Paragraph". DetailViewModel's submitting,
 * nextParagraphId and record LiveData decide which page is shown and whether the praise text
 * animates. ListViewModel's loading and paragraphBalance show or dismiss a single buy dialog.
 * Every onResume reloads the balance and asks for the next paragraph. binding lives from onCreate
 * to onDestroy, so observers and the animator listener rely on it being non-null while they run.
 */
package com.solvilix.listen.learning.paragraph

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.analytics.ListenEventTracker
import app.media2.MediaSource
import com.talvobex.speaking.utils.applyBarColors
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ActivityParagraphLearnPracticeBinding
import com.solvilix.listen.learning.paragraph.fragment.BuyVipDialogFragment
import com.solvilix.listen.learning.paragraph.fragment.ParagraphDetailFragment
import com.solvilix.listen.learning.paragraph.fragment.ParagraphLearnFinishFragment
import com.solvilix.listen.learning.paragraph.fragment.ParagraphListFragment
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.mvvm.vm.ListViewModel
import audio.AudioPlayer

class ParagraphLearnActivity : AppCompatActivity() {

    private val detailViewModel by viewModels<DetailViewModel>()

    private val listViewModel by viewModels<ListViewModel>()
    /**
     * Every use forces it non-null with !!, so any access after onDestroy throws.
     */
    private var binding : ActivityParagraphLearnPracticeBinding? = null

    /**
     * Built on the first correct answer and then reused; cancelled on a wrong answer and on
     * destroy.
     */
    private var greatAnimatorSet: AnimatorSet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParagraphLearnPracticeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.toolbar.setOnClickListener {
            onToolbarClicked(it)
        }
        setupStatusBar()
        setupListeners()
        observeData()
        ListenEventTracker.getInstance().logParagraphPv()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling an Animator also calls onAnimationEnd, whose listener writes to binding, so
        // this must run before binding is cleared.
        greatAnimatorSet?.cancel()
        binding = null
        soundPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start too, so both requests fire once right after onCreate.
        listViewModel.loadParagraphBalance()
        detailViewModel.fetchNextParagraphInfo()
    }
    /**
     * The finish page uses the same back-stack name, so a later inclusive pop of "Paragraph"
     * removes it along with the detail pages.
     */
    private fun gotoFinish() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, ParagraphLearnFinishFragment())
        transaction.addToBackStack("Paragraph")
        transaction.commit()

        binding!!.animationCelebrate.visibility = View.VISIBLE
        binding!!.animationCelebrate.playAnimation()
        Log.d("ZhaoYu", "gotoFinish: ")
    }

    private fun observeData() {
        detailViewModel.submitting.observe(this) {
            // A null value counts as false, so only an explicit true opens the finish page.
            if (it == true) {
                gotoFinish()
            }
        }
        detailViewModel.nextParagraphId.observe(this) { paragraphId ->
            listViewModel.loadParagraphBalance()
            if (paragraphId != null) {
                // Replace whatever paragraph page is shown with the next one
                supportFragmentManager.popBackStack("Paragraph", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.fragment_container,
                    ParagraphDetailFragment.newInstance(paragraphId)
                )
                transaction.addToBackStack("Paragraph")
                transaction.commit()
                // A celebration still playing from gotoFinish is hidden and stopped once the next
                // paragraph replaces the finish page.
                if (binding!!.animationCelebrate.isAnimating) {
                    binding!!.animationCelebrate.visibility = View.GONE
                    binding!!.animationCelebrate.cancelAnimation()
                }
            } else {
                // A null id pops every "Paragraph" entry, leaving whatever sat below the first
                // one.
                supportFragmentManager.popBackStack("Paragraph", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // Applies the pop and replace at once, so findFragmentById and the back-stack listener
            // see the new fragment right away.
            supportFragmentManager.executePendingTransactions()
        }
        listViewModel.loading.observe(this) {
            // A null value here throws.
            if (it!!) {
                // Before the first show, dialog is null, so the check passes; afterwards it stops
                // a second show while the dialog is visible.
                if(buyDialog.dialog?.isShowing != true){
                    buyDialog.show(supportFragmentManager, "buy")
                }
            }
        }
        listViewModel.paragraphBalance.observe(this) {
            // The dialog closes only once the balance pair reports VIP; a non-VIP balance leaves
            // it open.
            if (it?.second?.isVip == true) {
                if(buyDialog.dialog?.isShowing == true){
                    buyDialog.dismiss()
                }
            }
        }

        // The pair carries the text in first and correctness in second. For example, ("Great",
        // true) shows "Great" and animates it, while ("Great", false) stops the animation and
        // hides the label again.
        detailViewModel.record.observe(this) {
            if (it == null) {
                return@observe
            }
            val isCorrect = it.second
            val repeat = it.first
            if (isCorrect) {
                binding!!.tvGreat.text = repeat
                animateGreat(binding!!.tvGreat)
            } else {
                greatAnimatorSet?.cancel()
                binding!!.tvGreat.alpha = 0f
                binding!!.tvGreat.translationY = 100f
            }
        }
    }

    private fun onToolbarClicked(view: View?) {
        onBackPressed()
    }

    /**
     * One dialog instance is reused for every show; dismissing it resets the loading state through
     * setupListeners.
     */
    private val buyDialog = BuyVipDialogFragment()

    private val soundPlayer = AudioPlayer(this)

    private val grammyCorrectSound = MediaSource.MediaSourceBuilder()
        .setAssetPath("listen/grammy_correct.mp3")
        .build()

    private fun playGrammyCorrect() {
        soundPlayer.play(grammyCorrectSound)
    }

    private fun setupStatusBar() {
        supportActionBar?.hide()
        applyBarColors(isDarkMode = DayNightModeUtils.shouldUseNightMode())
        window.statusBarColor = if(DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#338AFFDC") else Color.parseColor("#DAFFE5")
    }

    private fun setupListeners() {
        // Together with setupListeners' dismiss callback, this must be registered before
        // observeData starts showing the dialog.
        supportFragmentManager.addOnBackStackChangedListener(ParagraphBackStackListener(this))
        buyDialog.setOnDismissCallBack {
            listViewModel.setLoadingState(false)
        }
    }

    private fun updateHeaderVisibility() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A list page shows the header and a detail page hides it. Any other page, such as the
        // finish page, keeps the current visibility.
        when (currentFragment) {
            is ParagraphListFragment -> {
                binding!!.ivHeaderBg.visibility = View.VISIBLE
            }

            is ParagraphDetailFragment -> {
                binding!!.ivHeaderBg.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    private fun animateGreat(view: View) {
        // The sound plays on every call, even when the cached set is reused.
        playGrammyCorrect()
        // The set is bound to the view passed on the first call; later calls animate that same
        // view.
        if(greatAnimatorSet == null) {
            // Moves from 0 to -100 over 600 ms with overshoot while alpha rises from 0 to 1.
            // Because the end listener parks the view at translationY 100, the next run jumps up
            // to its start position.
            val translationAnimator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                0f,
                -100f
            ).apply {
                duration = 600
                interpolator = OvershootInterpolator()
            }

            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 600
                interpolator = AccelerateDecelerateInterpolator()
            }
            greatAnimatorSet = AnimatorSet().apply {
                playTogether(translationAnimator, alphaAnimator)
            }
        }

        // Earlier listeners are removed before the one listener is added to the cached set;
        // each end resets tvGreat to alpha 0 and translationY 100 so the next run
        // starts hidden.
        greatAnimatorSet?.removeAllListeners()
        greatAnimatorSet?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                binding!!.tvGreat.alpha = 0f
                binding!!.tvGreat.translationY = 100f
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })

        greatAnimatorSet?.start()
    }

    companion object {
        /**
         * Gives code holding an activity reference access to the private header update.
         */
        fun refreshHeader(activity: ParagraphLearnActivity) {
            activity.updateHeaderVisibility()
        }
    }
}
