/*
 * Renders one sentence of a paragraph exercise in a ParagraphView, with its translation below, and
 * opens a word dialog when a word span is tapped. onBind wraps the sentence in a ParagraphSource
 * with a fresh render state, sets a Roboto-Medium typeface, and installs a touch handler and a
 * click listener; of the listener's callbacks only span clicks do anything. Tapped words go to the
 * companion's showDialog, which keeps one WordDialog for all rows. When that dialog is dismissed,
 * SelectionDialogCallback clears the tapped view's text selection.
 */
package com.solvilix.listen.learning.paragraph.renderer

import android.app.Activity
import android.content.Context
import app.list.render.BaseRenderer
import presenter.ActivityPresenter
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.listen.databinding.ItemParagraphExamineBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.sentence.ParagraphSource
import com.solvilix.listen.misc.ws.dialog.WordDialog
import java.lang.ref.WeakReference

class ParagraphExamineRender(binding: ItemParagraphExamineBinding) : BaseRenderer<ItemParagraphExamineBinding, ParagraphApi.Sentence>(binding) {

    companion object {

        /**
         * Shared across all instances so only one word dialog exists; it is recreated when a call
         * comes from a different Activity than the one it was built for.
         */
        private var dialog: WordDialog? = null

        /**
         * Compared by identity with the calling context; once the Activity is collected, get()
         * returns null, the check fails and a new dialog is built.
         */
        private var dialogActivity: WeakReference<Activity>? = null

        /**
         * The context is cast straight to Activity, so it must be one. A dialog already showing is
         * dismissed first. The visibility listener is replaced on every call, so dismissal clears
         * the selection of the view tapped last.
         */
        private fun showDialog(context: Context, word: String, view: ParagraphView) {
            if (dialog == null || dialogActivity?.get() !== context) {
                dialog = WordDialog(context as Activity)
                dialogActivity = WeakReference(context as Activity)
            }
            dialog?.let {
                if (it.isShowing()) {
                    dialog?.dismiss()
                }
            }
            val selection = view.selection
            dialog?.setVisibilityListener(SelectionDialogCallback(selection))
            dialog?.showWord(word)

        }

        class SelectionDialogCallback(private val selection: Selection?) : ActivityPresenter.VisibilityListener {
            override fun onAttached(
                presenter: ActivityPresenter<*>?,
                attribute: WindowAttribute?
            ) {
            }

            override fun onDismissed(presenter: ActivityPresenter<*>?) {
                selection?.clear()
            }
        }

    }


    override fun onBind(data: ParagraphApi.Sentence) {
        // A new ParagraphRenderState is created on every bind, so a recycled row does not reuse
        // the previous sentence's state object.
        val source = ParagraphSource(data, ParagraphRenderState())
        val renderer = binding.pvSentence.createRendererOption()
        val typeface = FontUtils.getTypeface(itemContext, "Roboto-Medium.otf")
        renderer.setTypeface(typeface)
        binding.pvSentence.setRendererOption(renderer)
        binding.pvSentence.setSource(source)
        binding.pvSentence.setSpanTouchEventHandler(SpanTouchHandler())
        binding.pvSentence.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onSpanLongClicked(view: ParagraphView?, element: RenderElement?, span: Any?) {

            }

            override fun onLongClicked(view: ParagraphView?, element: RenderElement?) {

            }

            override fun onSpanClicked(view: ParagraphView?, element: RenderElement?, selectionSource: Any?) {
                if(selectionSource == null){
                    return
                }

                (selectionSource as? ParagraphSource.WordsTag)?.let {
                    // rawWord is used when present, otherwise the displayed text of the word.
                    val word = it.word.rawWord ?: it.word.text
                    showDialog(itemContext, word, binding.pvSentence)
                }
            }

            override fun onClicked(view: ParagraphView?, element: RenderElement?) {

            }

        })

        binding.tvTranslate.text = data.translation

    }

    /**
     * Every span is touchable and none is reported as selected; two spans count as the same span
     * when they are equal by equals.
     */
    class SpanTouchHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(span: Any?): Boolean {
            return true
        }

        override fun isSpanSelected(span: Any?, other: Any?): Boolean {
            return false
        }

        override fun isSameSpan(span: Any?, other: Any?): Boolean {
            return span == other
        }
    }


}
