/*
 * Turns links loaded in a hosted web view into native screens of the listening module.
 * checkNativeCall decides which URLs this listener claims. onUrlLoading then tests the same string
 * prefixes in a fixed order, reads query parameters through Uri and starts the matching activity
 * from host.activity. Links outside the solvilix.native.app scheme open in a separate web screen,
 * and native links that match no route go to the superclass. The membership-area route first
 * fetches the member album list in the background, so its screen opens only after the response
 * arrives; the class keeps no state besides the host.
 */
package com.solvilix.listen.common.web

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.MemberAlbumPages
import com.solvilix.listen.home.main.activity.MembershipIntensiveActivity
import com.solvilix.listen.home.main.activity.TodayHotspotActivity
import com.solvilix.listen.home.main.membership.view.activity.MembershipOnlyActivity
import com.solvilix.listen.home.main.membership.view.adapter.CategoryTabData
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.dictation.DailyDictationActivity
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfPreviewActivity
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity
import com.solvilix.listen.learning.paragraph.v2.ParagraphLearnV2Activity
import com.solvilix.listen.learning.paragraph.v2.ParagraphListActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.solvilix.biz.web.host.WebViewHost

/**
 * Every launch uses host.activity both as the Context for the intent and as the activity that
 * starts it.
 */
class HomeModuleWebListener(private val host: WebViewHost) : WebViewListenerAdapter(host) {
    /**
     * Route prefixes are matched with startsWith, so query strings and longer paths that begin
     * with the same text also match. No prefix here begins with another one, so the order of
     * checks never changes which route wins.
     */
    companion object {
        /**
         * 口语训练
         * @param lessonID:课程ID
         */
        private const val URL_SPEAKING_TRAINING = "solvilix.native.app://listen/speaking/training"

        /**
         * 听力今日最新
         */
        private const val URL_HOTSPOTS_LIST = "solvilix.native.app://listen/hotspots"

        /**
         * 专项课
         * @param courseID 课程ID
         * */
        private const val URL_COURSE_SINGLE = "solvilix.native.app://listen/albumdetail"

        /**
         * 会员专属课程
         * @param album_id 专辑ID
         */
        private const val URL_MEMBERSHIP_AREA = "solvilix.native.app://listen/membershiparea"
        /**
         * Classical course route; onUrlLoading reads the id and available query parameters.
         */
        private const val URL_LISTEN_CLASSICAL_COURSES =
            "solvilix.native.app://listen/classicalcourse"
        /**
         * Full classical-course listing; onUrlLoading reads the code query parameter.
         */
        private const val URL_LISTEN_ALL_CLASSICAL_COURSES =
            "solvilix.native.app://listen/allclassicalcourses"

        /**
         * Extensive lesson route; onUrlLoading reads id, position, recoType and
         * recommend_course_id.
         */
        private const val URL_LISTEN_EXTENSIVE = "solvilix.native.app://listen/lessdetail"

        /**
         * 听写
         * @param id 课程ID
         */
        private const val URL_LISTEN_DAILY_DICTATION = "solvilix.native.app://listen/daily/dictation"

        /**
         * PDF预览/下载
         */
        private const val URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD =
            "solvilix.native.app://listen/pdf/download"

        /**
         * 对话训练列表
         */
        private const val URL_LISTEN_PARAGRAPH_LIST = "solvilix.native.app://listen/paragraph/list"

        /**
         * 对话训练详情
         * @param id 对话ID
         */
        private const val URL_LISTEN_PARAGRAPH_DETAIL_START =
            "solvilix.native.app://listen/paragraph/detail"
    }

    override fun checkNativeCall(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // The dictation and PDF routes are tested with startsWith directly rather than through a
        // helper, and onUrlLoading tests them the same way.
        if (url.startsWith(URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD) ||
            url.startsWith(URL_LISTEN_DAILY_DICTATION)
        ) {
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
        // Any URL outside the solvilix.native.app scheme is claimed here, so plain web links also
        // reach onUrlLoading; native URLs not matched above are left unhandled.
        return !url.startsWith("solvilix.native.app:")
    }

    /**
     * Tests the URL against each route in order and returns true once a route is handled, even
     * when missing parameters mean no screen opens. Its only false result of its own is an
     * extensive link without id. In the try-wrapped branches an exception is swallowed and control
     * falls through to the later checks. None of those match that URL, so it ends at
     * super.onUrlLoading.
     */
    override fun onUrlLoading(url: String?): Boolean {
        if (url == null) {
            return super.onUrlLoading(url)
        }
        if (isAllClassicalCourses(url)) {
            try {
                val code = Uri.parse(url).getQueryParameter("code")
                // The code parameter must be non-empty; a link without it is still consumed but
                // opens nothing.
                if (code != null && code.isNotEmpty()) {
                    val intent = MembershipIntensiveActivity.newIntent(
                        host.activity,
                        code
                    )
                    host.activity.startActivity(intent)
                }
                return true
            } catch (e: Exception) {
            }
        }
        if (isListenClassicalCourses(url)) {
            try {
                val uri = Uri.parse(url)
                val id = uri.getQueryParameter("id")
                // available is compared only with the exact string "false"; any other value,
                // including a missing parameter, leads to the progress screen.
                val available = uri.getQueryParameter("available")

                if (id != null && id.isNotEmpty()) {
                    /**
                     * 会员试听课没有解锁
                     */
                    if ("false" == available) {
                        // With available=false, the course opens in GrammyExperienceActivity by
                        // course id instead of the progress screen.
                        val intent = GrammyExperienceActivity.createIntentByCourseId(
                            host.activity,
                            id
                        )
                        host.activity.startActivity(intent)
                    } else {
                        // The tab index 1 and the "intensive" tag are fixed arguments here; only
                        // the course id comes from the link.
                        val intent = ProgressDispatchActivity.newIntentWithTab(
                            host.activity,
                            id,
                            1,
                            "intensive"
                        )
                        host.activity.startActivity(intent)
                    }
                }
                return true
            } catch (e: java.lang.Exception) {
            }
        }

        // Unlike the other branches there is no try/catch here.
        if (isListenExtensive(url)) {
            val uri = Uri.parse(url)
            var ammId = uri.getQueryParameter("id")
            // This is the only recognised route that answers false: a missing or empty id leaves
            // the link unhandled by this listener.
            if (ammId.isNullOrEmpty()) {
                return false
            }
            // position and recoType decide which review option is built; recommend_course_id is
            // optional and is null when absent.
            val reviewType = uri.getQueryParameter("position")
            val crossPlay = uri.getQueryParameter("recoType")
            val recommendCourseId = uri.getQueryParameter("recommend_course_id")

            // recoType takes priority over position; a non-numeric value such as "abc" is ignored,
            // and position decides instead.
            if (crossPlay?.toIntOrNull() != null) {
                // Every extensive path builds the lesson the same way, with isSinglePlay and
                // isTodayAlbum set. The paths differ only in the option factory they call.
                val lesson = Lesson.to(ammId).apply {
                    isSinglePlay = true
                    isTodayAlbum = true
                }
                // parseInt cannot fail here because toIntOrNull has already parsed the same text;
                // for recoType=3 the cross-learn option receives 3.
                val opt = ExtensiveReviewActivity.createCrossLearnOption(
                    lesson,
                    Integer.parseInt(crossPlay)
                )
                // The value is passed exactly as read, including null when the link has no
                // recommend_course_id.
                opt.setRecommendCourseId(recommendCourseId)
                val reviewIntent = ExtensiveReviewActivity.createIntentWithOption(
                    host.activity,
                    opt
                )
                host.activity.startActivity(reviewIntent)
            } else if (!TextUtils.isEmpty(reviewType)) {
                // When recoType is missing or non-numeric, position "1" selects the advise option.
                if (reviewType == "1") {
                    val lesson = Lesson.to(ammId).apply {
                        isSinglePlay = true
                        isTodayAlbum = true
                    }
                    val opt = ExtensiveReviewActivity.createAdviseOption(
                        lesson
                    )
                    opt.setRecommendCourseId(recommendCourseId)
                    val reviewIntent = ExtensiveReviewActivity.createIntentWithOption(
                        host.activity,
                        opt
                    )
                    host.activity.startActivity(reviewIntent)

                } else if (reviewType == "0") {
                    // position "0" builds the same review option as a link with no position at
                    // all.
                    val lesson = Lesson.to(ammId).apply {
                        isSinglePlay = true
                        isTodayAlbum = true
                    }
                    val opt = ExtensiveReviewActivity.createReviewOption(
                        lesson
                    )
                    opt.setRecommendCourseId(recommendCourseId)
                    val reviewIntent = ExtensiveReviewActivity.createIntentWithOption(
                        host.activity,
                        opt
                    )
                    host.activity.startActivity(reviewIntent)
                }
            } else {
                // A missing or empty position falls back to the review option.
                val lesson = Lesson.to(ammId).apply {
                    isSinglePlay = true
                    isTodayAlbum = true
                }
                val opt = ExtensiveReviewActivity.createReviewOption(
                    lesson
                )
                opt.setRecommendCourseId(recommendCourseId)
                val reviewIntent = ExtensiveReviewActivity.createIntentWithOption(
                    host.activity,
                    opt
                )
                host.activity.startActivity(reviewIntent)
            }
            // Reached after every extensive case. A position such as "2", which is neither "0" nor
            // "1", is therefore consumed without opening a screen.
            return true
        }
        if (isCourseSingle(url)) {
            try {
                // The courseID parameter is handed to ExtensiveCourseActivity as its album id.
                val albumId = Uri.parse(url).getQueryParameter("courseID")
                if (albumId != null && albumId.isNotEmpty()) {
                    val courseIntent =
                        ExtensiveCourseActivity.createIntent(
                            host.activity,
                            albumId
                        )

                    host.activity.startActivity(courseIntent)
                }
                return true
            } catch (e: java.lang.Exception) {
            }
        }
        if (isHotspotsList(url)) {
            // The hotspot list takes no parameters, so any query string on the link is ignored.
            host.activity.startActivity(TodayHotspotActivity.newIntent(host.activity))
            return true
        }
        // Speaking training does not set isTodayAlbum on the lesson, unlike the extensive branches;
        // isSinglePlay comes from createSinglePlayOption.
        if (isSpeakingTraining(url)) {
            try {
                // lessonID must be non-empty. Unlike the extensive branches, no recommend course
                // id is set on this option.
                val lessonId = Uri.parse(url).getQueryParameter("lessonID")
                if (lessonId != null && lessonId.isNotEmpty()) {
                    val lesson = Lesson.to(lessonId)
                    val opt = ExtensiveReviewActivity.createSinglePlayOption(
                        lesson
                    )
                    val intent = ExtensiveReviewActivity.createIntentWithOption(
                        host.activity,
                        opt
                    )
                    host.activity.startActivity(intent)
                }
                return true
            } catch (e: java.lang.Exception) {
            }
        }
        // Opens the member-only screen with tabs built from the server's album list, preselecting
        // the tab whose id equals album_id.
        if (isMembershipArea(url)) {
            try {
                val albumId = Uri.parse(url).getQueryParameter("album_id")
                // showLoading casts host.activity to ListenActivity. If that cast fails, the
                // exception is caught below, no request is made, and the link falls through to the
                // superclass.
                if (albumId != null && albumId.isNotEmpty()) {
                    (host.activity as ListenActivity).showLoading()
                    // The request runs on a background scheduler with results observed back on the
                    // main thread; loading is hidden on both success and failure.
                    ListenService2.getInstance(host.activity).getMemberAlbums()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SBRespController.create(
                                host.activity,
                                object : SBRespHandler<MemberAlbumPages?>() {
                                    // Builds one tab per album in server order while looking for
                                    // the index of the requested album.
                                    override fun onSuccess(memberAlbumPages: MemberAlbumPages?) {
                                        val data =
                                            arrayListOf<CategoryTabData>()
                                        // Stays 0 when no album id equals album_id, so the first
                                        // tab is selected; with duplicate ids the last match wins.
                                        // For example, ids [a, b, c] and album_id=b give position
                                        // 1.
                                        var position = 0
                                        memberAlbumPages?.let { pages ->
                                            pages.objects.forEachIndexed { index, memberAlbumDetail ->
                                                data.add(
                                                    CategoryTabData().apply {
                                                        title = memberAlbumDetail.title
                                                        id = memberAlbumDetail.id
                                                    }
                                                )
                                                if (memberAlbumDetail.id == albumId) {
                                                    position = index
                                                }
                                            }
                                        }
                                        // A null response or an empty album list opens nothing,
                                        // but loading is still hidden below.
                                        if (data.isNotEmpty())
                                            host.activity.startActivity(
                                                MembershipOnlyActivity.newIntent(
                                                    host.activity,
                                                    position,
                                                    data
                                                )
                                            )
                                        (host.activity as ListenActivity).hideLoading()
                                    }

                                    // super.onFailure runs first, and then loading is hidden, as
                                    // in onSuccess.
                                    override fun onFailure(e: Throwable?) {
                                        super.onFailure(e)
                                        (host.activity as ListenActivity).hideLoading()
                                    }
                                }
                            )
                        )
                }
                // Returns at once; the member screen opens later, from the callback.
                return true
            } catch (e: java.lang.Exception) {
            }
        }
        // An empty id= value is an empty string rather than null, so it is still passed to
        // DailyDictationActivity.
        if (url.startsWith(URL_LISTEN_DAILY_DICTATION)) {
            // A link without id opens nothing but is still consumed.
            val id = Uri.parse(url).getQueryParameter("id") ?: return true
            host.activity.startActivity(DailyDictationActivity.newIntent(host.activity, id))
            return true
        }
        if (url.startsWith(URL_LISTEN_DAILY_DICTATION_PDF_DOWNLOAD)) {
            // getQueryParameter decodes percent-escapes, so a PDF address that carries its own ?
            // or & has to arrive encoded inside the url parameter.
            val uri = Uri.parse(url)
            // Both url and title must be present; otherwise the link opens nothing.
            val pdfUrl = uri.getQueryParameter("url") ?: return true
            val title = uri.getQueryParameter("title") ?: return true
            host.activity.startActivity(PdfPreviewActivity.createIntent(host.activity, pdfUrl, title))
            return true
        }
        if (isListenParagraphList(url)) {
            // The paragraph list takes no parameters from the link.
            val intent = Intent(host.activity, ParagraphListActivity::class.java)
            host.activity.startActivity(intent)
            return true
        }
        if (isListenParagraphDetailStart(url)) {
            val id = Uri.parse(url).getQueryParameter("id")
            // A missing id opens nothing but is still consumed; an empty id is passed on together
            // with the fixed 0.
            if (id != null)
                host.activity.startActivity(
                    ParagraphLearnV2Activity.launcher.createIntent(
                        host.activity, id,
                        0
                    )
                )
            return true
        }
        // Any non-native link, such as an https page, opens in a new web screen that uses
        // DefaultWebViewListener.
        if (!url.startsWith("solvilix.native.app:")) {
            val intent: Intent = WebIntentBuilder(host.activity)
                .listener(DefaultWebViewListener::class.java)
                .url(url).build()
            host.activity.startActivity(intent)
            return true
        }
        // Native URLs that match no route, and try-wrapped routes whose handling threw, get the
        // superclass's result.
        return super.onUrlLoading(url)
    }

    /**
     * 听力课程播放
     */
    private fun isListenExtensive(url: String) = url.startsWith(URL_LISTEN_EXTENSIVE)

    /**
     * 专项课程播放
     */
    private fun isCourseSingle(url: String) = url.startsWith(URL_COURSE_SINGLE)

    /**
     * 今日最新听力热点
     */
    private fun isHotspotsList(url: String) = url.startsWith(URL_HOTSPOTS_LIST)

    /**
     *  口语训练
     */
    private fun isSpeakingTraining(url: String) = url.startsWith(URL_SPEAKING_TRAINING)

    /**
     * 会员专属
     */
    private fun isMembershipArea(url: String) = url.startsWith(URL_MEMBERSHIP_AREA)

    /**
     * 全部密训
     */
    private fun isAllClassicalCourses(url: String) =
        url.startsWith(URL_LISTEN_ALL_CLASSICAL_COURSES)

    /**
     * The prefix also matches longer paths that begin with classicalcourse. allclassicalcourses
     * links do not match it, since they start with "all".
     */
    private fun isListenClassicalCourses(url: String) =
        url.startsWith(URL_LISTEN_CLASSICAL_COURSES)

    /**
     * 对话训练列表
     */
    private fun isListenParagraphList(url: String) =
        url.startsWith(URL_LISTEN_PARAGRAPH_LIST)

    /**
     * 对话训练详情
     */
    private fun isListenParagraphDetailStart(url: String) =
        url.startsWith(URL_LISTEN_PARAGRAPH_DETAIL_START)
}
