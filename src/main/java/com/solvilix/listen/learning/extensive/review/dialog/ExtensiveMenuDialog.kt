/*
 * A bottom-sheet menu for one lesson, with tiles for favorite, download, timed close, course,
 * learning settings, sharing and PDF export. Tiles sit in a four-column GridLayout and are shown
 * or hidden by detaching and re-inserting them at their original relative position. Download state
 * comes from a Realm query whose change listener redraws the progress view; bindLesson swaps that
 * query, and release removes its listeners. Countdown events keep the timer tile current, and
 * onResume decides the PDF tile from a remaining-times value set by setPdfExportRemainTimes.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import app.analytics.ListenEventTracker
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.gridlayout.widget.GridLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.databinding.DialogLessonReviewMenusBinding
import com.solvilix.listen.home.thiz.event.CountDownTickEvent
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.download.DownloadRepository
import com.solvilix.listen.learning.extensive.download.DownloadTaskFactory
import com.solvilix.listen.learning.extensive.download.LessonDbModel
import com.solvilix.listen.learning.extensive.download.SimpleTask
import com.solvilix.listen.learning.extensive.download.service.DownloadService
import com.solvilix.listen.learning.extensive.download.utils.LessonDownloadHelper
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.widget.ShareWidget
import com.solvilix.listen.learning.extensive.settings.activity.LearningSettingsActivity
import com.solvilix.listen.misc.cview.BaseBottomDialog
import app.eventbus.EventBusPoster
import io.realm.RealmResults
import app.user.permission.PermissionCodes
import app.session.SessionState
import com.solvilix.listen.analytics.EventTracker
import app.util2.ToastUtils

/**
 * The host activity is used to start screens, requests and toasts; the listener only hears
 * favorite taps and may be null.
 */
class ExtensiveMenuDialog(private val activity: BizActivity, private var lesson: Lesson, private val listener: FavoriteListener?) : BaseBottomDialog(), View.OnClickListener {

    /**
     * Null until bindViews runs, so public setters that touch views use safe calls and skip
     * updates before then.
     */
    private var binding: DialogLessonReviewMenusBinding? = null
    /**
     * Set from the profile and passed to the download request.
     */
    private var vip: Boolean = false
    private var pdfExportRemainTimes: ExtensiveApi.PdfExportRemainTimes? = null

    private val dbManager: DownloadRepository by lazy { DownloadRepository() }
    /**
     * Created on first use with whatever share view exists then; bindViews sets the share view
     * again explicitly.
     */
    private val sharingWidget: ShareWidget by lazy { ShareWidget(activity, binding?.share) }

    private val timeCloseDialog: ExtensiveTimeCloseDialog by lazy { ExtensiveTimeCloseDialog() }
    /**
     * Every child of the grid in its original layout order, including tiles that are currently
     * detached; filled once in bindViews.
     */
    private val menuViews: MutableList<View> = mutableListOf()
    /**
     * The lesson's download-task query; kept so its listeners can be removed when the lesson
     * changes or the dialog is released.
     */
    private var results: RealmResults<LessonDbModel>? = null

    override fun getLayoutId(): Int = R.layout.dialog_lesson_review_menus

    override fun getWindowAnimations(): Int = R.style.Animation_Design_BottomSheetDialog

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Returns the insertion index for a detached tile by counting only attached tiles before it in
     * menuViews. Example: menuViews [A, B, C, D] with A and B detached; re-adding B gives 0, since
     * A is skipped. Throws if the view was never recorded.
     */
    private fun findViewIndex(view: View): Int {
        var index = 0
        for (child in menuViews) {
            if (child === view) return index
            if (child.parent != null) index++
        }
        throw IllegalArgumentException("view not found")
    }

    /**
     * Requires bindViews to have run. Adding or removing a view shifts every later tile, so all
     * row and column specs are recomputed afterwards.
     */
    private fun setChildVisible(view: View, visible: Boolean) {
        val binding = binding!!
        if (visible) {
            if (view.parent == null) {
                binding.root.addView(view, findViewIndex(view))
            }
        } else {
            if (view.parent != null) {
                binding.root.removeView(view)
            }
        }

        // relayout
        val count = binding.root.childCount
        // Positions follow child order in four columns: with six tiles, child 5 goes to row 1,
        // column 1. Weight 1 lets cells share the width evenly.
        for (index in 0 until count) {
            val child = binding.root.getChildAt(index)
            val params = child.layoutParams as GridLayout.LayoutParams
            params.rowSpec = GridLayout.spec(index / 4, 1F)
            params.columnSpec = GridLayout.spec(index % 4, 1F)
            child.layoutParams = params
        }
        binding.root.requestLayout()
    }

    override fun bindViews(rootView: View) {
        // Paired with the postEventAsync call in onDestroy; onEventMainThread below receives the
        // countdown ticks.
        EventBusPoster.postDelayedEvent(this)
        val binding = DialogLessonReviewMenusBinding.bind(rootView)
        this.binding = binding
        // init event
        binding.ivFavorite.setOnClickListener(this)
        binding.ivCourse.setOnClickListener(this)
        binding.llLearnSetting.setOnClickListener(this)
        binding.downloadProgress.setOnClickListener(this)
        binding.llTimeOff.setOnClickListener(this)

        sharingWidget.setShareView(binding.share)

        binding.ivTimeOff.isSelected = false

        // Must run before any setChildVisible call so every tile is recorded in its original slot;
        // a tile recorded after removal could not be put back in order.
        val count = binding.root.childCount
        for (index in 0 until count) {
            val child = binding.root.getChildAt(index)
            menuViews.add(child)
        }

        // A non-zero session index marks a running timer, so the tile starts selected and shows
        // time from the stored timestamp.
        if (Integer.valueOf(SessionState.getIndex())!=0){
            binding.ivTimeOff.isSelected = true
            binding.tvCloseTimeLeft.visibility= View.VISIBLE
            binding.tvCloseTimeLeft.text = formatTime(SessionState.getTimestamp())
        }

        // The course tile only appears for a lesson with a course id that is not trending.
        setChildVisible(binding.llCourse, lesson.courseId.isNotEmpty() && !lesson.isTrending)

        bindLesson(lesson)
    }

    /**
     * Shows minutes and seconds only, with minutes not capped at 60. Example: 125000 ms gives 125
     * s, 2 minutes and 5 seconds; 3700000 ms gives 61 minutes and 40 seconds.
     */
    private fun formatTime(millisUntilFinished: Long): String {
        val second = millisUntilFinished / 1000L
        val hours = second / 3600
        val remainder = second % 3600
        val minutes = second / 60
        val seconds = second % 60
        return getString(R.string.hms_format_style_2, minutes, seconds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        sharingWidget.onActivityResult(requestCode, resultCode, data)
    }

    fun setUserProfile(profile: UserProfile?) {
        vip = profile?.isVip() == true
    }

    /**
     * May be called again with a new lesson while the dialog is open; it rebinds favorite state,
     * download state, the query listener and the share widget.
     */
    fun bindLesson(lesson: Lesson) {
        this.lesson = lesson
        // update favorite
        updateFavorite(lesson.hasCollected)
        if (!this.lesson.localFilePath.isNullOrEmpty()) {
            // 101: already downloaded
            binding?.downloadProgress?.setDownloadStatus(101)
        }
        // bind download db listener
        results?.removeAllChangeListeners()
        results = dbManager.findLessonTasks(lesson)
        results?.addChangeListener { it: RealmResults<LessonDbModel> -> onResultsChanged(it) }

        sharingWidget.setLesson(lesson)
    }

    fun updateFavorite(isFavorite: Boolean) {
        binding?.ivFavorite?.isSelected = isFavorite
    }

    private fun onResultsChanged(results: RealmResults<LessonDbModel>?) {
        updateDownloadProgress(results)
    }

    /**
     * Only the first task of the query is used. With none, the view is reset and unselected;
     * statuses 0 and 201 leave it unselected, any other status selects it.
     */
    private fun updateDownloadProgress(results: RealmResults<LessonDbModel>?) {
        if (results == null) return
        val result: LessonDbModel? = if ((results?.size ?: 0) > 0) results?.get(0) else null
        if (result == null) {
            binding?.downloadProgress?.isSelected = false
            binding?.downloadProgress?.reset()
            return
        }
        binding?.downloadProgress?.setDownloadStatus(result.downloadStatus)
        binding?.downloadProgress?.setProgress(result.downloadLength, result.contentLength)
        binding?.downloadProgress?.isSelected = when (result.downloadStatus) {
            0, 201 -> false
            else -> true
        }
    }

    /**
     * The share widget is released only when views were bound.
     */
    fun release() {
        results?.removeAllChangeListeners()
        dbManager.close()
        binding?.let {
            sharingWidget.release()
        }
    }

    /**
     * Read only in onResume, so a value set while the dialog is showing takes effect at the next
     * resume.
     */
    fun setPdfExportRemainTimes(pdfExportRemainTimes: ExtensiveApi.PdfExportRemainTimes){
       this.pdfExportRemainTimes=pdfExportRemainTimes
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when {
            v === binding?.downloadProgress -> {
                val binding = binding!!
                val status = binding.downloadProgress.downLoadStatus
                // A restricted status cancels the task, identified by the lesson resource's local
                // path and that status; 101 only shows a toast; any other status starts a download
                // and logs it.
                when {
                    PermissionCodes.isRestrictedCode(status) -> {
                        val localPath = DownloadTaskFactory.getLocalPath(lesson.res)
                        val task = SimpleTask(localPath, status)
                        DownloadService.cancelTask(activity, task)
                    }
                    status == 101 -> {
                        ToastUtils.show(activity, R.string.listen_local_cache_cached_tip)
                    }
                    else -> {
                        LessonDownloadHelper.requestDownload(activity, lesson, vip)
                        ListenEventTracker.getInstance()
                                .logLessonDownload(lesson.cnTitle, lesson.courseTitle, lesson.isHotspot, lesson.memberOnly)
                    }
                }
            }
            // Sends the icon's current selected state; the icon itself only changes through
            // updateFavorite.
            v === binding?.ivFavorite -> listener?.onFavoriteChanged(binding!!.ivFavorite.isSelected)
            v === binding?.llTimeOff -> {
                timeCloseDialog.show(parentFragmentManager, "tag_time_close")
                ListenEventTracker.getInstance().logTimingClose()
            }
            v === binding?.ivCourse -> {
                val intent = ExtensiveCourseActivity.createIntent(activity, lesson.courseId)
                activity.startActivity(intent)
            }
            v === binding?.llLearnSetting -> activity.startActivity(Intent(activity, LearningSettingsActivity::class.java))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        EventBusPoster.postEventAsync(this)
        super.onDestroy()
    }

    /**
     * Ignored before views are bound. A finished countdown clears the timer tile; otherwise the
     * remaining time is refreshed on each tick.
     */
    fun onEventMainThread(event: CountDownTickEvent) {
        val binding = binding
        if (binding != null) {
            if (event.finished) {
                binding.ivTimeOff.isSelected = false
                binding.tvCloseTimeLeft.visibility= View.GONE
            } else {
                binding.ivTimeOff.isSelected = true
                binding.tvCloseTimeLeft.visibility= View.VISIBLE
                binding.tvCloseTimeLeft.text = formatTime(event.millisUntilFinished)
            }
            binding.ivTimeOff.requestLayout()
        }
    }

    fun onNewIntent(intent: Intent?) {
        sharingWidget.onNewIntent(intent)
    }

    /**
     * The flag picks the fixed page when true, or the lesson's PDF page built from lesson.id when
     * false; the dialog closes after the screen starts.
     */
    @SensorsDataInstrumented
    private fun openPdfExport(isMember:Boolean,v:View){
        EventTracker.getInstance().event("Listen_Lesson_PDF").put("lesson_title", lesson.cnTitle).put("course_title",lesson.courseTitle).send()
        startActivity(WebIntentBuilder(context).webViewListener(DefaultWebViewListener::class.java).url(
            if (isMember) "https://sa.listenapp.example/t/tbs" else "https://web.listenapp.example/grammy/app/pdf/lessons/" + lesson.id + "?bay_is_oninwv=true&solvilix_immersive_mode=true").create())
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Without a remaining-times value the PDF tile is hidden; otherwise it is shown and its label
     * and click are rebuilt on each resume.
     */
    override fun onResume() {
        super.onResume()
        if (pdfExportRemainTimes==null){
            setChildVisible(binding!!.containerExportPdf, false)
        }else{
            val binding = binding!!
            val po=pdfExportRemainTimes
            setChildVisible(binding.containerExportPdf, true)
            // The tile shows the member label for INFINITY, NO_TRIAL or zero remaining; any other
            // value shows its remaining count.
            val isMember=pdfExportRemainTimes == ExtensiveApi.PdfExportRemainTimes.INFINITY || pdfExportRemainTimes == ExtensiveApi.PdfExportRemainTimes.NO_TRIAL || po!!.remainTimes==0
            binding.exportTimes.text=if (isMember) "会员" else "免费${po!!.remainTimes}次"
            // Lessons without subtitles get a dimmed tile whose click handler is removed.
            if (!lesson.hasSubtitle()){
                binding.exportPdfTitle.alpha=0.5f
                binding.exportPdfLogo.alpha=0.5f
                binding.containerExportPdf.setOnClickListener(null)
            }else{
                // True for NO_TRIAL, or for zero remaining on any value other than INFINITY.
                // Example: remainTimes 3 gives false, so the lesson's PDF page opens.
                val isNoTrial = pdfExportRemainTimes == ExtensiveApi.PdfExportRemainTimes.NO_TRIAL || (po!!.remainTimes == 0 && pdfExportRemainTimes != ExtensiveApi.PdfExportRemainTimes.INFINITY)
                binding.exportPdfTitle.alpha=1.0f
                binding.exportPdfLogo.alpha=1.0f
                binding.containerExportPdf.setOnClickListener { openPdfExport(isNoTrial,it) }
            }
        }
    }

    interface FavoriteListener {
        fun onFavoriteChanged(isFavorite: Boolean)
    }

}
