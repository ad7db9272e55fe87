/*
 * Lists profile answers as text rows and marks a row selected when its id is in selectedIds, which
 * only setAnswers replaces. A click never changes that set. Instead it reports the row position
 * and the opposite of the row's shown state to the OnChoiceSelectListener, so the display changes
 * only after setAnswers is called again.
 */
package profile.choice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.ProfileAnswer
import listen.list.BaseListAdapter

class ProfileTextChoiceAdapter(context: Context, private val stable: Boolean)
    : BaseListAdapter<ProfileTextChoiceAdapter.TextChoiceViewHolder, OnChoiceSelectListener, ProfileAnswer>(context) {

    private val selectedIds = mutableSetOf<String>()

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): TextChoiceViewHolder {
        // The stable flag picks between two row layouts, and both must contain a TextView with id
        // content.
        val layoutId = if (stable) R.layout.item_create_profile_stable_text_choice else R.layout.item_create_profile_text_choice
        return TextChoiceViewHolder(inflater!!.inflate(layoutId, viewGroup, false))
    }

    override fun onBindViewHolder(holder: TextChoiceViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    fun setAnswers(answerList: List<String>) {
        // Duplicate ids collapse in the set, and an empty list deselects every row.
        selectedIds.clear()
        for (id in answerList) {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    inner class TextChoiceViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<OnChoiceSelectListener>(itemView), View.OnClickListener {

        private val contentView: TextView

        init {
            contentView = itemView.findViewById(R.id.content)
        }

        fun bind(data: ProfileAnswer) {
            contentView.text = data.content
            contentView.setOnClickListener(this)
            contentView.isSelected = selectedIds.contains(data.id)
        }

        override fun onClick(v: View?) {
            val adapterPosition = adapterPosition
            // Ignores clicks when the position is negative or not below adapterCount, such as from
            // a holder that is no longer bound.
            if (adapterPosition >= 0 && adapterPosition < adapterCount ) {
                listener?.onItemSelected(adapterPosition, !contentView.isSelected)
            }
        }


    }

}
