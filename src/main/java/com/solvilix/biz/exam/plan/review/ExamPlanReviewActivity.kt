/*
 * Shows the end-of-plan review for one plan id. It loads the user's review, pairs it with the
 * user's avatar url, and renders a detail, a score-check and an entrances widget. onCreate reads
 * the plan id, builds the widgets, installs the retry listener and only then fetches, because
 * showReview writes into the lateinit widget fields. An IndicatorWrapper switches between loading,
 * content and failure, and tapping retry on failure reruns the whole fetch. Widget callbacks and
 * the menu open web pages formatted with the plan id, or route to exam training.
 */
package com.solvilix.biz.exam.plan.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import com.solvilix.api.common.UserApiService
import com.solvilix.api.examplan.ExamPlanApi
import com.solvilix.api.examplan.model.UserReview
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.exam.plan.review.data.ReviewWithAvatar
import com.solvilix.biz.exam.plan.review.widget.CheckScoreWidget
import com.solvilix.biz.exam.plan.review.widget.EntrancesWidget
import com.solvilix.biz.exam.plan.review.widget.ReviewDetailWidget
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelCheckScore
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelEntrances
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelReviewDetail
import com.solvilix.router.Router
import com.solvilix.router.examtraining.ExamTrainingLauncher
import indicator.FailureListener

import rx.Observable

import java.util.Locale

class ExamPlanReviewActivity : BizActivity() {

    /**
     * Stays empty until onCreate reads the extra; the API call and every formatted page use it.
     */
    private var planId: String = ""
    /**
     * Assigned only in setupWidgets; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWidgetReviewDetail: ReviewDetailWidget
    private lateinit var mWidgetCheckScore: CheckScoreWidget
    private lateinit var mWidgetEntrances: EntrancesWidget

    override fun getToolbar(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_review)
        // Without an intent, no widgets are built and no fetch starts, so the layout stays as
        // inflated.
        if (intent != null) {
            planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID)
            setupWidgets()
            setupRetryListener()
            fetchUserReview()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_exam_plan_menu_review, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the registration item opens a page, and every item, handled or not, still goes to
        // super.
        if (item?.itemId == R.id.review_menu_register_info_card) {
            // Locale.US keeps the formatting independent of the device locale; %s is replaced by
            // planId.
            startActivity(ExamPlanWebPageActivity.createIntent(this, String.format(Locale.US,
                    REGISTRATION, planId)))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchUserReview() {
        // Loading is shown on every call, including retries started from the failure view.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        // For each review, zip waits for one avatar item. fetchUserAvatar always emits exactly one
        // string, so zip emits one ReviewWithAvatar, and a null review becomes a default
        // UserReview().
        val userReview: Observable<ReviewWithAvatar> = ExamPlanApi.getInstance(this).fetchExamUserReview(planId)
                .flatMap { review: UserReview ->
                    Observable.zip(Observable.just(review), fetchUserAvatar(review.userId),
                            { reviewOrNull: UserReview?, avatarUrl: String ->
                                ReviewWithAvatar(reviewOrNull ?: UserReview(), avatarUrl)
                            })
                }
        // On success the content view is shown before rendering; on error the failure view
        // appears, which is where a retry can be started.
        userReview.bindToLifecycle(this)
                .subscribeSafely({ review ->
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                    showReview(review)
                }, { findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure() })
    }

    private fun showReview(reviewWithAvatar: ReviewWithAvatar?) {
        setTitle("计划结束")
        mWidgetReviewDetail.render(VModelReviewDetail(this, reviewWithAvatar))
        val userGrade = reviewWithAvatar?.userReview?.userGrade
        mWidgetCheckScore.render(VModelCheckScore(this, userGrade))
        // A missing review or field gives 0, so buildEntrances always receives a number.
        val hasInsurance = reviewWithAvatar?.userReview?.hasInsurance ?: 0
        mWidgetEntrances.render(VModelEntrances.buildEntrances(this, planId, hasInsurance))
    }

    // Falls back to an empty avatar url when the user has no info or the request fails
    private fun fetchUserAvatar(userId: String): Observable<String> {
        // An empty user list is filtered out and falls back to "", as do errors, so zip always
        // gets an avatar item.
        return UserApiService.getInstance(this).userInfo(userId)
                .filter { it.isNotEmpty() }
                .map { it[0].avatarUrl }
                .defaultIfEmpty("")
                .onErrorResumeNext { Observable.just("") }
    }

    /**
     * Retrying repeats both the review request and the avatar request.
     */
    private fun setupRetryListener() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
                .setOnHandleFailureListener(object : FailureListener {
                    override fun onHandleFailure() {
                        fetchUserReview()
                    }
                })
    }

    private fun setupWidgets() {
        mWidgetReviewDetail = ReviewDetailWidget(this,
                findViewById<ViewGroup>(R.id.review_layout_top_detail))
        // A tap on the score widget opens the score page formatted with this plan id.
        mWidgetCheckScore = CheckScoreWidget(this,
                findViewById<ViewGroup>(R.id.review_layout_center_appointment_score), {
            startActivity(ExamPlanWebPageActivity.createIntent(this, String.format(
                    Locale.US, CHECK_SCORE, planId)))
        })
        mWidgetEntrances = EntrancesWidget(this,
                findViewById<ViewGroup>(R.id.review_layout_bottom_entrance), { jumpUrl: String, isTraining: Boolean ->
            if (isTraining) {
                Router.getService(ExamTrainingLauncher::class.java)?.startExamTrainingHomeActivity(this)
            } else {
                startActivity(ExamPlanWebPageActivity.createIntent(this, jumpUrl))
            }
        })
    }

    companion object {
        /**
         * createIntent writes under this key and onCreate reads it back, so both must use the same
         * key.
         */
        private const val KEY_PLAN_ID = "key_plan_id"
        private const val REGISTRATION = "https://www.examprep.example/testprepare/mobile/preparation/tickect-collect?planId=%s"
        private const val CHECK_SCORE = "https://www.examprep.example/testprepare/mobile/preparation/qscore?planId=%s"

        /**
         * Carries the plan id that onCreate reads back under KEY_PLAN_ID.
         */
        fun createIntent(context: Context, planId: String): Intent {
            val intent = Intent(context, ExamPlanReviewActivity::class.java)
            intent.putExtra(KEY_PLAN_ID, planId)
            return intent
        }
    }
}
