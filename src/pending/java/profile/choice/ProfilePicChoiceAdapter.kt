/*
 * Shows profile answers as picture rows. Each row loads the answer's icon by URL, draws it above
 * the text once it arrives, and marks the container selected when the answer id is in selectedIds.
 * submitAnswers replaces that set and redraws all rows, while a click only reports the position
 * and the inverse of the container's state to the listener.
 */
package profile.choice

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.ProfileAnswer
import com.solvilix.listen.misc.image.ImageLoader
import glide.transform.ImageLoadListenerAdapter
import listen.list.BaseListAdapter

class ProfilePicChoiceAdapter(context: Context) : BaseListAdapter<ProfilePicChoiceAdapter.PicChoiceViewHolder, OnChoiceSelectListener, ProfileAnswer>(context) {

    private val imageLoader = ImageLoader(context)
    private val selectedIds = mutableSetOf<String>()

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): PicChoiceViewHolder {
        return PicChoiceViewHolder(inflater!!.inflate(R.layout.item_create_profile_pic_choice, viewGroup, false))
    }

    override fun onBindViewHolder(holder: PicChoiceViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    /**
     * Item ids equal positions, so an id follows the slot rather than the answer placed in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun submitAnswers(answerList: List<String>) {
        // Duplicate ids collapse in the set, and an empty list deselects every row.
        selectedIds.clear()
        for (id in answerList) {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    inner class PicChoiceViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<OnChoiceSelectListener>(itemView), View.OnClickListener {

        private val container: View
        private val content: TextView

        init {
            container = itemView.findViewById(R.id.container)
            content = itemView.findViewById(R.id.content)
        }

        fun bind(data: ProfileAnswer) {
            // Clears any icon left from a previously bound answer, so a row with no icon, or with
            // a load still pending, shows text only.
            content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            data.icon?.let {
                imageLoader.loadUrl(it)
                    .centerCrop()
                    .addListener(object : ImageLoadListenerAdapter<Drawable>() {
                        override fun onResourceReady(
                            loader: ImageLoader?,
                            drawable: Drawable?
                        ) {
                            content.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                        }
                    })
            }
            content.text = data.content
            // Selection is shown on the container, and clicks are also taken from the container
            // rather than the text.
            container.isSelected = selectedIds.contains(data.id)
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.onItemSelected(position, !container.isSelected)
        }

    }

}
