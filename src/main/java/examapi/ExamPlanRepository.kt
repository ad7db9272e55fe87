/*
 * Exposes four Retrofit GET calls for the exam plan's paper screen through thin load methods that
 * return the service's observables unchanged. The service is built in get from the v3 client with
 * the application context, and each get call makes a new repository and service. The paths are
 * relative, so they resolve against that client's base URL.
 */
package examapi

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.exam.plan.common.api.model.PaperSection
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 备考计划试卷页的数据: 真题解析视频列表和单个视频的详情, 试卷的听力 Section, 走应用的 API 地址
 */
class ExamPlanRepository private constructor(private val api: Api) {

    /**
     * For example, fetchVideoCourses(4) requests preparation/papers/videos?ex_level=4, and
     * fetchPaperSection("s1") requests preparation/papers/sections/s1.
     */
    interface Api {
        @GET("preparation/papers/videos")
        fun fetchVideoCourses(@Query("ex_level") exLevel: Int): Observable<VideoCourseListWrapper>

        @GET("preparation/papers/videos/{video_id}")
        fun fetchVideoMetaData(@Path("video_id") videoId: String): Observable<MediaCourse>

        @GET("preparation/papers/{paper_id}/sections")
        fun fetchPaperSections(@Path("paper_id") paperId: String): Observable<PaperSectionWrapper>

        @GET("preparation/papers/sections/{section_id}")
        fun fetchPaperSection(@Path("section_id") sectionId: String): Observable<PaperSection>
    }

    /**
     * No request runs until the returned observable is subscribed.
     */
    fun loadVideoCourses(exLevel: Int): Observable<VideoCourseListWrapper> = api.fetchVideoCourses(exLevel)

    fun loadVideoMetaData(videoId: String): Observable<MediaCourse> = api.fetchVideoMetaData(videoId)

    fun loadPaperSections(paperId: String): Observable<PaperSectionWrapper> = api.fetchPaperSections(paperId)

    fun loadPaperSection(sectionId: String): Observable<PaperSection> = api.fetchPaperSection(sectionId)

    companion object {
        fun get(context: Context): ExamPlanRepository = ExamPlanRepository(
            SBClient.getInstanceV3(context.applicationContext).getClient().create(Api::class.java)
        )
    }
}
