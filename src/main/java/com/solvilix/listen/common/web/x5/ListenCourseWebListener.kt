package com.solvilix.listen.common.web.x5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.MemberAlbumPages
import com.solvilix.listen.common.web.ListenUrlRouter
import com.solvilix.listen.home.main.activity.MembershipIntensiveActivity
import com.solvilix.listen.home.main.activity.TodayHotspotActivity
import com.solvilix.listen.home.main.membership.view.activity.MembershipOnlyActivity
import com.solvilix.listen.home.main.membership.view.adapter.CategoryTabData
import com.solvilix.listen.home.thiz.activity.HomeActivity
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.dictation.DailyDictationActivity
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfDownloadApiService
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfPreviewActivity
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.model.ReviewOption
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity
import com.solvilix.listen.learning.paragraph.v2.ParagraphLearnV2Activity
import com.solvilix.listen.learning.paragraph.v2.ParagraphListActivity
import rx.android.schedulers.AndroidSchedulers
import com.solvilix.biz.web.host.WebViewHost
import java.io.File
import java.util.regex.Pattern
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Keeps the web view host; its activity is the context for every intent, and several paths cast it
 * to ListenActivity or Renderable, so those paths expect the host activity to be one of those
 * types.
 */
class ListenCourseWebListener(private val host: WebViewHost) : WebViewListenerAdapter(host) {

    /**
     * The link constants are matched by substring, so a URL matches wherever the text occurs and
     * whatever query follows it. Only URL_HOME_SECTION is used as a regular expression.
     */
    companion object {
        private const val URL_LISTEN_CLASSICAL_COURSES = "solvilix.native.app://listen/classicalcourse"
        private const val URL_LISTEN_ALL_CLASSICAL_COURSES = "solvilix.native.app://listen/allclassicalcourses"
        private const val URL_SPEAKING_TRAINING = "solvilix.native.app://listen/speaking/training"
        private const val URL_LISTEN_DAILY_DICTATION = "solvilix.native.app://listen/daily/dictation"
        private const val URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD = "solvilix.native.app://listen/pdf/download"
        private const val URL_HOTSPOTS_LIST = "solvilix.native.app://listen/hotspots"
        private const val URL_LISTEN_EXTENSIVE = "solvilix.native.app://listen/lessdetail"
        private const val URL_EXPORT_PDF = "solvilix.native.app://listen/pdf/share"
        private const val URL_COURSE_SINGLE = "solvilix.native.app://listen/albumdetail"
        private const val URL_MEMBERSHIP_AREA = "solvilix.native.app://listen/membershiparea"
        /**
         * Anchored with "^" and needs at least one character after "sections?". Its unescaped dots
         * match any character.
         */
        private const val URL_HOME_SECTION = "^solvilix.native.app://listen/homepage/sections\\?(.+)"
        private const val URL_LISTEN_PARAGRAPH_LIST = "solvilix.native.app://listen/paragraph/list"
        private const val URL_LISTEN_PARAGRAPH_DETAIL_START = "solvilix.native.app://listen/paragraph/detail"

        private val PATTERN_HOME_SECTION = Pattern.compile(URL_HOME_SECTION)

    }

    override fun checkNativeCall(url: String?): Boolean {
        if (null == url) {
            return false
        }

        if (url.contains(URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD) || url.contains(URL_LISTEN_DAILY_DICTATION)) {
            return true
        }

        if (isAllClassicalCourses(url)) {
            return true
        }

        if (isListenClassicalCourses(url)) {
            return true
        }

        if (isListenExtensive(url)) {
            return true
        }

        if (isCourseSingle(url)) {
            return true
        }

        if (isHotspotsList(url)) {
            return true
        }
        if (isSpeakingTraining(url)) {
            return true
        }
        if (isListenParagraphList(url)) {
            return true
        }
        if (isListenParagraphDetailStart(url)) {
            return true
        }
        if (url.contains(URL_EXPORT_PDF)) {
            return true
        }
        // With the "^" anchor, find() only matches when the whole URL starts with the home section
        // prefix, unlike the substring checks above.
        if (PATTERN_HOME_SECTION.matcher(url).find()) {
            return true;
        }
        // Links the shared router recognises are accepted here and are dispatched by
        // ListenUrlRouter.route near the end of onUrlLoading.
        if (ListenUrlRouter.isListenUrl(url)) {
            return true;
        }
        // Plain web URLs pass; only unrecognised "solvilix.native.app:" URLs are rejected.
        return !url.contains("solvilix.native.app:")
    }

    /**
     * Returns true when the URL was handled here, so the web view does not load it. Checks run in
     * order and the first match wins; null and unmatched URLs go to the adapter's default. In the
     * blocks wrapped in try, any exception while parsing or launching is swallowed and the URL
     * falls through to the later checks instead of being consumed.
     */
    override fun onUrlLoading(url: String?): Boolean {
        if (url == null) {
            return super.onUrlLoading(url)
        }
        // Opens the intensive membership screen for the "code" parameter. A missing or empty code
        // launches nothing, but the link is still consumed.
        if (isAllClassicalCourses(url)) {
            try {
                val uri = Uri.parse(url)
                val code = uri.getQueryParameter("code")
                if (code != null && code.isNotEmpty()) {
                    host.activity.startActivity(MembershipIntensiveActivity.newIntent(host.activity, code))
                }
                return true
            } catch (ignored: Exception) {

            }

        }
        // With available=false, the experience screen opens for the course. Any other value,
        // including a missing one, passes the id, 1 and "intensive" to
        // ProgressDispatchActivity.newIntentWithTab. Without an id nothing opens.
        if (isListenClassicalCourses(url)) {
            try {
                val uri = Uri.parse(url)
                val courseId = uri.getQueryParameter("id")
                val isAll = uri.getQueryParameter("available")
                if (courseId != null && courseId.isNotEmpty()) {
                    if ("false" == isAll) {
                        host.activity.startActivity(GrammyExperienceActivity.createIntentByCourseId(host.activity, courseId))
                    } else {
                        host.activity.startActivity(ProgressDispatchActivity.newIntentWithTab(host.activity, courseId, 1, "intensive"))
                    }
                }
                return true
            } catch (ignored: Exception) {

            }

        }


        // This block has no try. An empty or missing id returns false directly, without reaching
        // the later checks or the default handler.
        if (isListenExtensive(url)) {
            val uri = Uri.parse(url)
            val id = uri.getQueryParameter("id")
            if (TextUtils.isEmpty(id)) {
                return false
            }
            val position = uri.getQueryParameter("position")
            val recoType = uri.getQueryParameter("recoType")
            val recommendCourseId = uri.getQueryParameter("recommend_course_id")

            // A recoType that is not an integer is ignored, and position decides instead.
            if (recoType?.toIntOrNull() != null) {
                // Each branch builds the lesson from id, marked as single play and today's album,
                // and sets recommend_course_id, which may be null. Example: recoType=3 gives a
                // cross-learn option with 3 whatever position says.
                ExtensiveReviewActivity.createCrossLearnOption(Lesson.to(id).apply {
                    isSinglePlay = true
                    isTodayAlbum = true
                }, Integer.parseInt(recoType))
                        .apply { setRecommendCourseId(recommendCourseId) }
                        .let { option ->
                            host.activity.startActivity(ExtensiveReviewActivity.createIntentWithOption(host.activity, option))
                        }
            }
            else if (!TextUtils.isEmpty(position)) {
                // Position "1" gives the advise option and "0" gives the review option. Any other
                // non-empty value, such as "2", launches nothing, yet the link is still consumed
                // by the return below.
                if ("1" == position) {
                    ExtensiveReviewActivity.createAdviseOption(Lesson.to(id).apply {
                        isSinglePlay = true
                        isTodayAlbum = true
                    })
                            .apply { setRecommendCourseId(recommendCourseId) }
                            .let { option ->
                                host.activity.startActivity(ExtensiveReviewActivity.createIntentWithOption(host.activity, option))
                            }
                } else if ("0" == position) {
                    ExtensiveReviewActivity.createReviewOption(Lesson.to(id).apply {
                        isSinglePlay = true
                        isTodayAlbum = true
                    })
                            .apply { setRecommendCourseId(recommendCourseId) }
                            .let { option ->
                                host.activity.startActivity(ExtensiveReviewActivity.createIntentWithOption(host.activity, option))
                            }
                }
            } else {
                // With neither a numeric recoType nor a position, the review option is the
                // default, as for position "0".
                ExtensiveReviewActivity.createReviewOption(Lesson.to(id).apply {
                    isSinglePlay = true
                    isTodayAlbum = true
                })
                        .apply { setRecommendCourseId(recommendCourseId) }
                        .let { option ->
                            host.activity.startActivity(ExtensiveReviewActivity.createIntentWithOption(host.activity, option))
                        }
            }
            return true
        }
        // Reads "courseID" with exactly that case, since query parameter lookup is case-sensitive.
        // A missing or empty value opens nothing, but the link is consumed.
        if (isCourseSingle(url)) {
            try {
                val uri = Uri.parse(url)
                val courseId = uri.getQueryParameter("courseID")
                if (courseId != null && courseId.isNotEmpty()) {
                    host.activity.startActivity(ExtensiveCourseActivity.createIntent(host.activity, courseId))
                }
                return true
            } catch (ignored: Exception) {

            }

        }
        // Opens the hotspot list without reading anything from the URL.
        if (isHotspotsList(url)) {
            host.activity.startActivity(TodayHotspotActivity.newIntent(host.activity))
            return true
        }

        // Opens the review screen in single-play mode for "lessonID". Without it, the link is
        // consumed and nothing opens.
        if (isSpeakingTraining(url)) {
            try {
                val uri = Uri.parse(url)
                val lessonId = uri.getQueryParameter("lessonID")
                if (lessonId != null && lessonId.isNotEmpty()) {
                    ExtensiveReviewActivity.createSinglePlayOption(Lesson.to(lessonId))
                            .let { option ->
                                host.activity.startActivity(ExtensiveReviewActivity.createIntentWithOption(host.activity, option))
                            }
                }
                return true
            } catch (ignored: Exception) {

            }

        }


        // The link is consumed as soon as the request starts; the membership screen opens later
        // from the callback.
        if (isMembershipArea(url)) {
            try {
                val uri = Uri.parse(url)
                val albumId = uri.getQueryParameter("album_id")
                if (albumId != null && albumId.isNotEmpty()) {
                    (host.activity as ListenActivity).showLoading()
                    // Fetches the member albums on an IO thread and delivers the result on the
                    // main thread, where the UI calls run. The loading indicator shown above is
                    // hidden on both success and failure.
                    ListenService2.getInstance(host.activity)
                            .getMemberAlbums()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SBRespController.create(host.activity, object : SBRespHandler<MemberAlbumPages>() {
                                // Turns each album into a tab with its title and id and selects
                                // the tab whose id equals album_id. Example: albums with ids a, b,
                                // c and album_id=b give index 1. If no id matches, index stays 0;
                                // with duplicate ids, the last match wins.
                                override fun onSuccess(memberAlbumPages: MemberAlbumPages?) {
                                    val categoryTabs = arrayListOf<CategoryTabData>()
                                    var index = 0
                                    if (memberAlbumPages != null) {
                                        memberAlbumPages.objects.forEachIndexed { i, detail ->
                                            val categoryTabData = CategoryTabData().apply {
                                                title = detail.title
                                                this.id = detail.id
                                            }
                                            categoryTabs.add(categoryTabData)
                                            if (detail.id == albumId) {
                                                index = i
                                            }
                                        }
                                    }
                                    // With a null or empty response no screen opens, but loading
                                    // is still hidden below.
                                    if (categoryTabs.isNotEmpty()) {
                                        host.activity.startActivity(MembershipOnlyActivity.newIntent(host.activity, index, categoryTabs))
                                    }
                                    (host.activity as ListenActivity).hideLoading()
                                }

                                override fun onFailure(e: Throwable?) {
                                    // Runs the base handler's failure handling before the loading
                                    // indicator is hidden.
                                    super.onFailure(e)
                                    (host.activity as ListenActivity).hideLoading()
                                }
                            }))
                }
                return true
            } catch (ignored: Exception) {

            }

        }

        // Opens the daily dictation screen for the "id" parameter.
        if (url.contains(URL_LISTEN_DAILY_DICTATION)) {
            val uri = Uri.parse(url)
            val dailyId = uri.getQueryParameter("id") ?: return true
            val closeHistory = uri.getQueryParameter("close_history")
            // A URL without "id", or without the parameters below, launches nothing but is still
            // consumed.
            val intent = DailyDictationActivity.newIntent(host.activity, dailyId)
            // With close_history=true, CLEAR_TOP and NEW_TASK are added, so an existing dictation
            // screen in the task is reused and the activities above it are closed. Any other value
            // starts the screen normally.
            if (TextUtils.equals(closeHistory, "true")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            host.activity.startActivity(intent)
            return true
        }

        // Both "url" and "title" are required; if either is missing, the link is consumed and
        // nothing opens. This link shows the PDF in the in-app preview screen, while the share
        // link below downloads it to storage and opens an outside viewer.
        if (url.contains(URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD)) {
            val uri = Uri.parse(url)
            val pdfUrl = uri.getQueryParameter("url") ?: return true
            val title = uri.getQueryParameter("title") ?: return true
            val intent = PdfPreviewActivity.createIntent(host.activity, pdfUrl, title)
            host.activity.startActivity(intent)
            return true
        }

        // Only "url" is needed. The download and viewer launch run asynchronously in
        // handlePrintPdf, so true is returned before the file exists.
        if (url.contains(URL_EXPORT_PDF)) {
            val uri = Uri.parse(url)
            val pdfUrl = uri.getQueryParameter("url") ?: return true
            handlePrintPdf(pdfUrl)
            return true
        }

        // The pattern needs a query after "sections?". Without sectionId the link opens nothing;
        // categoryId may be null.
        if (PATTERN_HOME_SECTION.matcher(url).find()) {
            val uri = Uri.parse(url)
            val sectionId = uri.getQueryParameter("sectionId") ?: return true
            val categoryId = uri.getQueryParameter("categoryId")
            val intent = HomeActivity.newSelectSectionIntent(host.activity, sectionId, categoryId)
            host.activity.startActivity(intent)
            return true
        }

        // The paragraph list opens with no parameters; any query on the URL is ignored.
        if (isListenParagraphList(url)) {
            val intent = Intent(host.activity, ParagraphListActivity::class.java)
            host.activity.startActivity(intent)
            return true
        }

        // Opens paragraph learning for "id", passing 0 as the second argument. Without id nothing
        // opens, but the link is still consumed.
        if (isListenParagraphDetailStart(url)) {
            Uri.parse(url).getQueryParameter("id")?.let { id ->
                val intent = ParagraphLearnV2Activity.createIntent(host.activity, id, 0)
                host.activity.startActivity(intent)
            }
            return true
        }

        // If the shared router also declines the URL, the adapter's default handling decides.
        if (ListenUrlRouter.route(host.activity as Renderable, url)) {
            return true
        }

        return super.onUrlLoading(url)
    }

    /**
     * Shows loading and downloads the PDF into the export folder from StorageUtils. The file name
     * carries the current time in milliseconds, so each export gets a new name unless two start in
     * the same millisecond. On the main thread it then hides loading and opens the emitted path.
     * host.activity must be a ListenActivity here.
     */
    private fun handlePrintPdf(pdfUrl: String) {
        val activity = host.activity as ListenActivity
        activity.showLoading()
        val folder = StorageUtils.getStorageDir(8, "extensive_export_pdf")
        val subscription = PdfDownloadApiService.getInstance()
                .downloadPdf(pdfUrl, File(folder, "示例听力口语导出PDF_${System.currentTimeMillis()}.pdf"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    // The emitted String is treated as a file path; openFile itself reports a file
                    // that does not exist.
                    override fun onNext(file: String) {
                        activity.hideLoading()
                        openFile(File(file))
                    }

                    // Nothing is left to do on completion, since onNext has already hidden loading
                    // and opened the file.
                    override fun onCompleted() {

                    }

                    // On a download error, loading is hidden and the exception's message is shown
                    // as a toast.
                    override fun onError(e: Throwable) {
                        activity.hideLoading()
                        activity.showToast(e.message)
                    }
                })
        // Release the download subscription once the screen is destroyed
        activity.bindUntil(Renderable.State.DESTROY, object : Renderable.SubscriptionHolder(subscription) {})
    }

    private fun isAllClassicalCourses(url: String): Boolean {
        return url.contains(URL_LISTEN_ALL_CLASSICAL_COURSES)
    }

    /**
     * The predicates are shared by checkNativeCall and onUrlLoading, so both agree on what
     * matches. Because they test substrings, "listen/classicalcourse" also matches a longer path
     * such as "listen/classicalcourses".
     */
    private fun isListenClassicalCourses(url: String): Boolean {
        return url.contains(URL_LISTEN_CLASSICAL_COURSES)
    }

    private fun isSpeakingTraining(url: String): Boolean {
        return url.contains(URL_SPEAKING_TRAINING)
    }

    private fun isHotspotsList(url: String): Boolean {
        return url.contains(URL_HOTSPOTS_LIST)
    }

    private fun isListenExtensive(url: String): Boolean {
        return url.contains(URL_LISTEN_EXTENSIVE)
    }

    private fun isCourseSingle(url: String): Boolean {
        return url.contains(URL_COURSE_SINGLE)
    }

    private fun isMembershipArea(url: String): Boolean {
        return url.contains(URL_MEMBERSHIP_AREA)
    }

    private fun isListenParagraphList(url: String): Boolean {
        return url.contains(URL_LISTEN_PARAGRAPH_LIST)
    }

    private fun isListenParagraphDetailStart(url: String): Boolean {
        return url.contains(URL_LISTEN_PARAGRAPH_DETAIL_START)
    }

    /**
     * Opens a local PDF in an outside viewer app. It shows a short toast when the file is missing,
     * and another when building or starting the intent throws, for example when no installed app
     * can view PDFs.
     */
    internal fun openFile(file: File) {
        val activity = host.activity
        try {
            if (!file.exists()) {
                Toast.makeText(activity, "文件不存在，请重新打开", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent()
                // setFlags replaces any earlier flags, so it must come before addFlags. The read
                // grant lets the viewer open the content URI, and NEW_TASK starts the viewer in
                // its own task.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                val uriForNougat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                intent.setDataAndType(uriForNougat, "application/pdf")
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "打开文件失败，请重新打开", Toast.LENGTH_SHORT).show()
        }

    }

}
