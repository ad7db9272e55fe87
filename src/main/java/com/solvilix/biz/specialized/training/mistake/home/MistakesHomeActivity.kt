/*
 * Shows the mistake-collection home screen. It fetches a summary from the training API and renders
 * it as a list of parts. onCreate inflates the layout, builds the parts component, attaches a
 * retry handler and then fetches. The indicator wrapper switches between loading, content and
 * failure views. A failed load is retried through the same fetch method.
 */
package com.solvilix.biz.specialized.training.mistake.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.subscribeResult
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.MistakePartWrapper
import com.solvilix.biz.specialized.training.mistake.home.components.mistakeparts.MistakePartsComponent
import com.solvilix.biz.specialized.training.mistake.home.mapper.MistakePartMapper
import com.solvilix.biz.specialized.training.mistake.list.MistakeListActivity
import indicator.FailureListener
import kotlinx.android.synthetic.main.biz_specialized_training_activity_mistakes_home.*

/**
 * 错题集首页
 *
 */

class MistakesHomeActivity : BizActivity() {

    // Created in setupComponents; showMistakeParts reads it, so it must be set up before any fetch
    // result arrives or the lateinit access throws.
    private lateinit var mCmpMistakeParts: MistakePartsComponent

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_mistakes_home)
        title = "错题集"
        // Setup runs before the first fetch so the result callback always finds the parts
        // component initialized.
        setupComponents()
        bindFailureHandler()

        fetchMistakeWrapperData()
    }

    private fun bindFailureHandler() {
        indicator_wrapper.setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                // Retrying reuses the whole fetch, so the loading view is shown again before the
                // new request.
                fetchMistakeWrapperData()
            }
        })
    }

    private fun fetchMistakeWrapperData() {
        indicator_wrapper.showLoading()
        SpecializedTrainingApi2.getInstance(this)
                .fetchMistakeWrapper()
                .bindToActivity(this)
                .subscribeResult({ mistakeWrapper ->
                    indicator_wrapper.showContent()
                    showMistakeParts(mistakeWrapper)
                }, {
                    indicator_wrapper.showFailure()
                })
    }

    private fun setupComponents() {
        mCmpMistakeParts = MistakePartsComponent(this, mistakes_home_layout_parts) {
            // A part with no mistakes shows a toast instead of opening the list screen; otherwise
            // its part id and section type name are passed to MistakeListActivity.
            onItemClick { partId, sectionTypeName, hasMistakes ->
                if (hasMistakes) {
                    startActivity(MistakeListActivity.createIntent(this@MistakesHomeActivity, partId, sectionTypeName))
                } else {
                    showToast("本专项暂无错题哦~")
                }
            }
        }
    }

    private fun showMistakeParts(mistakeWrapper: MistakePartWrapper) {
        // The mapper converts the API wrapper into the component's view data, taking this activity
        // as context, before rendering.
        mCmpMistakeParts.render(MistakePartMapper.map(mistakeWrapper, this))
    }

    companion object {

        /**
         * Builds a plain intent with no extras; this screen needs no arguments from callers.
         */
        fun createIntent(context: Context): Intent = Intent(context, MistakesHomeActivity::class.java)
    }
}
