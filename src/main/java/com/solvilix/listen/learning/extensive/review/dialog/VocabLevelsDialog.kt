/*
 * Shows vocabulary levels in a four-column bottom-sheet grid, followed by a final NO_MARK entry.
 * The given selectedLevel is marked on open, and a null selection marks NO_MARK instead. On each
 * tap the selection flags on the existing items are rewritten and the grid is refreshed. The
 * choice is then logged to analytics, posted as a VocabLevelEvent on the event bus, and passed to
 * the optional listener. Tapping NO_MARK or the level that is already selected clears the choice:
 * NO_MARK becomes selected, the event carries null, and onCleared is called.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.ListenEventTracker
import app.eventbus.EventBusPoster
import app.list.render.RendererAdapter
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi.VocabLevel
import com.solvilix.listen.databinding.LayoutExtensiveVocabLevelsBinding
import com.solvilix.listen.learning.extensive.review.adapter.VocabLevelRenderer
import com.solvilix.listen.learning.extensive.review.event.VocabLevelEvent
import com.solvilix.listen.misc.cview.BaseBottomDialog
import listen.list.TypedItem

/**
 * 选择课文核心词汇等级弹窗
 */
class VocabLevelsDialog(
    private val context: Context,
    private val selectedLevel: VocabLevel?,
    data: List<VocabLevel>
) :
    BaseBottomDialog() {


    override fun getLayoutId(): Int =
            R.layout.layout_extensive_vocab_levels

    override fun getWidth(): Int =
            -1

    override fun getGravity(): Int =
            Gravity.BOTTOM

    private lateinit var binding: LayoutExtensiveVocabLevelsBinding
    private val levels: List<VocabLevel> = data

    private val adapter: RendererAdapter by lazy { RendererAdapter(context) }
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context,4)
    }

    /**
     * Optional; when it is not set, a choice reaches other code only through the event bus.
     */
    private var listener: VocabLevelListener? = null

    override fun bindViews(rootView: View) {
        binding = LayoutExtensiveVocabLevelsBinding.bind(rootView)
        binding.rvVocabLevels.layoutManager = layoutManager
        binding.rvVocabLevels.adapter = adapter
        val list = mutableListOf<TypedItem>()
        levels.forEach {
            // Items are matched by equality. If selectedLevel is not null and is not in data, no
            // item starts selected, because NO_MARK is selected only for a null level.
            val isSelected = selectedLevel == it
            list.add(
                    VocabLevelRenderer.Data(it, isSelected)
            )
        }
        // NO_MARK is always appended last, and onLevelClicked relies on this when it marks the
        // last item on clear.
        list.add(
                VocabLevelRenderer.Data(
                        VocabLevel.NO_MARK,
                        selectedLevel == null
                )
        )
        adapter.setItems(list)

        adapter.setListener {
            onLevelClicked(it)
        }
        // Logs an empty selection as soon as the dialog is bound with no level chosen.
        if (selectedLevel == null) {
            ListenEventTracker.getInstance()
                    .logWordsMark("空")
        }
    }

    private fun onLevelClicked(index: Int) {
        // The cast assumes every adapter item is a VocabLevelRenderer.Data, which holds for the
        // list built in bindViews.
        val data = adapter.items[index] as VocabLevelRenderer.Data
        // Tapping the selected level again works as a toggle and takes the same clear path as
        // NO_MARK.
        if (data.level == VocabLevel.NO_MARK || data.selected) {
            // Every flag is reset before one is set, so exactly one item ends up selected.
            adapter.items.forEach {
                val level = it as VocabLevelRenderer.Data
                level.selected = false
            }
            val last =
                    adapter.items.last() as VocabLevelRenderer.Data
            last.selected = true
            adapter.refreshItems()
            ListenEventTracker.getInstance().logWordsMark("空")
            // A null level in the event means no vocabulary marking is wanted.
            EventBusPoster.postEvent(VocabLevelEvent(null))
            listener?.onCleared()
        } else {
            adapter.items.forEach {
                val level = it as VocabLevelRenderer.Data
                level.selected = false
            }
            data.selected = true
            adapter.refreshItems()
            ListenEventTracker.getInstance().logWordsMark(data.level.name)
            EventBusPoster.postEvent(
                    VocabLevelEvent(
                            data.level
                    )
            )
            listener?.onSelected(data.level)
        }
    }

    fun setListener(listener: VocabLevelListener) {
        this.listener = listener
    }

    /**
     * onSelected receives the level that was tapped; onCleared has no argument because clearing
     * always falls back to NO_MARK.
     */
    interface VocabLevelListener {
        fun onSelected(level: VocabLevel)
        fun onCleared()
    }
}
