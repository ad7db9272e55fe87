/*
 * Shows a bottom-sheet dialog about cross learning for one recommend type. The init block picks
 * the matching recommendation from crossLearnData. bindViews then groups the sentence vocabularies
 * by that recommendation's priority sources, and inflateContent inflates one of three view stubs
 * chosen by inUse and the status value. The in-use layout shows source icons and a word list that
 * a PagedLoader fills page by page through fetchWordPage, which asks CrossLearnApiService for the
 * senses of up to ten vocabulary ids at a time. show makes the two shadow views visible and sets
 * which ones intercept touches, and the dismiss listener hides them again.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import rx.android.schedulers.AndroidSchedulers

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBRespHandler
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogCrossLearningContentBinding
import com.solvilix.listen.databinding.LayoutCrossLearningExpireBinding
import com.solvilix.listen.databinding.LayoutCrossLearningInUseBinding
import com.solvilix.listen.databinding.LayoutCrossLearningNeedBuyBinding
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApiService
import com.solvilix.listen.learning.extensive.crosslearning.MediaPlayEvent
import com.solvilix.listen.learning.extensive.model.CrossLearnData
import com.solvilix.listen.learning.grammy.view.ShadowView
import com.solvilix.listen.misc.cview.BaseBottomDialog
import com.solvilix.listen.misc.cview.PagedLoader
import app.analytics.ListenEventTracker
import app.eventbus.EventBusPoster
import comment.WordsAdapter
import comment.WordsAdapter.ViewModel as WordItem
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The host passes live shadow views and data. targetRecommendType must equal some recommendType in
 * crossLearnData.crossLearningRecommendTypes.objects; otherwise recommendation stays null and
 * bindViews dismisses the dialog at once.
 */
class CrossLearnDialog(
    private val mContext: Context,
    private val inUse: Boolean = false,
    private val mContentShadowView: ShadowView,
    private val mToolbarShadowView: ShadowView,
    private val crossLearnData: CrossLearnData,
    private val targetRecommendType: Int,
) : BaseBottomDialog() {

    /**
     * Set once during construction to the last matching recommend type; bindViews reads it to
     * choose between showing content and dismissing.
     */
    private var recommendation: CrossLearnApi.CrossLearningRecommendType? = null
    /**
     * Starts at 0; fetchWordPage overwrites it with each page number the loader requests.
     */
    private var page = 0
    /**
     * Maps each priority source id to the vocabIds of sentence words that list that source, so a
     * word with several sources appears in several sets. loadIcons reads it, and so does
     * fetchWordPage, which uses it to tag each fetched sense with a source.
     */
    private val vocabIdsBySource = mutableMapOf<Int, MutableSet<String>>()
    /**
     * Distinct words across all priority sources, in the insertion order that mutableSetOf keeps.
     * fetchWordPage slices it by index, so this order decides which words land on which page, and
     * its size is the shown word count.
     */
    private val vocabs = mutableSetOf<CrossLearnApi.CrossLearningVocab>()
    private val sourceIds = mutableSetOf<Int>()
    /**
     * Created in bindViews before loadIcons uses it, so image loads follow this fragment's
     * lifecycle.
     */
    private lateinit var mRequestManager: RequestManager

    private lateinit var mBinding: DialogCrossLearningContentBinding
    /**
     * Only the stub for the chosen state is inflated and bound, so at most one of these three
     * lateinit bindings is initialized; reading another throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mStubInUseBinding: LayoutCrossLearningInUseBinding
    private lateinit var mStubExpireBinding: LayoutCrossLearningExpireBinding
    private lateinit var mStubNeedBuyBinding: LayoutCrossLearningNeedBuyBinding
    /**
     * Built on first use, which happens only in setupInUseView.
     */
    private val mCrossLearningWordsAdapter: WordsAdapter by lazy {
        WordsAdapter(mContext)
    }

    /**
     * The fragment manager's constructor, for a shown dialog that it re-creates after a rotation or
     * a process restore. The host shows a new dialog with its data then, so this one finds no
     * recommendation and dismisses itself in bindViews.
     */
    constructor() : this(AppContextHolder.getContext(), false, ShadowView(AppContextHolder.getContext()),
        ShadowView(AppContextHolder.getContext()), CrossLearnData(CrossLearnApi.CrossLearningRecommendTypes(emptyList()),
            emptyList(), CrossLearnApi.CrossLearningStatus(0)), 0)

    /**
     * Property initializers and init blocks run in declaration order, so the fields above exist
     * here, and recommendation is known before bindViews runs.
     */
    init {
        findRecommendation()
    }

    override fun getWindowAnimations(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Assigning flags replaces all of the window's existing flags with FLAG_NOT_TOUCH_MODAL, which
     * lets touches outside the dialog reach the views beneath, where the shadow views decide
     * whether to consume them.
     */
    override fun onStart() {
        super.onStart()
        val par = getDialogWindow().attributes
        try {
            par.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The copy must be written back, because changes to the LayoutParams take effect only once
        // they are set on the window.
        getDialogWindow().attributes = par
    }

    /**
     * Returning true for KEYCODE_BACK consumes that key, so the back key does not close the
     * dialog; other keys are not consumed.
     */
    override fun getKeyListener(): DialogInterface.OnKeyListener {
        return DialogInterface.OnKeyListener { dialog, keyCode, event ->
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cross_learning_content
    }

    /**
     * The dismiss listener is registered before the null check, so it is already in place when the
     * dialog dismisses itself at once.
     */
    override fun bindViews(rootView: View) {
        mRequestManager = Glide.with(this)
        mBinding = DialogCrossLearningContentBinding.bind(rootView)
        setDismissListener {
            //dialog 消失后隐藏背景灰色阴影区域
            mContentShadowView.visibility = View.GONE
            mToolbarShadowView.visibility = View.GONE
        }
        // Null when no recommend type matched, which includes the no-argument constructor with its
        // empty list.
        if (recommendation != null) {
            collectVocabsBySource()
            showContent()
        } else {
            dismiss()
        }
    }

    /**
     * For each priority source id, scans every word of every sentence and records the words that
     * list that source. Example: priorities [7, 9], word A with sources [7] and word B with
     * sources [7, 9] give vocabIdsBySource {7: {A, B}, 9: {B}} and vocabs {A, B}.
     */
    private fun collectVocabsBySource() {
        val r = recommendation!!
        val rs = r.prioritySources
        vocabs.clear()
        rs.forEach { id ->
            vocabIdsBySource[id] = mutableSetOf()
            crossLearnData.crossLearningSentences.forEach {
                it.vocabs.forEach { word ->
                    sourceIds.add(id)
                    if (word.sources.contains(id)) {
                        vocabs.add(word)
                        vocabIdsBySource[id]?.add(word.vocabId)
                    }
                }
            }
        }
    }

    /**
     * The loop never stops early, so when several entries share the target type, the last one
     * wins.
     */
    private fun findRecommendation() {
        crossLearnData.crossLearningRecommendTypes.objects.forEach {
            if (it.recommendType == targetRecommendType) {
                recommendation = it
            }
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The toolbar shadow always intercepts touches. The content shadow lets touches through when
     * inUse is true or the status is 2, 3 or 5, which are the cases that get the in-use layout in
     * inflateContent; for any other status it intercepts them.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        mContentShadowView.visibility = View.VISIBLE
        mToolbarShadowView.visibility = View.VISIBLE
        mToolbarShadowView.setIsIntercept(true)
        if (inUse) {
            mContentShadowView.setIsIntercept(false)
        } else {
            if (crossLearnData.crossLearningStatus.status == 2
                || crossLearnData.crossLearningStatus.status == 3
                || crossLearnData.crossLearningStatus.status == 5) {
                mContentShadowView.setIsIntercept(false)
            } else {
                mContentShadowView.setIsIntercept(true)
            }
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * inUse forces the in-use layout. Otherwise status 2, 3 or 5 gives the in-use layout, 4 the
     * expired layout and 6 the need-buy layout, and any other status inflates no stub. Each stub
     * binding binds mBinding.root, so it finds the inflated views by id within the whole dialog.
     */
    private fun inflateContent() {
        if (inUse) {
            mBinding.stubCrossLearningInUse.inflate()
            mStubInUseBinding = LayoutCrossLearningInUseBinding.bind(mBinding.root)
            setupInUseView()
            return
        }

        when (crossLearnData.crossLearningStatus.status) {
            2 -> {
                mBinding.stubCrossLearningInUse.inflate()
                mStubInUseBinding = LayoutCrossLearningInUseBinding.bind(mBinding.root)
                setupInUseView()
            }
            4 -> {
                mBinding.stubCrossLearningExpire.inflate()
                mStubExpireBinding = LayoutCrossLearningExpireBinding.bind(mBinding.root)
                bindExpireButton()
            }
            6 -> {
                mBinding.stubCrossLearningNeedBuy.inflate()
                mStubNeedBuyBinding = LayoutCrossLearningNeedBuyBinding.bind(mBinding.root)
                bindNeedBuyButton()
            }
            3, 5 -> {
                mBinding.stubCrossLearningInUse.inflate()
                mStubInUseBinding = LayoutCrossLearningInUseBinding.bind(mBinding.root)
                setupInUseView()
            }
        }
    }

    private fun setWords(list: List<WordItem>) {
        mCrossLearningWordsAdapter.setItems(list)
    }

    /**
     * Opens the membership page in the app's web view and logs the click with a fixed label; this
     * handler does not dismiss the dialog.
     */
    private fun bindExpireButton() {
        mStubExpireBinding.tvBuyAgain.setOnClickListener {
            val intent = WebIntentBuilder(mContext)
                .url("https://web.app.example/grammy/landing/membership?utm_source=%E5%90%AC%E5%8A%9BApp&utm_medium=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_term=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_content=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6-%E5%90%AC%E5%8F%A3%E4%BC%9A%E5%91%98&utm_campaign=%E5%90%AC%E5%8A%9BApp&_channel_track_key=x2nVMRKu")
                .listener(DefaultWebViewListener::class.java).build()
            mContext.startActivity(intent)
            ListenEventTracker.getInstance()
                .logCrossLearningClick("\u4e0d\u60f3\u653e\u5f03\u518d\u6765")
        }
    }

    /**
     * The adapter must be attached before startLoad. vocabs must already be filled by
     * collectVocabsBySource, or the count and the pages come out empty.
     */
    private fun setupInUseView() {
        loadIcons()
        mStubInUseBinding.recyclerView.setRefreshEnabled(false)
        mStubInUseBinding.recyclerView.adapter = mCrossLearningWordsAdapter
        // The button and the content shadow close the dialog the same way: dismiss, place the
        // trial order only for status 3, then post MediaPlayEvent. Only the button also logs a
        // click.
        mStubInUseBinding.tvKnow.setOnClickListener {
            dismiss()
            if (crossLearnData.crossLearningStatus.status == 3) {
                trialCrossLearn()
            }
            EventBusPoster.postEvent(MediaPlayEvent())
            ListenEventTracker.getInstance().logCrossLearningClick("\u6211\u77e5\u9053\u4e86")
        }
        mContentShadowView.setOnClickListener {
            dismiss()
            if (crossLearnData.crossLearningStatus.status == 3) {
                trialCrossLearn()
            }
            EventBusPoster.postEvent(MediaPlayEvent())
        }
        mStubInUseBinding.recyclerView.setListener(object : PagedLoader<List<WordItem>>() {
            // Later pages are appended to the adapter's own list in place, then the whole list is
            // redrawn.
            override fun onLoadSuccess(data: List<WordItem>) {
                mCrossLearningWordsAdapter.getItems().addAll(data)
                mCrossLearningWordsAdapter.notifyDataSetChanged()
            }

            // A refresh result replaces the list instead of appending to it.
            override fun onRefreshSuccess(data: List<WordItem>) {
                setWords(data)
            }

            // Paging stops at null or at a page with fewer than pageSize items, counting the
            // senses returned rather than the ids requested.
            override fun isLastPage(list: List<WordItem>?): Boolean {
                return list == null || list.size < pageSize
            }

            override fun createRequest(page: Int): Observable<List<WordItem>> {
                return fetchWordPage(page)
            }
        })
        // Shows the number of all collected words, not just the loaded ones.
        mStubInUseBinding.tvWordCount.setText(vocabs.size.toString())
        mStubInUseBinding.recyclerView.startLoad()
    }

    /**
     * Collects the icon URLs of popup sources whose source id has a word not already seen under an
     * earlier source. Example: {7: {A, B}, 9: {B}} with popup sources for 7 and 9 adds only the
     * icon for 7, because B was already seen under 7.
     */
    private fun loadIcons() {
        val icons = mutableSetOf<String>()
        val vocabs = mutableListOf<String>()
        vocabIdsBySource.keys.forEach { s ->
            vocabIdsBySource[s]?.forEach { v ->
                if (!vocabs.contains(v)) {
                    // 与推荐的 source 匹配
                    recommendation!!.popupSources.forEach { p ->
                        if (p.source == s) {
                            icons.add(p.iconUrl)
                        }
                    }
                }
                vocabs.add(v)
            }
        }
        // Icons keep first-seen order. The when fills one, two or three image views in that order,
        // and any other count loads no icon.
        val iconList = icons.toList()
        when(icons.size) {
            1 -> {
                GlideHelper.with(mRequestManager)
                    .load(iconList[0]).into(mStubInUseBinding.ivTextStyle1).start()
            }
            2 -> {
                GlideHelper.with(mRequestManager)
                    .load(iconList[0]).into(mStubInUseBinding.ivTextStyle1).start()
                GlideHelper.with(mRequestManager)
                    .load(iconList[1]).into(mStubInUseBinding.ivTextStyle2).start()
            }
            3 -> {
                GlideHelper.with(mRequestManager)
                    .load(iconList[0]).into(mStubInUseBinding.ivTextStyle1).start()
                GlideHelper.with(mRequestManager)
                    .load(iconList[1]).into(mStubInUseBinding.ivTextStyle2).start()
                GlideHelper.with(mRequestManager)
                    .load(iconList[2]).into(mStubInUseBinding.ivTextStyle3).start()
            }
        }
    }

    /**
     * Same page and flow as bindExpireButton, with a different click label.
     */
    private fun bindNeedBuyButton() {
        mStubNeedBuyBinding.tvBuy.setOnClickListener {
            val intent = WebIntentBuilder(mContext)
                .url("https://web.app.example/grammy/landing/membership?utm_source=%E5%90%AC%E5%8A%9BApp&utm_medium=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_term=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6&utm_content=%E5%90%AC%E5%8A%9BApp-%E8%AF%8D%E6%96%87%E4%B8%B2%E5%AD%A6-%E5%90%AC%E5%8F%A3%E4%BC%9A%E5%91%98&utm_campaign=%E5%90%AC%E5%8A%9BApp&_channel_track_key=x2nVMRKu")
                .listener(DefaultWebViewListener::class.java).build()
            mContext.startActivity(intent)
            ListenEventTracker.getInstance()
                .logCrossLearningClick("\u524d\u5f80\u8d2d\u4e70")
        }
    }

    private fun showContent() {
        inflateContent()
    }

    /**
     * Words per page, used both to slice vocabs in fetchWordPage and in isLastPage.
     */
    private val pageSize = 10

    /**
     * Takes the words at indices start until end of vocabs, joins their vocabIds with commas, and
     * maps the returned senses to WordItems. Example: with page previously 1, start is 10 and end
     * is 20, so with 23 words the indices 10 to 19 are sent.
     */
    private fun fetchWordPage(p: Int): Observable<List<WordItem>> {
        val res = mutableListOf<WordItem>()
        // the range is taken from the previously requested page before it is updated
        val start = page * pageSize
        val end = start + pageSize
        page = p

        var vIds = ""
        vocabs.forEachIndexed { index, id ->
            if (index in start until end && index != vocabs.size) {
                vIds += "${id.vocabId},"
            }
        }
        // When no index falls in range, such as past the last word or with no words, the method
        // returns an empty list without a request, which isLastPage treats as the end.
        if (vIds.isEmpty()) {
            return Observable.just(res)
        }
        // Drops the trailing comma left by the loop.
        vIds = vIds.substring(0, vIds.length - 1);
        val req = CrossLearnApiService.instance.fetchVocabSenses(vIds)
        // Each sense is tagged with the first source, in vocabIdsBySource insertion order, whose
        // set holds its id; a sense found in no set is left out. No schedulers are set here.
        return req.map { vocabs ->
            vocabs.objects.forEach { v ->
                for (e in vocabIdsBySource.entries) {
                    if (e.value.contains(v.id)) {
                        res.add(WordItem(v, e.key))
                        break
                    }
                }
            }
            res
        }
    }

    /**
     * 購買試用訂單
     */
    private fun trialCrossLearn() {
        // Fetches the applet prices and orders the first price marked isTrial, or emits null when
        // none is marked. The work runs on the io scheduler and the result is delivered on the
        // main thread, after the dialog has already been dismissed.
        CrossLearnApiService.instance.fetchAppletPrices("hejss")
            .flatMap { c ->
                c.objects.forEach { price ->
                    if (price.isTrial) {
                        return@flatMap CrossLearnApiService.instance.requestAppletOrders(
                            CrossLearnApi.AppletOrder(
                                price.price,
                                price.id
                            )
                        )
                    }
                }
                return@flatMap Observable.just(null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CrossLearnRespHandler())
    }

    /**
     * Adds nothing to SBRespHandler, so the trial order's result gets its default handling.
     */
    class CrossLearnRespHandler() : SBRespHandler<Any>() {}
}
