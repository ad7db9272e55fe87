/*
 * Builds the exam-plan home. loadPlan fetches the plan, then in parallel today's task, word stats,
 * the level-up stage, the check-in status and the notice, fills one shared view model and renders
 * it. attachView, attachModel and attachHost must all run before any other call, since those
 * fields are lateinit. Taps on tasks, links and dialogs are routed to the view, to the host
 * activity, or to a progress update that reloads the plan.
 */
package com.solvilix.biz.exam.plan.home.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.PrettyDialog
import com.solvilix.biz.exam.plan.common.util.date.formatDate
import com.solvilix.biz.exam.plan.home.model.ExamPlanHomeModel
import com.solvilix.biz.exam.plan.home.view.ExamPlanHomeView
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel.PopStatus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.Date

/**
 * Loads the plan, today's tasks, the word and level-up counts, the check-in and the notice into one
 * view model and hands it to the view; routes the view's taps.
 */
class ExamPlanHomePresenterImpl : ExamPlanHomePresenter {

    companion object {
        // The plan's resource that names its level-up training (the task types' numbering)
        private const val RESOURCE_TYPE_ELEVATOR = 2
    }

    private lateinit var view: ExamPlanHomeView
    private lateinit var model: ExamPlanHomeModel
    private lateinit var host: Activity
    private val subscriptions = CompositeSubscription()
    /**
     * One instance for the presenter's whole life. Every load overwrites its fields, so a render
     * always sees the latest data.
     */
    private val viewModel = ExamPlanHomeViewModel()
    /**
     * Set by loadPlan and read by the level-up task tap. It is null until a plan loads, or when
     * the plan has no level-up resource.
     */
    private var trainingId: String? = null

    fun attachView(view: ExamPlanHomeView) {
        this.view = view
        (view as? com.solvilix.tools.mvp.view.IMvpView<ExamPlanHomePresenter>)?.setEventListener(this)
    }

    fun attachModel(model: ExamPlanHomeModel) {
        this.model = model
    }

    fun attachHost(host: Activity) {
        this.host = host
    }

    fun create() {
        view.syncWordStates()
    }

    override fun loadPlan(planId: String) {
        viewModel.setPlanId(planId)
        subscriptions.add(model.getExamPlan(planId)
                .flatMap { plan ->
                    trainingId = plan.resources?.firstOrNull { it.resourceType == RESOURCE_TYPE_ELEVATOR }?.resourceId
                    // With no level-up training, an empty stage stands in and no request is made.
                    // A failed stage request also becomes an empty stage.
                    val stage = trainingId?.let { model.getElevatorStage(it).onErrorReturn { ElevatorStage() } }
                            ?: Observable.just(ElevatorStage())
                    // zip waits for all five. Word stats, stage, check-in and notice fall back on
                    // error, so only a failing today-task request, or a failing plan request,
                    // fails the load.
                    Observable.zip(
                            model.getTodayTask(planId, Date().formatDate()),
                            model.getWordStats().onErrorReturn { WordStats(0, 100) },
                            stage,
                            model.getCheckinStatus().onErrorReturn { CheckinStatus() },
                            model.getNoticeWrapper().onErrorReturn { NoticeWrapper() }
                    ) { task, words, elevator, checkin, notice ->
                        viewModel.examUserPlan = plan
                        viewModel.todayTask = task
                        viewModel.wordStats = words
                        viewModel.elevatorStage = elevator
                        viewModel.checkin = checkin
                        viewModel.noticeWrapper = notice
                        // Returns the shared view model, not a copy.
                        viewModel
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showContent()
                    view.renderExamPreparePlan(it)
                }, {
                    view.showError()
                }))
    }

    override fun onDialogCloseClick() {
        PrettyDialog.dismiss(host)
    }

    override fun onDialogButtonClick(tag: Any?) {
        // The dialog is dismissed for every tag before the tag is checked.
        PrettyDialog.dismiss(host)
        if (tag == PopStatus.POP_CHECK_IN) {
            // On success the whole plan is loaded again so the page shows the new progress; a
            // failure shows the error state.
            subscriptions.add(model.updatePlanProgress(viewModel.getPlanId(), viewModel.isWordDone(), viewModel.isElevatorDone())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadPlan(viewModel.getPlanId()) }, { view.showError() }))
        }
    }

    override fun onShareClick(rendering: ExamPlanHomeViewModel.PlanShareRendering) {
        view.openUrl(rendering.jumpUrl)
    }

    override fun onNoticeClick(rendering: ExamPlanHomeViewModel.PlanNoticeRendering) {
        view.openUrl(rendering.url)
    }

    override fun onSearchScoreClick(rendering: ExamPlanHomeViewModel.PlanAppointmentScore) {
    }

    override fun onExamTaskClick(rendering: ExamPlanHomeViewModel.ExamTaskRendering, index: Int) {
        when (rendering.taskType) {
            ExamPlanHomeViewModel.getWordTaskType() ->
                if (model.isWordsApp()) view.openWordsApp() else view.openWordActivity(if (rendering.isDone) 1 else 0)
            // trainingId may still be null here, as when the plan had no level-up resource.
            ExamPlanHomeViewModel.getElevatorTaskType() -> view.openElevatorHome(trainingId)
            ExamPlanHomeViewModel.getCourseTaskType() -> view.openCourseVideo(rendering.objectsId, rendering.taskId)
        }
    }

    override fun onEntranceClick(rendering: ExamPlanHomeViewModel.PlanEntranceRendering) {
        view.openUrl(rendering.jumpUrl)
    }

    override fun openMarket(packageName: String) {
        // Any failure to start the store page, such as no app handling the link, is swallowed and
        // the tap does nothing.
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        } catch (e: Exception) {
        }
    }

    override fun destroy() {
        // clear unsubscribes pending loads and updates but leaves the composite usable.
        subscriptions.clear()
    }
}
