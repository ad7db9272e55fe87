/*
 * Turns the exam-prep plan, today's tasks, word and ladder-practice stats, check-in status and
 * notice data held in the view model's public fields into small rendering models for the plan home
 * screen. Each getXxxRendering method builds a new object from whatever those fields hold when it
 * is called. The objects are headed by the plan header, notice, score appointment, entrance
 * buttons, task list, share button and completion popup. The task list is the shared source of
 * truth for progress: the popup logic rebuilds it to count finished tasks. It then picks a popup
 * state from that count and the check-in and debris flags.
 */
package com.solvilix.biz.exam.plan.home.view.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.base.http.Model
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.util.date.formatDate
import com.solvilix.biz.exam.plan.common.util.date.prettyDate
import com.solvilix.biz.exam.plan.common.util.res.DrawableUtils
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.DefaultPrettyAnimator
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.PrettyAnimator
import com.solvilix.util.DisplayUtils
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

class ExamPlanHomeViewModel : Model() {
    /**
     * The data fields start as default-constructed objects rather than null, so the getters can
     * run before real data is assigned; the ?: fallbacks below apply only once a field is set to
     * null.
     */
    var examUserPlan: ExamPreparePlan? = ExamPreparePlan()
    var todayTask: TodayTask? = TodayTask()
    var wordStats: WordStats? = WordStats(0, 100)
    var elevatorStage: ElevatorStage? = ElevatorStage()
    var checkin: CheckinStatus? = CheckinStatus()
    var noticeWrapper: NoticeWrapper? = NoticeWrapper()
    private var planId = String()
    private var level = 1
    private var isCheckIned = false
    private var isWordDone = false
    private var isElevatorDone = false
    private var isElevatorFinish = false

    /**
     * Filled only by getPlanTopRendering; each property uses Delegates.notNull, so reading one
     * that was never assigned throws IllegalStateException, which is what happens when
     * examUserPlan is null.
     */
    class PlanTopRendering : Model() {
        var planId: String by Delegates.notNull()
        var toolBarTitle: String by Delegates.notNull()
        var bannerUrl: List<String> by Delegates.notNull()
        var cardUrl: String by Delegates.notNull()
        var portraitUrl: String by Delegates.notNull()
        var remainLabelSpanString: SpannableString by Delegates.notNull()
        var targetScoreLabel: String by Delegates.notNull()
        var progress: Int by Delegates.notNull()
        var max: Int by Delegates.notNull()
    }

    /**
     * Built by getPlanNoticeRendering; like the other notNull-backed models, every property must
     * be assigned before it is read.
     */
    class PlanNoticeRendering : Model() {
        var isOpenNotice: Boolean by Delegates.notNull()
        var iconUrls: List<String> by Delegates.notNull()
        var title: String by Delegates.notNull()
        var content: SpannedString by Delegates.notNull()
        var prettyDate: String by Delegates.notNull()
        var url: String by Delegates.notNull()
    }

    /**
     * The default title and content match the texts getPlanAppointmentRendering uses for status 0.
     */
    class PlanAppointmentScore : Model() {
        var isShow: Boolean = false
        var status: Int = 0
        var title: String = "预约查分"
        var content: String = "填写准考证号，第一时间通知考分"
    }

    class PlanEntranceRendering : Model() {
        var drawableEn: Drawable by Delegates.notNull()
        var drawableLabel: Drawable by Delegates.notNull()
        var testSize: Float by Delegates.notNull()
        var textLabel: String by Delegates.notNull()
        var jumpUrl: String by Delegates.notNull()
    }

    /**
     * One row of the task list; getExamTasksRendering sets every property, and isDone is what
     * getFinishTaskNum counts.
     */
    class ExamTaskRendering : Model() {
        var taskId: String by Delegates.notNull()
        var objectsId: String by Delegates.notNull()
        var taskType: Int by Delegates.notNull()
        var title: String by Delegates.notNull()
        var task: String by Delegates.notNull()
        var taskLabel: String by Delegates.notNull()
        var isDone: Boolean by Delegates.notNull()
        var isFinished: Boolean by Delegates.notNull()
        var isTaskLabelVisible: Boolean by Delegates.notNull()
        var taskIcon: TaskIcon by Delegates.notNull()
    }

    /**
     * getExamTasksRendering uses iconId 0 with image URLs for course tasks, and a drawable
     * resource id with a single empty string for the word and practice tasks.
     */
    class TaskIcon(var iconId: Int, var iconUrls: List<String>) : Model()

    class PlanShareRendering : Model() {
        var isShow: Boolean = false
        var jumpUrl: String = ""
    }

    /**
     * progress and max default to 0; the other properties are notNull-backed and are set in every
     * branch of getPopupRendering that builds one.
     */
    class PopupRendering : Model() {
        var progress: Int = 0
        var max: Int = 0
        var cardIcon: Drawable by Delegates.notNull()
        var cardBtnLabel: String by Delegates.notNull()
        var cardHint: String by Delegates.notNull()
        var cardTaskNumLabel: String by Delegates.notNull()
        var currentStatus: PopStatus by Delegates.notNull()
        var progressVisible: Boolean by Delegates.notNull()
        var showAnimator : PrettyAnimator by Delegates.notNull()
    }

    /**
     * Chosen by getPopStatus from the finished-task count, the total task count, the check-in
     * status and the debris flag.
     */
    enum class PopStatus {
        POP_CONTINUE, POP_CHECK_IN, POP_DEBRIS, POP_NONE
    }

    fun setCheckIned(isCheckIned: Boolean) {
        this.isCheckIned = isCheckIned
    }

    /**
     * True only when the check-in status string equals "HAVE_CHECKIN"; a null checkin gives false.
     */
    fun isCheckIned(): Boolean {
        return checkin?.status == "HAVE_CHECKIN"
    }

    fun setPlanId(planId: String) {
        this.planId = planId
    }

    /**
     * Reads the id from examUserPlan and throws NullPointerException when examUserPlan is null.
     */
    fun getPlanId(): String {
        return examUserPlan?.id!!
    }

    fun setWordDone(isWordDone: Boolean) {
        this.isWordDone = isWordDone
    }

    /**
     * Both sides must hold. Either the passed count reaches today's target or the user has checked
     * in, and both counts must be positive. With 30 passed of 50, this is false before check-in
     * and true after it. With 0 passed it stays false even after check-in. The !! calls throw if
     * wordStats is null.
     */
    fun isWordDone(): Boolean {
        return ((wordStats?.numPassed ?: 0) >= (wordStats?.numToday
                ?: 100) || isCheckIned()) && (wordStats?.numPassed!! > 0 && wordStats?.numToday!! > 0)
    }

    fun setElevatorDone(isElevatorDone: Boolean) {
        this.isElevatorDone = isElevatorDone
    }

    /**
     * Done when the stage count reaches the elevator target or the user has checked in; both sides
     * fall back to 0, so with no stage or task data the result is true.
     */
    fun isElevatorDone(): Boolean {
        return (elevatorStage?.stages ?: 0) >= (todayTask?.elevator?.num
                ?: 0) || isCheckIned()
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    /**
     * Reads the level from examUserPlan and throws NullPointerException when examUserPlan is null.
     */
    fun getLevel(): Int {
        return examUserPlan?.level!!
    }

    /**
     * Status 2 marks the practice ladder as finished, which switches the practice row to its
     * review text and label.
     */
    private fun isElevatorFinish(): Boolean {
        return todayTask?.elevator?.status == 2
    }

    /**
     * Fills the header only when examUserPlan is non-null; otherwise the returned object has no
     * assigned properties.
     */
    fun getPlanTopRendering(activity: Activity): PlanTopRendering {
        val render = PlanTopRendering()
        examUserPlan?.let {
            render.planId = it.id
            render.toolBarTitle = it.title
            render.bannerUrl = it.imageUrls
            // A negative target score selects the completion template, otherwise the detail
            // template; both receive the plan id and level, formatted with Locale.US.
            render.cardUrl = if (it.userplan.targetScore < 0) {
                String.format(Locale.US, URL_CARD_COMPELETE,
                        it.id,
                        it.level
                )
            } else {
                String.format(Locale.US, URL_CARD_DETAIL,
                        it.id,
                        it.level
                )
            }
            // Falls back to an empty string when there is no logged-in user or the user has no
            // avatar.
            render.portraitUrl = AccountHelper.getUser(activity)?.avatar ?: ""
            val buff = SpannableString("距离" +
                    getLevelLabel(it.level) +
                    "考试还有 " +
                    it.userplan.remainDays +
                    " 天"
            )
            // The big-text span starts at the space after "考试还有" and stops one character before the end, so
            // the trailing "天" keeps normal size. With a two-character level label, "距离四级考试还有 " is
            // 9 characters and index 8 is its trailing space. For 30 remaining days, "距离四级考试还有 30
            // 天" is 14 characters, so the span covers 8..13: the space, "30" and the space before
            // "天".
            buff.setSpan(AbsoluteSizeSpan(DisplayUtils.spToPx(activity, 35F)),
                    ("距离" + getLevelLabel(it.level) + "考试还有").length, buff.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            render.remainLabelSpanString = buff
            // The same negative-score test as cardUrl decides between the "完善学习卡" prompt and the
            // "目标成绩: N 分" label.
            render.targetScoreLabel = if (it.userplan.targetScore < 0) "完善学习卡" else "目标成绩: ${it.userplan.targetScore} 分"
            render.progress = it.userplan.finishedDays
            render.max = it.userplan.totalDays
        }
        return render
    }

    /**
     * Fills the notice only when noticeWrapper is non-null; missing notice fields become empty
     * strings or an empty list.
     */
    fun getPlanNoticeRendering(activity: Activity): PlanNoticeRendering {
        val render = PlanNoticeRendering()
        noticeWrapper?.let {
            // The notice is shown only when the show flag is 1 and a notice object exists.
            render.isOpenNotice = it.show == 1 && it.notice != null
            render.iconUrls = it.notice?.iconUrls ?: emptyList()
            render.title = it.notice?.title ?: ""
            // A blank or missing summary yields an empty SpannedString; otherwise the text is the
            // "[未读] " marker followed by the summary.
            render.content = if (it.notice != null && !it.notice?.summary.isNullOrBlank()) {
                val summaryBuff = SpannableStringBuilder()
                val color = DrawableUtils.color(activity,
                        R.color.biz_exam_plan_color_text_unread
                )
                val spans = arrayOf<Any>(ForegroundColorSpan(color))
                // colour only the unread marker, not the summary after it
                val start = summaryBuff.length
                summaryBuff.append("[未读] ")
                spans.forEach { span ->
                    summaryBuff.setSpan(span, start, summaryBuff.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                summaryBuff.append(it.notice?.summary)
                // Copies the builder into an immutable SpannedString, the type the rendering field
                // requires.
                SpannedString(summaryBuff)

            } else {
                SpannedString("")
            }
            // The publish time is formatted relative to the current Date; a blank or missing time
            // gives an empty string.
            render.prettyDate = if (it.notice != null && !it.notice?.publishedAt.isNullOrBlank()) {
                Date().prettyDate(time = it.notice.publishedAt)
            } else {
                String()
            }
            render.url = it.notice?.url ?: ""
        }
        return render
    }

    /**
     * isShow requires the appointment show flag to be 1, and a missing appointment counts as
     * status 0.
     */
    fun getPlanAppointmentRendering(): PlanAppointmentScore {
        val render = PlanAppointmentScore()
        val appointmentCetscore = examUserPlan?.userplan?.appointmentCetscore
        render.isShow = appointmentCetscore?.show == 1
        render.status = examUserPlan?.userplan?.appointmentCetscore?.status ?: 0
        // Only status 1 changes the texts, to the booked-successfully wording; 0 and every other
        // value use the default prompt.
        render.title = if (render.status == 1) "预约成功" else if (render.status == 0) "预约查分" else "预约查分"
        render.content = if (render.status == 1) "出分后，第一时间通知考分" else if (render.status == 0) "填写准考证号，第一时间通知考分" else "填写准考证号，第一时间通知考分"
        return render
    }

    /**
     * Level 1 maps to "四级", level 2 to "六级", and any other value to "四六级".
     */
    fun getLevelLabel(level: Int): String {
        return if (level == 1) {
            "四级"
        } else if (level == 2) {
            "六级"
        } else {
            "四六级"
        }
    }

    /**
     * Builds one entrance button for each router of type 1, 2, 3 or 4, in list order, and skips
     * every other type.
     */
    fun getPlanEntranceRendering(activity: Activity): MutableList<PlanEntranceRendering> {
        val list = mutableListOf<PlanEntranceRendering>()
        val router = examUserPlan?.userplan?.routers ?: ArrayList()
        router.forEach {
            when (it.routerType) {
                3 -> {
                    val render = PlanEntranceRendering()
                    // The size test counts every router, including skipped types. Two routers get
                    // the large icons and 15f text. Three routers, one of an unknown type, give
                    // only two buttons but still use the small icons and 14f text.
                    render.drawableEn = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_community_en
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_community_en
                        )
                    }
                    render.drawableLabel = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_community_label
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_community_label
                        )
                    }
                    render.testSize = if (router.size < 3) 15f else 14f
                    render.textLabel = "社 区"
                    render.jumpUrl = it.url
                    list.add(render)
                }
                4 -> {
                    val render = PlanEntranceRendering()
                    render.drawableEn = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_classmate_en
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_classmate_en
                        )
                    }
                    render.drawableLabel = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_classmate_label
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_classmate_label
                        )
                    }
                    render.testSize = if (router.size < 3) 15f else 14f
                    render.textLabel = "一起学习"
                    render.jumpUrl = it.url
                    list.add(render)
                }
                1 -> {
                    val render = PlanEntranceRendering()
                    render.drawableEn = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_insurance_en
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_insurance_en
                        )
                    }
                    render.drawableLabel = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_insurance_label
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_insurance_label
                        )
                    }
                    render.testSize = if (router.size < 3) 15f else 14f
                    render.textLabel = "Care服务"
                    render.jumpUrl = it.url
                    list.add(render)
                }
                2 -> {
                    val render = PlanEntranceRendering()
                    render.drawableEn = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_invitation_en
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_invitation_en
                        )
                    }
                    render.drawableLabel = if (router.size < 3) {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_invitation_label
                        )
                    } else {
                        DrawableUtils.drawable(activity,
                                R.drawable.biz_exam_plan_icon_small_invitation_label
                        )
                    }
                    render.testSize = if (router.size < 3) 15f else 14f
                    render.textLabel = "邀 请"
                    render.jumpUrl = it.url
                    list.add(render)
                }
                else -> {}

            }
        }
        return list
    }

    fun getExamTasksRendering(): MutableList<ExamTaskRendering> {
        val list = mutableListOf<ExamTaskRendering>()
        // A null todayTask yields an empty list; otherwise the list holds one row for each course
        // task with a non-null coursetask, followed by the word row and the practice row.
        todayTask?.let { task ->
            task.courseTasks.forEach {
                val coursetask = it.coursetask
                // Course entries without a coursetask are skipped, so they do not count towards
                // the total used by getPopStatus.
                if (coursetask != null) {
                    val item = ExamTaskRendering()

                    item.taskId = coursetask.id
                    item.objectsId = coursetask.objectId
                    item.taskType = getCourseTaskType()
                    item.title = "学课程"
                    item.task = coursetask.title
                    item.isDone = it.status == 1
                    item.isFinished = false
                    item.taskLabel = if (!item.isDone) "去学习" else ""
                    item.isTaskLabelVisible = item.isDone
                    // A course with no icon URLs gets a single-item list holding the default icon
                    // URL.
                    item.taskIcon = TaskIcon(
                            0,
                            if (coursetask.iconUrls.isEmpty())
                                listOf(getDefaultIconUrl())
                            else coursetask.iconUrls
                    )

                    list.add(item)
                }
            }
            // The word row is always added when todayTask exists, so with one course task the list
            // has three rows.
            val word = ExamTaskRendering()
            word.taskId = ""
            word.objectsId = ""
            word.taskType = getWordTaskType()
            word.title = "背单词"
            // Only a count strictly above the target uses the "背完单词" wording. 120 passed of 100
            // gives "背完单词 120个", while 100 of 100 gives "单词 100/100".
            word.task =
                    if ((wordStats?.numPassed ?: 0) > (wordStats?.numToday
                                    ?: 100)) {
                        "背完单词 ${wordStats?.numPassed}个"
                    } else {
                        "单词 ${wordStats?.numPassed}/${wordStats?.numToday}"
                    }
            word.isDone = isWordDone()
            word.isFinished = false
            word.taskLabel = if (!word.isDone) "去学习" else ""
            word.isTaskLabelVisible = word.isDone
            word.taskIcon = TaskIcon(
                    R.drawable.biz_exam_plan_icon_task_word,
                    listOf("")
            )

            list.add(word)
            val elevator = ExamTaskRendering()
            elevator.taskId = ""
            elevator.objectsId = ""
            elevator.taskType = getElevatorTaskType()
            elevator.title = "做练习"
            // A finished ladder shows a fixed phrase. Otherwise stages up to the target show "阶梯训练
            // s/n", for example 3 of 5 gives "阶梯训练 3/5", and stages above the target show "学完阶梯
            // s个".
            elevator.task = if (isElevatorFinish()) {
                "层层递进，攻克难关"
            } else {
                if ((elevatorStage?.stages
                                ?: 0) <= task.elevator.num) {
                    "阶梯训练 ${elevatorStage?.stages}/${task.elevator.num}"
                } else {
                    "学完阶梯 ${elevatorStage?.stages}个"
                }
            }
            elevator.isDone = isElevatorDone()
            elevator.isFinished = isElevatorFinish()
            // A finished ladder gets the "回顾" label but hides it; otherwise the label follows the
            // same not-done rule as the other rows.
            elevator.taskLabel =
                    if (isElevatorFinish()) {
                        "回顾"
                    } else {
                        if (!elevator.isDone) {
                            "去学习"
                        } else {
                            ""
                        }
                    }
            elevator.isTaskLabelVisible = if (isElevatorFinish()) {
                false
            } else {
                elevator.isDone
            }
            elevator.taskIcon = TaskIcon(
                    R.drawable.biz_exam_plan_icon_task_elevator,
                    listOf("")
            )

            list.add(elevator)
        }

        return list
    }

    /**
     * Returns null for POP_NONE. For POP_DEBRIS and POP_CONTINUE it also returns null unless the
     * block given to DrawableUtils.runOnce runs and assigns ref.
     */
    fun getPopupRendering(activity: Activity): PopupRendering? {
        var ref: PopupRendering? = null
        // Both arguments rebuild the task list from the current fields, so the count and the total
        // always come from the same data.
        when (getPopStatus(getFinishTaskNum(), getExamTasksRendering().size)) {
            PopStatus.POP_NONE -> {

            }
            PopStatus.POP_DEBRIS -> {
                // The gate key combines "pop_debris" with the current formatted date and the user
                // id.
                DrawableUtils.runOnce(activity, getKeyWrapper(activity, "pop_debris")) {
                    val render: PopupRendering = PopupRendering()

                    render.cardIcon = DrawableUtils.drawable(activity,
                            R.drawable.biz_exam_plan_icon_debirs
                    )
                    render.progressVisible = false
                    render.progress = 0
                    render.max = 0
                    render.cardBtnLabel = "去看看"
                    render.cardHint = "恭喜你!\n获得福袋拼图"
                    render.cardTaskNumLabel = examUserPlan?.userplan?.debris?.content ?: ""
                    render.showAnimator = DefaultPrettyAnimator()
                    render.currentStatus = PopStatus.POP_DEBRIS

                    ref = render
                }
            }
            PopStatus.POP_CONTINUE -> {
                // The finished count is part of the key, so reaching one finished task and then
                // two gives different keys, for example "pop_continue_1_..." and
                // "pop_continue_2_...".
                DrawableUtils.runOnce(activity,
                        getKeyWrapper(activity, "pop_continue_${getFinishTaskNum()}")
                ) {
                    val render: PopupRendering = PopupRendering()

                    render.cardIcon = DrawableUtils.drawable(activity,
                            R.drawable.biz_exam_plan_icon_card_label
                    )
                    render.progressVisible = true
                    render.cardBtnLabel = "继续学习"
                    render.cardHint = "不错哦"
                    render.cardTaskNumLabel = "完成了${getFinishTaskNum()}个今日任务"
                    render.progress = 1
                    render.max = 2
                    render.showAnimator = DefaultPrettyAnimator()
                    render.currentStatus = PopStatus.POP_CONTINUE

                    ref = render
                }
            }
            // The check-in popup is not passed through runOnce, so it is built on every call while
            // this state holds.
            PopStatus.POP_CHECK_IN -> {
                val render = PopupRendering()
                render.cardIcon = DrawableUtils.drawable(activity,
                        R.drawable.biz_exam_plan_icon_card_label
                )
                render.progressVisible = true
                render.cardBtnLabel = "去打卡"
                render.cardHint = "恭喜你"
                render.cardTaskNumLabel = "完成了今天的学习任务"
                render.progress = 2
                render.max = 2
                render.showAnimator = DefaultPrettyAnimator()
                render.currentStatus = PopStatus.POP_CHECK_IN

                ref = render
            }
        }
        return ref
    }

    /**
     * The share button shows only when the share object's show flag is 1; a missing URL becomes an
     * empty string.
     */
    fun getPlanShareRendering(): PlanShareRendering {
        val rendering = PlanShareRendering()
        rendering.isShow = examUserPlan?.userplan?.homepageShareObject?.show == 1
        rendering.jumpUrl = examUserPlan?.userplan?.homepageShareObject?.shareUrl
                ?: ""
        return rendering
    }

    /**
     * Rebuilds the whole task list on each call and counts the rows marked done.
     */
    private fun getFinishTaskNum(): Int {
        return getExamTasksRendering().filter { item -> item.isDone }.size
    }

    /**
     * Joins the key, the current date formatted by formatDate and the current user id with
     * underscores.
     */
    private fun getKeyWrapper(context: Context, key: String): String {
        return "${key}_${Date().formatDate()}_${AccountHelper.getUserId(context)}"
    }

    /**
     * With three tasks, one or two finished gives POP_CONTINUE. Three finished before check-in
     * gives POP_CHECK_IN. Three finished after check-in with debris show 1 gives POP_DEBRIS, and
     * zero finished gives POP_NONE.
     */
    private fun getPopStatus(finish: Int, all: Int): PopStatus {
        return if (finish in 1 until all) {
            PopStatus.POP_CONTINUE
        } else {
            // A null checkin counts as not checked in here, so the check-in popup takes precedence
            // over the debris popup.
            if (finish == all && checkin?.status != "HAVE_CHECKIN"){
                PopStatus.POP_CHECK_IN
            }else if (finish == all && examUserPlan?.userplan?.debris?.show == 1) {
                PopStatus.POP_DEBRIS
            } else {
                PopStatus.POP_NONE
            }
        }
    }

    /**
     * The task type numbers tag rows for the view; only the word, practice and course types have
     * public getters.
     */
    companion object {
        private val TASK_TYPE_WORD = 1
        private val TASK_TYPE_ELEVATOR = 2
        private val TASK_TYPE_EXAM_TRAINING = 3
        private val TASK_TYPE_LECTURE = 4
        private val TASK_TYPE_COURSE = 5
        private val DEFAULT_ICON_URL =
                "https://media.example/storage_media_image/msmor/f9d4cc6f557cd84e587af8991bda7b3a.873a0f30c663079781ecb5a7734c9d7f.png"
        /**
         * Both card templates take the plan id and then the level through their two %s slots,
         * filled by getPlanTopRendering.
         */
        private val URL_CARD_COMPELETE =
                "https://www.exam.example/testprepare/mobile/plans/%s/study-card/compelete?level=%s"
        private val URL_CARD_DETAIL =
                "https://www.exam.example/testprepare/mobile/plans/%s/study-card/card?level=%s"

        fun getWordTaskType(): Int {
            return TASK_TYPE_WORD
        }

        fun getElevatorTaskType(): Int {
            return TASK_TYPE_ELEVATOR
        }

        fun getCourseTaskType(): Int {
            return TASK_TYPE_COURSE
        }

        fun getDefaultIconUrl(): String {
            return DEFAULT_ICON_URL
        }

        fun getCardCompleteUrl(): String {
            return URL_CARD_COMPELETE
        }

        fun getCardDetailUrl(): String {
            return URL_CARD_DETAIL
        }
    }

}
