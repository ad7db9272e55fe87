/*
 * Shows one training sentence in each topic row and marks selected rows with a different text
 * color. SentenceItem holds the sentence and the flag, and bind copies both onto the row's content
 * TextView.
 */
package topic

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.arialyy.aria.R
import com.solvilix.listen.common.model.SentenceTrain
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedViewHolder

class BlankHolder(itemView: View) :
    TypedViewHolder<BlankHolder.SentenceItem, OnItemClickListener>(itemView) {
    private val textView = itemView.findViewById<TextView>(R.id.content)

    override fun bind(item: SentenceItem?) {
        // A null item or null sentence clears the text. When item is null the color step is
        // skipped, so the row keeps the color from its previous binding.
        textView.text = item?.train?.content
        item?.let {
            textView.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    if (it.selected) com.solvilix.listen.R.color.color_ca964c else com.solvilix.listen.R.color.color_808080
                )
            )
        }
    }

    /**
     * Passes 0 to TypedItem, the type GrammyAdapter maps to a BlankHolder.
     */
    class SentenceItem : TypedItem(0) {
        var train: SentenceTrain? = null
        var selected: Boolean = false
    }
}
