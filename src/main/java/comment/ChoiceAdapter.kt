/*
 * Adapter for an exercise's choice list that mixes title rows and single-select option rows by
 * view type. The optionsEnabled, answerRevealed and hintShown setters copy their value into every
 * matching item. Only hintShown refreshes the whole list itself, so after the other setters
 * callers use updateOptions or notify the adapter themselves. selectedPosition tracks one
 * highlighted row, which is redrawn through notifyItemChanged.
 */
package comment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.databinding.ItemExtensiveDoExerciseSingleSelectBinding
import com.solvilix.listen.databinding.ItemExtensiveDoExerciseTitleBinding
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class ChoiceAdapter(context: Context) : TypedListAdapter<ChoiceAdapter.ChoiceListener?>(context) {
    var selectedPosition: Int = RecyclerView.NO_POSITION
    var optionsEnabled: Boolean = false
        set(enabled) {
            // The new value is written into each ChoiceItem's selected flag; the list is not
            // redrawn here.
            field = enabled
            for (item in this.items) {
                if (item is ChoiceItem) {
                    item.selected = enabled
                }
                // This check sits inside the loop, so disabling options calls clearSelections once
                // per item, and every SingleSelectItem's selectedIndex goes back to -1.
                if (!this.optionsEnabled) {
                    clearSelections()
                }
            }
        }
    var answerRevealed: Boolean = false
        set(answerRevealed) {
            // Copies the flag into every ChoiceItem's revealed field without notifying the
            // adapter, so views change only on the next bind.
            field = answerRevealed
            for (item in this.items) {
                if (item is ChoiceItem) {
                    item.revealed = answerRevealed
                }
            }
        }

    var hintShown: Boolean = false
        set(hintShown) {
            // Sets vipOnly on every SingleSelectItem and then redraws all rows, unlike the other
            // flag setters.
            field = hintShown
            for (item in this.items) {
                if (item is SingleSelectViewHolder.SingleSelectItem) {
                    item.vipOnly = hintShown
                }
            }
            notifyDataSetChanged()
        }

    @JvmOverloads
    fun updateOptions(enabled: Boolean, notify: Boolean = true) {
        this.optionsEnabled = enabled
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * 重置所有选项的选择
     */
    fun clearSelections() {
        // Resets only the per-item selectedIndex; selectedPosition is left as it was.
        for (item in this.items) {
            if (item is SingleSelectViewHolder.SingleSelectItem) {
                item.selectedIndex = -1
            }
        }
    }

    var isSubmitted: Boolean = false

    fun selectPosition(position: Int) {
        this.selectedPosition = position
    }

    fun clearSelection() {
        // The old row is notified before the position is cleared; in the reverse order
        // refreshSelected would see NO_POSITION and skip the redraw.
        refreshSelected()
        this.selectedPosition = RecyclerView.NO_POSITION
    }

    /**
     * 刷新已选择的选项
     */
    fun refreshSelected() {
        // NO_POSITION is -1 and not a valid adapter index, so there is nothing to redraw when no
        // row is selected.
        if (this.selectedPosition != RecyclerView.NO_POSITION) {
            this.notifyItemChanged(this.selectedPosition)
        }
    }

    override fun buildViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): TypedViewHolder<out TypedItem, out BaseListAdapter.OnItemClickListener> {
        // Types 0, 2 and 3 all get a title row and type 1 gets a single-select row; any other type
        // throws, so every item must use one of these four.
        when (viewType) {
            0 -> {
                val titleListenBinding = ItemExtensiveDoExerciseTitleBinding.inflate(
                    layoutInflater, parent, false
                )
                return TitleViewHolder(titleListenBinding)
            }

            2, 3 -> {
                val titleListenBinding = ItemExtensiveDoExerciseTitleBinding.inflate(
                    layoutInflater, parent, false
                )
                return TitleViewHolder(titleListenBinding)
            }

            1 -> {
                val binding = ItemExtensiveDoExerciseSingleSelectBinding.inflate(
                    layoutInflater, parent, false
                )
                return SingleSelectViewHolder(binding)
            }
            else -> {
                val msg = "unknown type: $viewType"
                throw IllegalArgumentException(msg)
            }
        }
    }

    /**
     * Base item whose selected and revealed flags are overwritten by the adapter's optionsEnabled
     * and answerRevealed setters.
     */
    open class ChoiceItem(
        viewType: Int, var selected: Boolean = false, var revealed: Boolean = false
    ) : TypedItem(viewType)

    /**
     * Callbacks for option taps, option audio, moving to the next step and option changes, on top
     * of the base item click listener.
     */
    interface ChoiceListener : BaseListAdapter.OnItemClickListener {
        fun onOptionClick(option: String, position: Int)

        fun onOptionAudio(option: String)

        fun onNext()

        fun onOptionChanged(option: String?, position: Int)
    }

    companion object
}
