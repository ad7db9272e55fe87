/*
 * Screen that loads review-part data from the network and shows it in a parts component, opening
 * the list screen when a part is tapped. onCreate sets the layout, builds the component, wires the
 * retry listener and only then starts the first fetch, because the fetch callbacks use both the
 * component and the indicator view. Each fetch puts the indicator into its loading state, then
 * into content or failure, and a retry from the failure state reruns the same fetch.
 */
package com.solvilix.biz.specialized.training.review.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.request
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.ReviewPartWrapper
import com.solvilix.biz.specialized.training.review.home.mapper.ReviewPartMapper
import com.solvilix.biz.specialized.training.review.home.components.reviewparts.ReviewPartsComponent
import com.solvilix.biz.specialized.training.review.list.ReviewListActivity
import indicator.FailureListener
import kotlinx.android.synthetic.main.biz_specialized_training_activity_review_training.*

class ReviewHomeActivity : BizActivity() {

    // Assigned in setupComponents, and reading it earlier throws, so bindReviewPartWrapper depends
    // on onCreate having run setupComponents before any fetch completes.
    private lateinit var mCmpReviewParts: ReviewPartsComponent

    companion object IntentFactory {
        /**
         * Takes no extras, so the screen needs nothing from its caller.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ReviewHomeActivity::class.java)
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_review_training)

        title = "做题记录"
        setupComponents()
        setupFailureListener()
        fetchReviewPartWrapperData()
    }

    private fun setupComponents() {
        // Each clicked item passes its part id and title straight into the list screen's intent.
        mCmpReviewParts = ReviewPartsComponent(context = this, parent = review_home_layout_parts) {
            onItemClick { partId, title ->
                startActivity(ReviewListActivity.newIntent(this@ReviewHomeActivity, partId, title))
            }
        }
    }

    private fun setupFailureListener() {
        indicator_wrapper.setOnHandleFailureListener(
                object : FailureListener {
                    override fun onHandleFailure() {
                        // A retry reruns the whole fetch, including the loading state.
                        fetchReviewPartWrapperData()
                    }
                }
        )
    }

    /**
     * 获取复习部分数据
     */
    private fun fetchReviewPartWrapperData() {
        indicator_wrapper.showLoading()
        SpecializedTrainingApi2.getInstance(this).fetchReviewWrapper()
                .bindToLifecycle(this)
                .request(
                        onSuccess = {
                            indicator_wrapper.showContent()
                            bindReviewPartWrapper(it)
                        },
                        onError = {
                            indicator_wrapper.showFailure()
                            ErrorHandler.handle(it)
                        }
                )
    }

    private fun bindReviewPartWrapper(wrapper: ReviewPartWrapper) {
        // The mapper turns the API wrapper into the component's display model before binding.
        mCmpReviewParts.bindData(ReviewPartMapper.toReviewParts(wrapper))
    }
}
