/*
 * Shows, in a bottom sheet, the synonym replacements found in one lesson's text, built from a
 * CrossLearnApi.SynonymData. The data is turned into list items by toSynonymItems and shown in a
 * vertical list with a fixed gap below each item. The title is a spannable string that gives the
 * key phrase a background colour and makes the synonym count bold. The import row opens a
 * lesson-specific web page and logs an analytics event. Showing the dialog also records in
 * ExtensiveListenSettings that the synonym guide has been seen.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ListenEventTracker
import com.solvilix.listen.R
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.DialogRepleaceSynonymBinding
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.listen.misc.cview.BaseBottomDialog
import app.recycler.decor.BottomSpacingDecoration
import com.solvilix.listen.learning.extensive.review.dialog.SynonymConverter.toSynonymItems
import comment.SynonymAdapter
import listen.settings.ExtensiveListenSettings

/**
 * 课文替换同义词弹窗
 */
class SynonymDialog(
    private val context: Context,
    private val synonymData: CrossLearnApi.SynonymData
) : BaseBottomDialog() {

    /**
     * Assigned in bindViews, and every other use of it comes after that.
     */
    private lateinit var binding: DialogRepleaceSynonymBinding

    private val synonymAdapter: SynonymAdapter by lazy { SynonymAdapter(context) }

    private val settings: ExtensiveListenSettings by lazy { ExtensiveListenSettings(context) }

    override fun getLayoutId(): Int =
        R.layout.dialog_repleace_synonym

    override fun getWidth(): Int =
        -1

    /**
     * A null object list counts as zero. With more than four entries the height is capped at a
     * fixed dimension; otherwise -2 (the Android WRAP_CONTENT value) lets it fit the content.
     */
    override fun getHeight(): Int =
        if ((synonymData.objects?.size ?: 0) > 4) {
            context.resources.getDimensionPixelSize(R.dimen.height300)
        } else {
            -2
        }

    override fun getGravity(): Int =
        Gravity.BOTTOM

    override fun bindViews(rootView: View) {
        binding = DialogRepleaceSynonymBinding.bind(rootView)
        binding.tvTitle.text = buildTitle()
        // The same dimension is used as the bottom gap after each list item.
        val itemGap = context.resources.getDimensionPixelSize(R.dimen.height46)
        binding.rvSynonym.addItemDecoration(BottomSpacingDecoration(itemGap))
        binding.rvSynonym.layoutManager = LinearLayoutManager(context)
        binding.rvSynonym.adapter = synonymAdapter
        synonymAdapter.setItems(toSynonymItems(synonymData))
        binding.llImportWords.setOnClickListener(this::onImportClicked)
    }

    private fun onImportClicked(v: View) {
        // The lesson id is put into the web path, so each lesson opens its own synonym page
        // through UrlRouter before the click is logged.
        val lessonId = synonymData.lessonId
        val url = "https://web.listenapp.example/grammy/lessons/$lessonId/ielts_synonyms"
        UrlRouter.openUrl(context, url)
        ListenEventTracker.getInstance().logReplaceWordsPrint()
    }

    /**
     * Both spans are placed by searching the appended text. For example, with 12 objects the text
     * ends in "12" plus one character, and since no digits come earlier, the first match of "12"
     * is the count itself.
     */
    private fun buildTitle(): CharSequence {
        return SpannableStringBuilder().apply {
            val textColor = context.resources.getColor(R.color.color_ffdf1b_7fffdf1b)
            append("本文含同义替换高频词${synonymData.objects?.size.toString()}个")
            val highlightWord = "同义替换"
            val start = indexOf(highlightWord, 0, false)
            setSpan(BackgroundColorSpan(textColor), start, start + highlightWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Built with the same expression as the appended text, so the search string matches
            // exactly what was written.
            val count = synonymData.objects?.size.toString()
            val start2 = indexOf(count, 0, false)
            setSpan(
                StyleSpan(Typeface.BOLD), start2, start2 + count.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs only after super.show, so the guide flag is recorded each time the dialog is shown
        // through this method.
        settings.markSynonymGuideShown()
    }
}
