/*
 * Shows every sentence of an article practice along with how far the user has got. The sentence
 * list and current index come from the intent. A completion percentage is written to the header.
 * Adapter items mark earlier sentences as selected and place a divider just before the current
 * sentence. The list then smooth-scrolls so the last completed sentence sits at the top. Both the
 * close and start buttons simply finish the activity.
 */
package com.solvilix.listen.learning.grammy.activity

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
import topic.BlankHolder
import topic.DividerHolder
import topic.GrammyAdapter
import listen.list.TypedItem

class GrammyArticlePracticeProgressActivity: ListenActivity(), View.OnClickListener {
    companion object {
        fun createIntent(
            context: Context,
            currentIndex: Int,
            sentences: ArrayList<SentenceTrain>
        ): Intent {
            val intent = Intent(context, GrammyArticlePracticeProgressActivity::class.java)
            intent.putParcelableArrayListExtra("extra_sentence_list", sentences)
            intent.putExtra("extra_current_index", currentIndex)
            return intent
        }

        /**
         * Example: an index of 5 out of 20 gives 25.0, which is formatted and then gets a prefixed
         * label and a percent sign.
         */
        private fun formatProgress(currentIndex: Int, totalCount: Int): String {
            val percent = currentIndex.toDouble() / totalCount * 100
            return "已完成 " + TextFormatUtils.formatDecimal(percent) + "%"
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close,
            R.id.start -> {
                finish()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_grammy_article_practice_progress)

        val progress = findViewById<TextView>(R.id.progress)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.start).setOnClickListener(this)

        // The list extra is required, and the non-null assertion throws if it is missing.
        val list = intent.getParcelableArrayListExtra<SentenceTrain>("extra_sentence_list")!!
        val currentIndex = intent.getIntExtra("extra_current_index", 0)

        progress.text = formatProgress(currentIndex, list.size)

        val adapter = GrammyAdapter(this)
        val items = arrayListOf<TypedItem>()
        // Example: with a currentIndex of 2 and four sentences, the items are S0 (selected), S1
        // (selected), divider, S2, S3. An index equal to the list size adds no divider.
        list.forEachIndexed { index, it ->
            val sentence = BlankHolder.SentenceItem().apply {
                train = it
                selected = index < currentIndex
            }
            if (index == currentIndex) {
                items.add(DividerHolder.DividerItem())
            }
            items.add(sentence)
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        adapter.items = items

        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(this) {
            // SNAP_TO_START aligns the target item's top with the top of the list.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        // 把前一个item作为滚动目标
        var position = currentIndex - 1
        // Positions count adapter items, including the divider. Because the divider sits at
        // currentIndex, the item at currentIndex - 1 is the last completed sentence. A
        // currentIndex of 0 gives -1, which is clamped to the first item.
        if (position < 0) {
            position = 0
        }
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }
}
