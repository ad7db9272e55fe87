/*
 * Shows a full-screen, undimmed loading dialog that plays a Lottie animation while a progress bar
 * fills to 99, then finishes the bar to 100 and moves on to the next screen once
 * startProgressAnimation is called. bindViews must run before startProgressAnimation, because it
 * assigns the lateinit progress bar that the second animator reads. The 0-to-99 animator and the
 * finishing animator share the progressAnimator slot, and onDestroy stops whichever one it holds.
 * Only the finishing animator has this dialog as its listener, so onAnimationEnd, which dismisses
 * and navigates, is reached only through it.
 */
package app.listen.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.solvilix.listen.R
import com.solvilix.listen.home.thiz.activity.HomeActivity
import com.solvilix.listen.misc.cview.BaseBottomDialog
import com.solvilix.listen.profile.activity.ProfileRecommendPlanActivity
import abtest.PlanRecommendHelper

class LoadingProgressDialog : BaseBottomDialog(), Animator.AnimatorListener {

    private lateinit var progressBar: ProgressBar
    private lateinit var lottieAnimationView: LottieAnimationView
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Replaces the running fill with one from the bar's current value to 100 over a fixed time.
     * With the bar at 60, it moves 40 steps in 2000 ms, so its speed depends on how far the first
     * animator got.
     */
    fun startProgressAnimation() {
        progressAnimator?.cancel()

        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, 100)
        progressAnimator?.duration = 2000 // Duration from the current progress to 100%
        // Without this listener, reaching 100 would not dismiss the dialog or open the next
        // screen.
        progressAnimator?.addListener(this)
        progressAnimator?.start()
    }

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutId(): Int {
        return R.layout.dialog_create_profile_progress
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun bindViews(rootView: View) {
        progressBar = rootView.findViewById(R.id.progress_bar)
        lottieAnimationView = rootView.findViewById(R.id.lottie)
        lottieAnimationView.setAnimation("listen/loading.json")
        lottieAnimationView.playAnimation()

        // Start loading animation
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 99)
        progressAnimator?.duration = 2000 // Total animation duration for 0 to 99%
        progressAnimator?.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        progressAnimator?.cancel()

        if (lottieAnimationView.isAnimating) {
            lottieAnimationView.cancelAnimation()
        }
        // Dismisses before navigating. Allowing state loss lets the dismissal go through even if
        // the end callback arrives after the host has saved its state.
        dismissAllowingStateLoss()
        // With no attached activity, nothing is started or finished. PlanRecommendHelper.isNew
        // chooses between the home screen with the profile recommendation skipped and the
        // recommend-plan screen, and the host activity is finished in both cases.
        activity?.let { appCompatActivity ->
            if (PlanRecommendHelper.isNew(appCompatActivity)) {
                startActivity(HomeActivity.newSkipProfileRecommendIntent(appCompatActivity, true))
            } else {
                startActivity(
                    Intent(
                        appCompatActivity,
                        ProfileRecommendPlanActivity::class.java
                    )
                )
            }
            appCompatActivity.finish()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Stops both animations so neither keeps driving views of a destroyed dialog.
     */
    override fun onDestroy() {
        progressAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        if (lottieAnimationView.isAnimating) {
            lottieAnimationView.cancelAnimation()
        }
        super.onDestroy()
    }
}
