/*
 * Declares the callbacks through which study-plan list rows hand taps back to their host, from
 * opening URLs and redirects to plan edits and task views. Because it extends the adapter's
 * item-click listener, an implementer also handles plain item clicks.
 */
package app.studyplan.ui

import com.solvilix.listen.common.model.TodayAlbumTask
import com.solvilix.listen.common.model.TodayIntensiveTask
import com.solvilix.listen.common.model.UserStudyPlan
import listen.list.BaseListAdapter

interface PlanActionListener : BaseListAdapter.OnItemClickListener {
    fun openUrl(url: String?)
    fun onPlanClick(plan: UserStudyPlan, position: Int)
    fun onMoreClick()
    fun onPlanEdit(plan: UserStudyPlan, position: Int)
    fun onPlanAction(plan: UserStudyPlan, position: Int)
    fun showAlbumTask(task: TodayAlbumTask, subTaskIndex: Int)
    fun showIntensiveTask(task: TodayIntensiveTask)
    fun showPlans(plan: ArrayList<UserStudyPlan>)
    fun openRedirect(url: String)
}
