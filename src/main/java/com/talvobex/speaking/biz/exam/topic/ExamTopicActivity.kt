/*
 * Shows one exam topic: it loads the topic, checks whether the user may open it, loads the topic's
 * progress, then fills a paged question list that starts with a header row. Control runs
 * setupViews → checkUserPermission → fetchTopicProgress → setupContent, and each failing step
 * hides loading and shows a toast. A non-VIP user on a non-trial topic gets a purchase dialog that
 * opens a web page; when that page returns, the profile is fetched again and, if the user is now
 * VIP, the chain restarts. onEventMainThread refreshes the header and the matching question row
 * when a question's progress changes.
 */
package com.talvobex.speaking.biz.exam.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.eventbus.EventBusPoster
import app.ids.ViewIds
import com.talvobex.speaking.biz.selvodex.chapter.BuyVipDialog
import com.talvobex.speaking.base.BaseViewBindActivity
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.chat.api.ChatApiService
import com.talvobex.speaking.biz.exam.api.ExamApi.Question
import com.talvobex.speaking.biz.exam.api.ExamApi.Topic
import com.talvobex.speaking.biz.exam.api.ExamApi.TopicProgress
import com.talvobex.speaking.biz.exam.api.ExamRepository
import com.talvobex.speaking.biz.exam.event.QuestionProgressUpdateEvent
import com.talvobex.speaking.biz.exam.review.ExamReviewActivity
import com.talvobex.speaking.databinding.ActivityExamTopicBinding
import com.solvilix.base.http.ktx.bindLifecycleKt
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import listen.list.TypedItem
import rx.Observable
import com.solvilix.listen.analytics.EventTracker
import com.solvilix.listen.misc.cview.PagedLoader

class ExamTopicActivity : BaseViewBindActivity<ActivityExamTopicBinding>() {
    /**
     * Read from EXTRA_NAME in onCreate; it may be null, but onItemClicked needs it non-null when a
     * question is opened.
     */
    private var traceName: String? = null
    private val mAdapter by lazy { TopicAdapter(this) }
    /**
     * Kept so it can be dismissed before a new one is built, after a successful purchase, and in
     * onDestroy.
     */
    private var purchaseDialog: BuyVipDialog? = null

    override fun findToolbar(): Toolbar? {
        return findViewById(ViewIds.toolbar)
    }

    override fun setupViews(savedState: Bundle?) {
        val topic = intent.getStringExtra(EXTRA_TOPIC)
        // A missing or empty topic id finishes the screen before anything is requested.
        if (TextUtils.isEmpty(topic)) {
            finish(); return
        }
        showLoading()
        // The loading indicator shown above stays visible across the whole chain until
        // setupContent, gotoPurchase or an error hides it.
        ExamRepository.getInstance(this).fetchTopic(topic)
            .bindLifecycleKt(this)
            .subscribeKt(this, { checkUserPermission(it) }, { error: Throwable? ->
                hideLoading()
                val msg: String = error?.message ?: "获取题目失败"
                showToast(msg)
            })

    }

    private fun checkUserPermission(topic: Topic) {
        ExamRepository.getInstance(context).fetchUserProfile()
            .bindLifecycleKt(this)
            .subscribeKt(this, { profile ->
                if (!profile.isVip && !topic.isTrial) {
                    hideLoading()
                    gotoPurchase(topic)
                    return@subscribeKt
                }
                // The topic content is loaded only once access is granted
                fetchTopicProgress(topic)
            }, { error: Throwable? ->
                hideLoading()
                val msg: String = error?.message ?: "获取用户信息失败"
                showToast(msg)
            })
    }

    private fun fetchTopicProgress(topic: Topic) {
        ExamRepository.getInstance(this).fetchTopicProgress(topic.id)
            .bindLifecycleKt(this)
            .subscribeKt(this, { topicProgress ->
                setupContent(topic, topicProgress)
            }, { error: Throwable? ->
                hideLoading()
                val msg: String = error?.message ?: "获取进度失败"
                showToast(msg)
            })
    }

    private fun setupContent(topic: Topic, progress: TopicProgress) {
        // Ends the loading indicator shown in setupViews on the success path.
        hideLoading()
        // Pages hold 10 questions. A refresh replaces every item with the header plus the first
        // page, and each later load appends questions only.
        viewBinding().container.setListener(object : PagedLoader<Page<Question>>() {
            override fun createRequest(page: Int): Observable<Page<Question>> {
                return ExamRepository.getInstance(this@ExamTopicActivity)
                    .fetchQuestions(topic.id, page, 10)
            }

            override fun onLoadSuccess(result: Page<Question>) {
                val toAppend = mutableListOf<TypedItem>()
                for (obj in result.objects.orEmpty()) {
                    toAppend += TopicAdapter.TopicQuestionItem(obj)
                }
                mAdapter.appendItems(toAppend)
            }

            override fun onRefreshSuccess(result: Page<Question>) {
                val toAppend = mutableListOf<TypedItem>()
                // The header is always at index 0, and onEventMainThread casts items[0] on that
                // basis.
                toAppend += TopicAdapter.TopicHeaderItem(topic, progress)
                for (obj in result.objects.orEmpty()) {
                    toAppend += TopicAdapter.TopicQuestionItem(obj)
                }
                mAdapter.items = toAppend
            }

            override fun isLastPage(result: Page<Question>): Boolean {
                // A page shorter than 10 ends paging. For example, 7 questions marks the last
                // page, while exactly 10 asks for another page, which ends paging if it comes back
                // empty.
                return (result.objects == null || result.objects.isEmpty()) || result.objects.size < 10
            }
        })
        viewBinding().container.adapter = mAdapter
        viewBinding().container.layoutManager = LinearLayoutManager(this)
        // The click listener captures this topic so each opened question is tied to it.
        mAdapter.setListener { onItemClicked(topic, it) }
        // Starts the first request, which reaches onRefreshSuccess and builds the header.
        viewBinding().container.refresh()
    }

    private fun onItemClicked(topic: Topic, position: Int) {
        val item = mAdapter.getItem(position)
        // Clicks on the header row are ignored.
        if (item is TopicAdapter.TopicQuestionItem) {
            EventTracker.getInstance()
                .event("Listen_Pulsar_QuestionEnter")
                .put("test_type", traceName)
                .put("topic_name", topic.titleCn)
                .put("question_id", item.question.id)
                .send()
            // Attaches the topic to the question before it is handed to the review screen.
            item.question.topic = topic
            startActivity(
                ExamReviewActivity.Launcher.createIntent(
                    this,
                    item.question,
                    traceName!!
                )
            )
        }
    }

    private fun gotoPurchase(topic: Topic) {
        // Closes any earlier dialog before a new one is built from fresh VIP info.
        purchaseDialog?.dismiss()
        showLoading()
        ChatApiService.getInstance(context)
        // The dialog's purchase action opens the redirect URL in a web screen for result
        // REQUEST_WEB, and dismissing the dialog finishes this activity.
        ChatApiService.fetchVipInfo(topic.id).bindLifecycleKt(this)
            .subscribeKt(context, onSuccess = { info ->
                purchaseDialog = BuyVipDialog(
                    context,
                    onPurchaseClicked = {
                        startActivityForResult(
                            WebIntentBuilder(this@ExamTopicActivity)
                                .url(info.redirectUrl)
                                .listener(DefaultWebViewListener::class.java)
                                .build(), REQUEST_WEB
                        )
                    },
                    onDismiss = { finish() })
                purchaseDialog!!.show()
                hideLoading()
            }, onFailure = { error: Throwable? ->
                val msg = if (error is RespException) {
                    "获取会员信息失败，请稍后重试"
                } else {
                    // A RespException gets a fixed message, and any other error shows its own
                    // message, which can be null.
                    error?.message
                }
                showToast(msg)
                hideLoading()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the purchase page's result is handled. resultCode is not checked, so the profile is
        // fetched again however the page closed.
        if (requestCode == REQUEST_WEB) {
            showLoading()
            ExamRepository.getInstance(context).fetchUserProfile()
                .bindLifecycleKt(this)
                .subscribeKt(this, onSuccess = {
                    hideLoading()
                    if (it.isVip) {
                        // Once the user is VIP, the dialog is closed and the whole load chain
                        // reruns from the original intent extra.
                        purchaseDialog?.dismiss()
                        setupViews(null)
                    }
                }, onFailure = { hideLoading(); showToast(it?.message) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusPoster.postDelayedEvent(this)
        if (intent == null) {
            finish()
            return
        }
        // Read only after the null-intent check, so the extra lookup has an intent to read.
        traceName = intent.getStringExtra(EXTRA_NAME)
    }

    override fun onDestroy() {
        purchaseDialog?.dismiss()
        EventBusPoster.postEventAsync(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: QuestionProgressUpdateEvent) {
        val items = mAdapter.items
        // Events that arrive before the first refresh has filled the list are ignored.
        if (items.isEmpty()) {
            return
        }
        // Relies on onRefreshSuccess placing the header first.
        val header = items[0] as TopicAdapter.TopicHeaderItem
        // The header's progress and the question's row are refreshed by two independent requests.
        // Either can succeed without the other.
        ExamRepository.getInstance(this)
            .fetchTopicProgress(header.topic.id)
            .bindLifecycleKt(this)
            .subscribeKt(this, onSuccess = {
                header.progress = it
                mAdapter.notifyItemChanged(0)
            })

        ExamRepository.getInstance(this)
            .fetchQuestionProgress(event.question.id)
            .bindLifecycleKt(this)
            .subscribeKt(this, onSuccess = {
                for (index in items.indices) {
                    if (items[index] is TopicAdapter.TopicQuestionItem && (items[index] as TopicAdapter.TopicQuestionItem).question.id == event.question.id) {
                        // The first object of the returned page is taken as this question's
                        // progress and stored on both the event's question and the list item.
                        event.question.progress = it.objects[0]
                        (items[index] as TopicAdapter.TopicQuestionItem).question.progress =
                            event.question.progress
                        mAdapter.notifyItemChanged(index)
                        break
                    }
                }
            })

    }

    companion object Launcher {
        private const val EXTRA_TOPIC = "topic"
        private const val EXTRA_NAME = "name"
        private const val REQUEST_WEB = 100
        /**
         * The only place both extras are set. setupViews reads EXTRA_TOPIC, and onCreate reads
         * EXTRA_NAME.
         */
        fun createIntent(context: Context, topicId: String, traceName: String): Intent {
            val intent = Intent(context, ExamTopicActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, topicId)
            intent.putExtra(EXTRA_NAME, traceName)
            return intent
        }
    }
}
