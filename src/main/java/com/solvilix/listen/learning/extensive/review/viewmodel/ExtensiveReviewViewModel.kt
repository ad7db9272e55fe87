/*
 * Backs the extensive review screen: it loads a lesson's review data and several side panels
 * (buttons, banners, listen and speak training progress and settings) and publishes each result as
 * a Result in its own LiveData. The main review load fetches the user lesson first, then runs the
 * remaining requests in parallel with RxJava zip and fills in a missing course title before
 * posting. The smaller loads and uploads use coroutine flows in viewModelScope. A Context has to
 * be attached with attachContext before anything touches the repository, because the lazy
 * repository is built from the context field on first access. clearResources detaches that context
 * again.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.DisposableViewModel
import app.viewmodel.Result
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.CategoryCourse
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.ListenPopAd
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserLesson
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.model.ReviewOption
import com.solvilix.listen.learning.extensive.practice.Mode
import com.solvilix.listen.learning.extensive.practice.Rate
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.repository.ExtensiveReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sticky.StickyLiveDataValue
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Rx work is registered through addSubscription from DisposableViewModel, and coroutine work runs
 * in viewModelScope. Most results are posted with postValue, so observers receive them on the main
 * thread.
 */
class ExtensiveReviewViewModel : DisposableViewModel() {
    /**
     * Held only between attachContext and detachContext. The lint suppression silences the warning
     * about keeping a Context in a long-lived object.
     */
    @SuppressLint("StaticFieldLeak")
    internal var context: Context? = null

    /**
     * Written only by selectReviewOption with setValue, so it has to be updated from the main
     * thread.
     */
    internal val reviewOptionMutable = MutableLiveData<ReviewOption?>()
    val reviewOptionLive: LiveData<ReviewOption?> = reviewOptionMutable

    internal val indexMutable = MutableLiveData<Int>()
    val indexLive: LiveData<Int> = indexMutable

    /**
     * Written only by selectLesson, which skips a lesson equal to the current one.
     */
    internal val lessonMutable = StickyLiveDataValue<Lesson>()
    val lessonLive: LiveData<Lesson> = lessonMutable

    /**
     * Goes Loading, then Success or Error for each fetchPopAd call. A Success may carry a null ad.
     */
    internal val popAdMutable = MutableLiveData<Result<ListenPopAd?>>()
    val popAdLive: LiveData<Result<ListenPopAd?>> = popAdMutable

    internal val submitMutable = MutableLiveData<Result<Any>>()
    val submitLive: LiveData<Result<Any>> = submitMutable

    internal val cleanMutable = MutableLiveData<Result<Any>>()
    val cleanLive: LiveData<Result<Any>> = cleanMutable

    internal val userProfileMutable = MutableLiveData<Result<UserProfile>>()
    val userProfileLive: LiveData<Result<UserProfile>> = userProfileMutable

    internal val userLessonMutable = MutableLiveData<Result<UserLesson?>>()
    private val userLessonLive: LiveData<Result<UserLesson?>> = userLessonMutable

    internal val courseMutable = MutableLiveData<Result<CategoryCourse?>>()
    private val courseLive: LiveData<Result<CategoryCourse?>> = courseMutable

    /**
     * Both review loaders write here: Loading at start, then Success with the combined ReviewData
     * or Error. Observers cannot tell whether the data came from the plain path or the
     * cross-learning path.
     */
    internal val reviewMutable = MutableLiveData<Result<ExtensiveReviewActivity.ReviewData>>()
    val reviewLive: LiveData<Result<ExtensiveReviewActivity.ReviewData>> = reviewMutable

    internal val speakStateMutable = MutableLiveData<Result<Any>>()
    val speakStateLive: LiveData<Result<Any>> = speakStateMutable

    val countMutable = MutableLiveData<Int>()

    /**
     * These three button states only ever receive Success, possibly wrapping a null button.
     * Failures are dropped and no Loading is posted.
     */
    internal val doExerciseButtonMutable = MutableLiveData<Result<ButtonBean?>>()
    val doExerciseButtonLive: LiveData<Result<ButtonBean?>> = doExerciseButtonMutable

    internal val listenButtonMutable = MutableLiveData<Result<ButtonBean?>>()
    val listenButtonLive: LiveData<Result<ButtonBean?>> = listenButtonMutable

    internal val officialButtonMutable = MutableLiveData<Result<ButtonBean?>>()
    val officialButtonLive: LiveData<Result<ButtonBean?>> = officialButtonMutable

    /**
     * Shared by the listen and speak bundle loads, and set only when their banner is non-null. A
     * load without a banner, or a failed load, leaves the previous banner in place.
     */
    internal val advBannerMutable = MutableLiveData<Result<AdvBanner?>>()
    val advBannerLive: LiveData<Result<AdvBanner?>> = advBannerMutable

    internal val memberBannerMutable = MutableLiveData<Result<AdvBanner?>>()
    val memberBannerLive: LiveData<Result<AdvBanner?>> = memberBannerMutable

    /**
     * Holds the fetched listen setting. trainSettingMutable below holds the outcome of uploading
     * one.
     */
    internal val userSettingMutable = MutableLiveData<Result<UserSetting?>>()
    val userSettingLive: LiveData<Result<UserSetting?>> = userSettingMutable

    internal val speakSettingMutable = MutableLiveData<Result<SpeakUserSetting?>>()
    val speakSettingLive: LiveData<Result<SpeakUserSetting?>> = speakSettingMutable

    internal val trainSettingMutable = MutableLiveData<Result<UserSetting?>>()
    val trainSettingLive: LiveData<Result<UserSetting?>> = trainSettingMutable

    internal val trainProgressMutable = MutableLiveData<Result<ExtensiveTrainProgress?>>()
    val trainProgressLive: LiveData<Result<ExtensiveTrainProgress?>> = trainProgressMutable

    internal val speakProgressMutable = MutableLiveData<Result<ExtensiveSpeakTrainProgress?>>()
    val speakProgressLive: LiveData<Result<ExtensiveSpeakTrainProgress?>> = speakProgressMutable

    /**
     * Carries the outcome of cleanUserTrainProgress, which uploads a reset process for a lesson.
     */
    internal val crossProgressMutable = MutableLiveData<Result<ExtensiveTrainProgress?>>()
    val crossProgressLive: LiveData<Result<ExtensiveTrainProgress?>> = crossProgressMutable

    /**
     * Built on first access using whatever context holds at that moment. Later context changes
     * reach it only through setContext.
     */
    internal val repository by lazy { ExtensiveReviewRepository(context) }

    /**
     * Fetches the user lesson first, then issues six requests in parallel and zips them into a
     * ReviewData through FetchLessonDataCombiner. zip emits only once every source has produced.
     * An error from the profile, vocab level, question or explanation request fails the whole
     * load, while the synonyms and IELTS-group requests fall back to null and false.
     */
    private fun fetchLessonData(id: String) {

        val lesson = repository.getUserLesson(id)

        // The six requests sit inside flatMap, so none of them starts until the user lesson has
        // arrived.
        val flow = lesson.flatMap { userLesson ->
            val profile = repository.getUserProfile().subscribeOn(Schedulers.io())
            val setting = repository.getVocabLevels().subscribeOn(Schedulers.io())
            // The synonyms request swallows its own error into null, so a failed request does not
            // abort the zip.
            val extra = repository.getSynonyms(id)
                .onErrorResumeNext { Observable.just(null) }
                .subscribeOn(Schedulers.io())
            // The second argument is passed as 1 and is the same in the cross-learning path.
            val detail = repository.getLessonExerciseQuestions(id, 1).subscribeOn(Schedulers.io())
            val record = repository.getVocabExplanations(id).subscribeOn(Schedulers.io())
            val flag = repository.getIeltsGroupExists(id)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { Observable.just(false) }
            // The combiner also receives this view model and the lesson id along with the fetched
            // user lesson.
            Observable.zip(profile, setting, extra, detail, record, flag, FetchLessonDataCombiner(this, userLesson, id)::invoke)
        }
            // The course title is loaded separately when the lesson lacks it
            .flatMap { data ->
                if (data.lesson.courseTitle == null) {
                    // When the course title is missing, one more request fetches the course.
                    // FetchLessonDataCourseTitle then maps the response back into a ReviewData, so
                    // the subscriber always receives the same type.
                    repository.getCourse(data.lesson.courseId).map(FetchLessonDataCourseTitle(data)::invoke)
                } else {
                    Observable.just(data)
                }
            }

        // The chain subscribes on io and delivers its callbacks on the main thread.
        addSubscription(
            flow.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ExtensiveReviewActivity.ReviewData>() {
                    override fun onSuccess(data: ExtensiveReviewActivity.ReviewData) {
                        // A ReviewData without a lesson is routed to onFailure with a
                        // RespException(null), so observers see Error rather than a Success they
                        // cannot render.
                        if (data.lesson == null) {
                            onFailure(RespException(null))
                        } else {
                            reviewMutable.postValue(Result.Success(data))
                            // The profile is also pushed into userProfileMutable, which later lets
                            // fetchUserProfile skip posting an identical profile.
                            userProfileMutable.postValue(Result.Success(data.profile))
                        }
                    }

                    override fun onFailure(e: RespException) {
                        reviewMutable.postValue(Result.Error(e))
                    }

                    override fun onStart() {
                        reviewMutable.postValue(Result.Loading)
                    }

                })
        )
    }

    /**
     * Mirrors fetchLessonData with seven zipped sources. The recommend types, the cross-learning
     * status and the cross-learning lesson for recoType take the place of vocab levels and
     * synonyms. Only the IELTS flag has an error fallback here, so a failed cross-learning request
     * fails the whole review load.
     */
    private fun fetchLessonDataWithCrossLearning(lessonId: String, recoType: Int) {
        val lesson = repository.getUserLesson(lessonId)

        addSubscription(
            lesson.flatMap { userLesson ->
                val profile = repository.getUserProfile().subscribeOn(Schedulers.io())
                val setting = repository.getRecommendTypes().subscribeOn(Schedulers.io())
                val info = repository.getCrossLearningStatus().subscribeOn(Schedulers.io())
                val crossLesson = repository.getCrossLearningLesson(lessonId, recoType)
                    .subscribeOn(Schedulers.io())
                val detail = repository.getLessonExerciseQuestions(lessonId, 1).subscribeOn(Schedulers.io())
                val record = repository.getVocabExplanations(lessonId).subscribeOn(Schedulers.io())
                val flag = repository.getIeltsGroupExists(lessonId)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { Observable.just(false) }
                // recoType is handed to the combiner as well as to the cross-learning lesson
                // request.
                Observable.zip(profile, setting, info, crossLesson, detail, record, flag,
                    FetchLessonDataWithCrossLearningCombiner(this, userLesson, recoType)::invoke)
            }
                .flatMap { data ->
                    if (data.lesson.courseTitle == null) {
                        repository.getCourse(data.lesson.courseId).map(FetchLessonDataWithCrossLearningCourseTitle(data)::invoke)
                    } else {
                        Observable.just(data)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ExtensiveReviewActivity.ReviewData>() {
                    override fun onSuccess(t: ExtensiveReviewActivity.ReviewData) {
                        if (t.lesson == null) {
                            onFailure(RespException(null))
                        } else {
                            reviewMutable.postValue(Result.Success(t))
                            userProfileMutable.postValue(Result.Success(t.profile))
                        }
                    }

                    override fun onFailure(e: RespException) {
                        reviewMutable.postValue(Result.Error(e))
                    }

                    override fun onStart() {
                        reviewMutable.postValue(Result.Loading)
                    }

                })
        )
    }

    /**
     * Loading is posted synchronously before the coroutine starts. flowOn runs the request and the
     * map on IO. catch sits after flowOn, so it also receives errors raised there, and collect
     * runs on Main. The result goes to speakStateMutable, not submitMutable.
     */
    fun postLessonExerciseAnswers(id: String, req: KtListenApi.PostLessonExerciseAnswersQuest) {
        speakStateMutable.postValue(Result.Loading)
        viewModelScope.launch(Dispatchers.Main) {
            // The explicit Success<Any> type matches the LiveData's Result<Any> type.
            flow { emit(repository.postLessonExerciseAnswers(id, req)) }
                .map { Result.Success<Any>(it) }
                .flowOn(Dispatchers.IO)
                .catch { speakStateMutable.postValue(Result.Error(it)) }
                .collect { speakStateMutable.postValue(it) }
        }
    }


    fun selectLesson(lesson: Lesson) {
        // The comparison uses equals, so re-selecting an equal lesson does not re-notify
        // observers.
        if (lessonMutable.value != lesson) {
            // Set at once on the main thread: the review load started right after reads it on a
            // worker thread (FetchLessonDataCombiner), which a posted value may not have reached.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                lessonMutable.setValue(lesson)
            } else {
                lessonMutable.postValue(lesson)
            }
        }
    }

    fun selectReviewOption(option: ReviewOption) {
        // setValue throws when called off the main thread.
        reviewOptionMutable.setValue(option)
    }

    /**
     * Ordering: the field is assigned before repository is first read, so a lazy repository
     * created here gets this context. setContext also covers a repository that was created
     * earlier.
     */
    fun attachContext(context: Context) {
        this.context = context
        repository.setContext(context)
    }

    /**
     * Calls action with the Chinese title and the course title. When the lesson already has a
     * non-empty course title, action runs at once on the caller's thread. Otherwise the course is
     * fetched and action runs on an io thread, since there is no observeOn. action is invoked only
     * from onSuccess, so a failed course request never calls it.
     */
    fun resolveLessonTitle(lesson: Lesson, action: ((String, String) -> Unit)) {
        if (!TextUtils.isEmpty(lesson.courseTitle)) {
            action.invoke(lesson.cnTitle, lesson.courseTitle)
            return
        }

        addSubscription(
            repository.getCourse(lesson.courseId)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SBRespHandler<CategoryCourse>() {
                    override fun onSuccess(data: CategoryCourse) {
                        action.invoke(lesson.cnTitle, data.title)
                    }
                })
        )
    }

    /**
     * Uploads mode 0 and process 0 for the lesson and reports the result through
     * crossProgressMutable. There is no flowOn, so the repository call runs on viewModelScope's
     * main dispatcher.
     */
    fun cleanUserTrainProgress(lessonId: String) {
        val query = ExtensiveApi.ProcessQuery()
            .apply {
                this.mode = 0
                this.process = 0
            }
        crossProgressMutable.postValue(Result.Loading)
        viewModelScope.launch {
            flow { emit(repository.uploadUserTrainProcess(lessonId, query)) }
                .catch { crossProgressMutable.postValue(Result.Error(it)) }
                .collect { crossProgressMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * Packs the chosen mode's mode value and the rate's rate value into a new UserSetting. For
     * example, a Mode whose mode is 1 and a Rate whose rate is 2 produce a UserSetting with mode 1
     * and spellRate 2.
     */
    fun uploadUserTrainSetting(mode: Mode, rate: Rate) {
        val setting = UserSetting().also {
            it.mode = mode.mode
            it.spellRate = rate.rate
        }
        trainSettingMutable.postValue(Result.Loading)
        viewModelScope.launch {
            flow { emit(repository.uploadUserTrainSetting(setting)) }
                .catch { trainSettingMutable.postValue(Result.Error(it)) }
                .collect { trainSettingMutable.postValue(Result.Success(it)) }
        }
    }


    /**
     * Clears the context both here and in the repository.
     */
    fun detachContext() {
        this.context = null
        repository.setContext(null)
    }

    /**
     * A null id returns without posting anything, so reviewLive stays at its previous state.
     * Otherwise isCrossLearningEnabled picks the loader, and the cross-learning option's type
     * becomes recoType.
     */
    fun startReview(lessonId: String?, option: ReviewOption) {
        if (lessonId == null) return

        if (option.isCrossLearningEnabled) {
            fetchLessonDataWithCrossLearning(lessonId, option.crossLearningOption.type)
        } else {
            fetchLessonData(lessonId)
        }
    }

    /**
     * The result is posted as Success even when the repository returns a null button.
     */
    fun fetchDoExerciseButton() {
        viewModelScope.launch {
            flow { emit(repository.fetchButton(KtListenApi.ButtonType.LISTEN_DO_EXERCISE)) }
                // A failed request leaves the button state unchanged
                .catch { }
                .collect { doExerciseButtonMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * The first argument is passed as 2. There is no subscribeOn, so the request runs on the
     * subscribing thread unless getListenPopAd schedules it itself. Callbacks are moved to the
     * main thread.
     */
    fun fetchPopAd(id: String?) {
        addSubscription(
            repository.getListenPopAd(2, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ListenPopAd?>() {
                    override fun onSuccess(ad: ListenPopAd?) {
                        popAdMutable.postValue(Result.Success(ad))
                    }

                    override fun onFailure(e: RespException) {
                        popAdMutable.postValue(Result.Error(e))
                    }

                    override fun onStart() {
                        popAdMutable.postValue(Result.Loading)
                    }

                })
        )
    }

    /**
     * Same pattern as fetchDoExerciseButton: errors are dropped and only Success is posted.
     */
    fun fetchListenCarefullyButton() {
        viewModelScope.launch {
            flow { emit(repository.fetchButton(KtListenApi.ButtonType.LISTEN_CAREFULLY)) }
                .catch { }
                .collect { listenButtonMutable.postValue(Result.Success(it)) }
        }

    }

    /**
     * Zips the banner, the listen train progress for the lesson and the user train setting into
     * one TrainBundle through ListenCarefullyBundleFactory. The three panels are therefore updated
     * together, or not at all on failure.
     */
    fun fetchListenCarefullyData(lessonId: String) {
        val banner = repository.getBanner2Observable()
        val progress = repository.getExtensiveTrainProcessObservable(lessonId)
        val setting = repository.getUserTrainSettingObservable()

        addSubscription(
            Observable.zip(
                banner,
                progress,
                setting,
                ListenCarefullyBundleFactory
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<TrainBundle>() {
                    // Left empty, so no Loading state is posted for these panels.
                    override fun onStart() {

                    }

                    override fun onSuccess(data: TrainBundle) {
                        data.getBanner()?.let { advBannerMutable.postValue(Result.Success(it)) }
                        trainProgressMutable.postValue(Result.Success(data.getProgress()))
                        userSettingMutable.postValue(Result.Success(data.getUserSetting()))
                    }

                    // The error is posted to progress and setting only. The banner keeps its last
                    // value.
                    override fun onFailure(e: RespException) {
                        trainProgressMutable.postValue(Result.Error(e))
                        userSettingMutable.postValue(Result.Error(e))
                    }

                })
        )
    }

    /**
     * Unlike the button fetches, a failure is published here as Error.
     */
    fun fetchMemberShipAlbumBanner() {
        viewModelScope.launch {
            flow { emit(repository.getAdvBanner5()) }
                .catch { memberBannerMutable.postValue(Result.Error(it)) }
                .collect { memberBannerMutable.postValue(Result.Success(it)) }
        }

    }

    fun fetchOfficialTranslationButton() {
        viewModelScope.launch {
            flow { emit(repository.fetchButton(KtListenApi.ButtonType.LISTEN_OFFICIAL_TRANSLATION)) }
                .catch { }
                .collect { officialButtonMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * The speaking counterpart of fetchListenCarefullyData: the same zip shape, built with
     * SpeakCarefullyBundleFactory, filling the speak progress and setting LiveData and the shared
     * banner.
     */
    fun fetchSpeakCarefullyData(lessonId: String) {
        val banner = repository.getBanner2Observable()
        val progress = repository.getSpeakTrainProgress(lessonId)
        val setting = repository.getUserSpeakSetting()

        addSubscription(
            Observable.zip(
                banner,
                progress,
                setting,
                SpeakCarefullyBundleFactory
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<SpeakTrainBundle>() {
                    override fun onStart() {

                    }

                    override fun onSuccess(data: SpeakTrainBundle) {
                        data.getBanner()?.let { advBannerMutable.postValue(Result.Success(it)) }
                        speakProgressMutable.postValue(Result.Success(data.getProgress()))
                        speakSettingMutable.postValue(Result.Success(data.getUserSetting()))
                    }

                    override fun onFailure(e: RespException) {
                        speakProgressMutable.postValue(Result.Error(e))
                        speakSettingMutable.postValue(Result.Error(e))
                    }

                })
        )
    }

    /**
     * Refreshes only the speak progress. Errors are dropped, leaving the last posted value in
     * place.
     */
    fun fetchSpeakTrainProcess(lessonId: String) {
        viewModelScope.launch {
            flow { emit(repository.getSpeakTrainProgressSync(lessonId)) }
                .catch { }
                .collect { speakProgressMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * Refreshes only the speak setting. Errors are dropped.
     */
    fun fetchSpeakUserTrainSetting() {
        viewModelScope.launch {
            flow { emit(repository.getUserSpeakSettingSync()) }
                .catch { }
                .collect { speakSettingMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * Only onSuccess is overridden, so a failed request leaves userProfileMutable untouched.
     */
    fun fetchUserProfile() {
        addSubscription(
            repository.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<UserProfile>() {
                    override fun onSuccess(userProfile: UserProfile) {
                        val current = userProfileMutable.value
                        // Compared with the data held by the current value, using UserProfile
                        // equality. An equal profile, such as the one already posted by a review
                        // load, is not posted again.
                        if (userProfile != current?.dataOrNull()) {
                            userProfileMutable.postValue(Result.Success(userProfile))
                        }
                    }
                })
        )
    }

    /**
     * Refreshes the listen progress without the banner and setting that fetchListenCarefullyData
     * also loads. Errors are dropped.
     */
    fun fetchUserTrainProgress(lessonId: String) {
        viewModelScope.launch {
            flow { emit(repository.getExtensiveTrainProcessSync(lessonId)) }
                .catch { }
                .collect { trainProgressMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * Refreshes userSettingMutable, the same LiveData fed by fetchListenCarefullyData.
     */
    fun fetchUserTrainSetting() {
        viewModelScope.launch {
            flow { emit(repository.getUserTrainSetting()) }
                .catch { }
                .collect { userSettingMutable.postValue(Result.Success(it)) }
        }
    }

    /**
     * Detaches the context first, then runs onCleared directly instead of waiting for the owner to
     * clear the view model.
     */
    fun clearResources() {
        detachContext()
        onCleared()
    }

    /**
     * Result of the listen zip. The banner may be null, while progress and setting are non-null,
     * matching how onSuccess treats them.
     */
    internal class TrainBundle(
        private val banner: AdvBanner?,
        private val progress: ExtensiveTrainProgress,
        private val userSetting: UserSetting
    ) {
        fun getBanner(): AdvBanner? = banner

        fun getProgress(): ExtensiveTrainProgress = progress

        fun getUserSetting(): UserSetting = userSetting
    }

    /**
     * Result of the speak zip, with the same nullability as TrainBundle.
     */
    internal class SpeakTrainBundle(
        private val banner: AdvBanner?,
        private val progress: ExtensiveSpeakTrainProgress,
        private val userSetting: SpeakUserSetting
    ) {
        fun getBanner(): AdvBanner? = banner

        fun getProgress(): ExtensiveSpeakTrainProgress = progress

        fun getUserSetting(): SpeakUserSetting = userSetting
    }
}
