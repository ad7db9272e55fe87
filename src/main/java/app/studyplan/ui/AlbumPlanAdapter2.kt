/*
 * Lists the album tasks of one study plan as rows inside an album plan card. Each row shows its
 * place in the list counted from one, a duration split into minutes and seconds, a sentence count
 * and a done state. A task counts as done once it is learned, listened or spoken. Row clicks go to
 * the BaseListAdapter.OnItemClickListener that the owning holder sets.
 */
package app.studyplan.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.TodayAlbumTask
import listen.list.BaseListAdapter

class AlbumPlanAdapter2(context: Context) : BaseListAdapter<AlbumPlanAdapter2.TaskViewHolder, BaseListAdapter.OnItemClickListener, TodayAlbumTask>(context) {

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // A null item leaves the row showing whatever it held before.
        getItem(position)?.also {
            holder.bindTask(it)
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): TaskViewHolder {
        // The inflater is assumed non-null; a null one throws here.
        return TaskViewHolder(inflater!!.inflate(R.layout.item_today_album_plan_child, parent, false))
    }

    class TaskViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(itemView) {
        private val titleText = itemView.findViewById<TextView>(R.id.title)
        private val durationText = itemView.findViewById<TextView>(R.id.duration)
        private val countText = itemView.findViewById<TextView>(R.id.count)
        private val markImage = itemView.findViewById<ImageView>(R.id.mark)
        private val btnText = itemView.findViewById<TextView>(R.id.btn)

        fun bindTask(task: TodayAlbumTask) {
            // The holder's position is zero-based, so the first row reads as task 1.
            titleText.text = itemContext.getString(R.string.home_plan_task_title, position + 1, task.title)

            // Duration is split as seconds: 125 gives 2 minutes and 5 seconds for the format.
            val minutes = task.duration / 60
            val seconds = task.duration % 60
            durationText.text = itemContext.getString(R.string.time_duration, minutes, seconds)
            countText.text = itemContext.getString(R.string.home_plan_sentence_count, task.sentencesCount)

            // Any one of the three flags is enough to mark the task done.
            val isDone = task.hasLearned || task.hasListened || task.hasSpoken

            // Only the strike-through flag is set or cleared, so both branches reset whatever a
            // recycled row had before while other paint flags stay.
            titleText.paintFlags = if (isDone) titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // The mark and the button are never shown together: a done task shows the mark, an
            // open task shows the button.
            markImage.visibility = if (isDone) View.VISIBLE else View.GONE
            btnText.visibility = if (isDone) View.GONE else View.VISIBLE
        }
    }

}
