/*
 * Holds one question's loaded user answer and the state of uploading a spoken recording, and
 * exposes each to observers as LiveData of Result. fetchUserAnswer must finish first, because
 * uploadAudio reads the question id from the loaded answer. The answer is loaded in a coroutine
 * flow. The upload chains three Rx steps: it fetches a media token, passes it to the uploader's
 * extractPrefix to get an audio URL, then posts the score with that URL.
 */
package com.solvilix.listen.question.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.question.speak.SpeakFollowRepository
import com.solvilix.base.android.AppContextHolder
import app.network.MediaTokenService
import app.viewmodel.DisposableViewModel
import app.viewmodel.Result
import com.google.gson.JsonElement
import com.talvobex.speaking.biz.selvodex.api.OssUploader
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.listen.question.model.UserAnswerData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QuestionSpeakFollowViewModel : DisposableViewModel() {

    /**
     * Each value goes Loading first, then Success or Error; the view model writes it and observers
     * only read it through userAnswer.
     */
    private val mutableUserAnswer: MutableLiveData<Result<UserAnswerData>> = MutableLiveData()
    val userAnswer: LiveData<Result<UserAnswerData>> = mutableUserAnswer

    private val mutableUploadState: MutableLiveData<Result<Boolean>> = MutableLiveData()
    val uploadState: LiveData<Result<Boolean>> = mutableUploadState

    fun fetchUserAnswer(questionId: String) {
        // Loading is set at once, before the coroutine starts, so observers see it right away;
        // setValue must run on the main thread.
        mutableUserAnswer.value = Result.Loading

        viewModelScope.launch {
            flow {
                // Because the repository call runs inside the flow builder, any exception it
                // throws reaches catch and becomes Result.Error.
                emit(SpeakFollowRepository.getInstance().fetchUserAnswer(questionId))
            }.catch { throwable ->
                mutableUserAnswer.value = Result.Error(throwable)
            }.collect { answer ->
                mutableUserAnswer.value = Result.Success(answer)
            }
        }
    }

    // Uploads the recording, then posts the score for the current question.
    // Does nothing further when no user answer with a question id is loaded.
    fun uploadAudio(requestId: Int, request: ISpeechEngine.Request, result: ISpeechEngine.RecognitionResult) {
        val context = AppContextHolder.getContext()
        val questionId = mutableUserAnswer.value?.dataOrNull()?.userAnswer?.questionId ?: return
        mutableUploadState.value = Result.Loading
        // Work runs on the io scheduler and callbacks come back on the main thread, where setting
        // LiveData values is allowed.
        MediaTokenService.getInstance(context)
                .fetchMediaToken("soup_pub_audio", result.audioType)
                .map { mediaToken ->
                    OssUploader.getInstance(context).extractPrefix(context, mediaToken, request.audio, "soup_pub_audio")
                }.flatMap { audioUrl ->
                    SpeakFollowRepository.getInstance().postSpokenScore(questionId, result, requestId, audioUrl)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<JsonElement>() {

                    // The response body is ignored; uploadState becomes Success only in
                    // onCompleted.
                    override fun onNext(t: JsonElement?) {
                    }

                    override fun onCompleted() {
                        mutableUploadState.value = Result.Success(true)
                    }

                    // Any failure in the token, prefix or score step ends here, so uploadState
                    // leaves Loading.
                    override fun onError(e: Throwable) {
                        Logger.error("QuestionSpeakFollowActivity", "failed to upload rec", e)
                        mutableUploadState.value = Result.Error(e)
                    }
                })
    }

}
