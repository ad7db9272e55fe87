/*
 * Shows one training sentence in each progress row and colors it to mark selection. SentenceItem
 * holds the sentence and the flag, and bind copies both onto the row's content TextView.
 */
package practice.progress

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.arialyy.aria.R
import com.solvilix.listen.common.model.SentenceTrain
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedViewHolder

class SentenceHolder(itemView: View) :
    TypedViewHolder<SentenceHolder.SentenceItem, OnItemClickListener>(itemView) {
    private val textView = itemView.findViewById<TextView>(R.id.content)

    override fun bind(item: SentenceItem?) {
        // A null item or null sentence clears the text. When item is null the color is not
        // touched, so the row keeps whatever color it was last bound with.
        textView.text = item?.train?.content
        item?.let {
            textView.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    if (it.selected) R.color.color_28bea0 else com.solvilix.listen.R.color.color_808080
                )
            )
        }
    }

    /**
     * Passes 0 to TypedItem, the type ProgressAdapter maps to a SentenceHolder.
     */
    class SentenceItem : TypedItem(0) {
        var train: SentenceTrain? = null
        var selected: Boolean = false
    }
}
