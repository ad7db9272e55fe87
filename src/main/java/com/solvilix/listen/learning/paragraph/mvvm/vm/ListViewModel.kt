/*
 * Holds the list screen's state as LiveData: pages of paragraphs wrapped in Result, a
 * balance/profile pair, a dictation summary and a loading flag. Each get method starts work
 * through launchUI. On success it writes the repository result into its private MutableLiveData.
 * On failure it shows a toast with the code and message, then sets the matching value to null or
 * to Result.Error. Observers read the public LiveData views, and showLoading and setLoading push a
 * state around a fetch.
 */
package com.solvilix.listen.learning.paragraph.mvvm.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvilix.base.android.AppContextHolder
import app.viewmodel.Result
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.DictationSummary
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.ParagraphBalance
import com.solvilix.listen.learning.paragraph.api.ParagraphApi.ParagraphItem
import com.solvilix.listen.learning.paragraph.api.launchUI
import com.solvilix.listen.learning.paragraph.mvvm.data.DetailRepository
import com.solvilix.listen.learning.paragraph.mvvm.data.ListRepository

class ListViewModel : ViewModel() {

    private val listRepository = ListRepository()
    private val detailRepository = DetailRepository()

    private val paragraphsData = MutableLiveData<Result<Page<ParagraphItem>>>()
    val paragraphs: LiveData<Result<Page<ParagraphItem>>> = paragraphsData

    /**
     * First is the paragraph balance, second the user profile, both from one repository call; on
     * error the whole pair becomes null rather than either half.
     */
    private val balanceData = MutableLiveData<Pair<ParagraphBalance?, UserProfile?>>()
    val balance: LiveData<Pair<ParagraphBalance?, UserProfile?>> = balanceData

    private val loadingData = MutableLiveData<Boolean>()
    val loading = loadingData


    /**
     * postValue queues the update onto the main thread, so it can be called from any thread, but a
     * direct value set made before the post runs is then overwritten by Loading.
     */
    fun showLoading() {
        paragraphsData.postValue(Result.Loading)
    }

    private val summaryData = MutableLiveData<DictationSummary>()
    val summary: LiveData<DictationSummary> = summaryData

    fun getDictationSummary() {
        launchUI(
            onError = { code, msg ->
                Toast.makeText(AppContextHolder.getContext(), "$code,$msg", Toast.LENGTH_SHORT).show()
                summaryData.value = null
            }
        ) {
            summaryData.value = detailRepository.getDictationSummary()
        }
    }

    fun getParagraphBalance() {
        launchUI(
            onError = { code, msg ->
                Toast.makeText(AppContextHolder.getContext(), "$code,$msg", Toast.LENGTH_SHORT).show()
                balanceData.value = null
            }
        ) {
            balanceData.value = listRepository.zipBalanceAndVip()
        }
    }

    /**
     * page and status go unchanged to the repository; the error Result wraps only the message, so
     * the error code reaches the user only through the toast.
     */
    fun getParagraphs(page: Int, status: Int) {
        launchUI(
            onError = { code, msg ->
                Toast.makeText(AppContextHolder.getContext(), "$code,$msg", Toast.LENGTH_SHORT).show()
                paragraphsData.value = Result.Error(Throwable(msg))
            }
        ) {
            val paragraphs = listRepository.getParagraphs(page, status)
            paragraphsData.value = Result.Success(paragraphs)
        }
    }

    fun setLoading(isLoading: Boolean) {
        loadingData.value = isLoading
    }

}
