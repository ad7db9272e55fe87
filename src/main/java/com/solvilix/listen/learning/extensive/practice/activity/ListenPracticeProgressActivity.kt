/*
 * Shows how far a practice session has got. It reads the sentence list and current index from the
 * launching intent and prints the completed percentage. It builds a list in which every sentence
 * before the index is marked selected and a divider sits just before the current sentence. It then
 * smooth-scrolls so the item before the current sentence lands at the top. Tapping close or start
 * only finishes the screen.
 */
package com.solvilix.listen.learning.extensive.practice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils
import practice.progress.ProgressAdapter
import practice.progress.DividerHolder
import practice.progress.SentenceHolder
import listen.list.TypedItem

/**
 * 练习进度页
 */
class ListenPracticeProgressActivity : ListenActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, currentIndex: Int, sentences: ArrayList<SentenceTrain>): Intent {
            return Intent(context, ListenPracticeProgressActivity::class.java).apply {
                putParcelableArrayListExtra("extra_sentence_list", sentences)
                putExtra("extra_current_index", currentIndex)
            }
        }
    }

    private fun formatProgress(index: Int, total: Int): String {
        // The index is converted to a double so the division is not done in integers; index 3 of
        // 12 gives 25.0 before formatting, where integer division would give 0.
        return "已完成 ${TextFormatUtils.formatDecimal(index.toDouble() / total * 100)}%"
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Views other than close and start fall through to click tracking only.
        when (view?.id) {
            R.id.close, R.id.start -> {
                finish()
            }
        }
        // Tracking runs for every click, after finish() where that was called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extensive_practice_progress)
        val tvProgress: TextView = findViewById(R.id.progress)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.start).setOnClickListener(this)

        val sentences = intent.getParcelableArrayListExtra<SentenceTrain>("extra_sentence_list")
        // When the extra is absent this defaults to 0, so no sentence is selected and the divider
        // is the first item.
        val mCurrentIndex = intent.getIntExtra("extra_current_index", 0)
        // The !! throws if the list extra is missing.
        tvProgress.text = formatProgress(mCurrentIndex, sentences!!.size)

        //anchor for smooth scroll
        val positionOffset = 0

        //adapter
        val adapter = ProgressAdapter(this)
        val items = mutableListOf<TypedItem>()
        sentences.forEachIndexed { index, sentence ->
            val sentenceItem = SentenceHolder.SentenceItem().apply {
                train = sentence
                // With an index of 2, items become S0 and S1 (selected), then the divider, then S2
                // onward; an index at or past the list size adds no divider.
                selected = index < mCurrentIndex
            }
            // the current-position marker goes right before the current sentence
            if (index == mCurrentIndex) {
                items.add(DividerHolder.DividerItem())
            }
            items.add(sentenceItem)
        }

        //recyclerview
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setItems(items)

        //smooth scroll
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                // Aligns the target item's top with the top of the list instead of scrolling it
                // just into view.
                return SNAP_TO_START
            }
        }
        // Positions count adapter items, including the divider. With an index of 2, the target is
        // 1 (S1, the last completed sentence), so the divider and current sentence follow it. An
        // index of 0 clamps to 0.
        val position: Int = if (mCurrentIndex - 1 - positionOffset >= 0) {
            mCurrentIndex - 1 - positionOffset
        } else {
            0
        }
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }
}
