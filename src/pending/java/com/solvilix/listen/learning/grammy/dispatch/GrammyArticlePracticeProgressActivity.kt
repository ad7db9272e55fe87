/*
 * Shows how far the learner has got through an article's practice sentences. The launching intent
 * carries the sentence list and the index of the current sentence. onCreate turns these into a
 * percentage label and a list of rows. Sentences before the index are marked completed, a divider
 * row goes just before the current one, and the list smooth-scrolls so the last finished sentence
 * sits at the top. Both buttons only close the screen.
 */
package com.solvilix.listen.learning.grammy.dispatch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.learning.grammy.util.ProgressFormatter
import com.solvilix.ui.cview.rv.RvItem

class GrammyArticlePracticeProgressActivity : ListenActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammy_article_practice_progress)
        val progress = findViewById<TextView>(R.id.progress)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val close = findViewById<View>(R.id.close)
        close.setOnClickListener(this)
        findViewById<View>(R.id.start).setOnClickListener(this)
        // The list extra is required: if it is absent, getParcelableArrayListExtra returns null
        // and the !! throws.
        val sentences: List<TrainSentences.FulltextTrainingSentence> =
            intent.getParcelableArrayListExtra(Launcher.EXTRA_SENTENCE_LIST)!!
        // Defaults to 0 when absent. That shows 0%, marks nothing completed and puts the divider
        // before the first sentence.
        val currentIndex = intent.getIntExtra(Launcher.EXTRA_CURRENT_INDEX, 0)
        progress.text = formatProgress(currentIndex, sentences.size)
        val sentenceAdapter = SentenceAdapter(this)
        val sentenceItems = mutableListOf<RvItem>()
        sentences.forEachIndexed { index, sentence ->
            val sentenceItem = SentenceRow.SentenceItem()
            sentenceItem.setSentence(sentence)
            sentenceItem.setCompleted(index < currentIndex)
            // The divider marks where the finished sentences end
            if (index == currentIndex) {
                // An index equal to or past the list size adds no divider. For example, five
                // sentences with index 2 give the rows: done, done, divider, then three open
                // sentences.
                sentenceItems.add(DividerRow.ProgressDivider())
            }
            sentenceItems.add(sentenceItem)
        }
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = sentenceAdapter
        sentenceAdapter.setItems(sentenceItems)
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // The divider sits at adapter position currentIndex, so currentIndex - 1 is the last
        // finished sentence (position 1 when the index is 2). The target is clamped to 0 when the
        // index is 0.
        linearSmoothScroller.setTargetPosition(if ((currentIndex - 1) < 0) 0 else currentIndex - 1)
        layoutManager.startSmoothScroll(linearSmoothScroller)
    }

    private fun formatProgress(finishedTitle: Int, wholeTitle: Int): String {
        // For example, 3 of 8 gives 37.5 before formatting. An empty list gives 0.0 / 0.0, which
        // is NaN rather than an exception.
        val currentProgress: Double = finishedTitle.toDouble() / wholeTitle.toDouble() * 100.0
        return "已完成 " + ProgressFormatter.format(currentProgress) + "%"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close, R.id.start -> {
                finish()
            }
        }
    }

    companion object Launcher {
        const val EXTRA_CURRENT_INDEX = "extra_current_index"
        const val EXTRA_SENTENCE_LIST = "extra_sentence_list"

        /**
         * Writes the two keys that onCreate reads back, and currentPosition becomes the number of
         * completed sentences.
         */
        fun createIntent(
            context: Context, currentPosition: Int,
            sentenceList: ArrayList<TrainSentences.FulltextTrainingSentence>,
        ): Intent = Intent(
            context,
            GrammyArticlePracticeProgressActivity::class.java
        ).apply {
            putParcelableArrayListExtra(EXTRA_SENTENCE_LIST, sentenceList)
            putExtra(EXTRA_CURRENT_INDEX, currentPosition)
        }
    }
}
