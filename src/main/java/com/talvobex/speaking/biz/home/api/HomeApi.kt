/*
 * Declares Retrofit endpoints that return RxJava Observables for home banners, scene categories
 * and scenes, plus the data classes their responses map into. Scenes are fetched per category, so
 * an id from fetchSenseCategories is what fetchScenes takes.
 */
package com.talvobex.speaking.biz.home.api

import androidx.annotation.Keep
import com.talvobex.speaking.base.model.SerializableModel
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface HomeApi {

    /**
     * Because the path starts with "/", Retrofit resolves it from the base URL's host root and
     * drops any path the base URL has.
     */
    @GET("/moses/banners")
    fun fetchBanners(): Observable<Banners>

    @GET("/moses/scene_categories")
    fun fetchSenseCategories(): Observable<SenseCategories>

    @GET("/moses/scenes")
    fun fetchScenes(
            @Query("scene_category_id") categoryId: String
    ): Observable<Scenes>

    @Keep
    data class Banners(val objects: List<Banner>)

    @Keep
    data class Banner(val id: String,
                      val imageName: String,
                      val imageUrl: String,
                      val name: String,
                      val nextUrl: String,
                      val offlineAt: String,
                      val onlineAt: String)

    @Keep
    data class SenseCategories(val objects: List<SenseCategory>)

    @Keep
    data class SenseCategory(val id: String,
                             val name: String,
                             val status: Int)

    /**
     * Extends SerializableModel like Scene, which nests a list of these.
     */
    @Keep
    data class ImageInfo(val url: String,
                         val width: Double,
                         val height: Double):SerializableModel()

    @Keep
    data class Scene(val id: String,
                     val sceneCategoryId: String,
                     val name: String,
                     val nameEn: String,
                     val description: String,
                     val prompt: String,
                     val status: Int,
                     val imageUrl: String,
                     val descriptionImageUrls: List<ImageInfo>,
                     val backgroundImageUrl: String,
                     val promptAudioUrl: String,
                     val promptAudioDuration: Int):SerializableModel()

    @Keep
    data class Scenes(val objects: List<Scene>)
}
