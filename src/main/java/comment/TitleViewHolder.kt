/*
 * Shows a section heading and an optional open-membership button; a click sends the button's
 * current label to the listener.
 */
package comment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemExtensiveDoExerciseTitleBinding
import listen.list.TypedViewHolder
import com.solvilix.base.android.AppContextHolder

class TitleViewHolder(private val binding: ItemExtensiveDoExerciseTitleBinding) :
    TypedViewHolder<TitleViewHolder.TitleItem, Exercise.ExerciseActionListener>(binding.root) {

    init {
        binding.tvOpenMember.setOnClickListener {
            // Sends the label as displayed, which is the item's content after bind.
            getListener()?.onButtonClick(binding.tvOpenMember.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun bind(data: TitleItem) {
        if (data.title.isNullOrEmpty()){
            binding.title.visibility = View.GONE
        }else{
            binding.title.visibility = View.VISIBLE
            binding.title.text = data.title
        }
        binding.tvOpenMember.visibility = if (!data.openMember) View.GONE else View.VISIBLE
        // A null content leaves the previous label in place on a reused holder.
        data.content?.let {
            binding.tvOpenMember.text = it
        }
    }

    class TitleItem(val title: String?) :
        Exercise.ExerciseItem(0, false) {
        /**
         * The default label is read from app resources when the item is built; openMember starts
         * false, so the button stays hidden unless a caller enables it.
         */
        var content: String? = AppContextHolder.getContext().getString(R.string.learning_extensive_do_exercise_ad_content)
        var openMember: Boolean = false
    }
}
