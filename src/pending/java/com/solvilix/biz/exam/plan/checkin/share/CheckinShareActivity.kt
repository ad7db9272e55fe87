/*
 * Shows a check-in achievement share screen: onCreate reads five string extras written by
 * createIntent, sets up the share SDK, builds the cover and panel views, wires their events, then
 * fetches the check-in status. Share URLs are fetched only when the status is "HAVE_CHECKIN"; any
 * other status yields an empty CheckinShareData, and the result is kept in mShareData. Each
 * platform click stores that platform's URL in shareUrl and starts the share, and the SDK success
 * listener then reports shareUrl through the share log helper. The share helper also receives new
 * intents and activity results, and both helpers are released in onDestroy.
 */
package com.solvilix.biz.exam.plan.checkin.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.Log
import com.solvilix.bay.lib.quark.ServiceManager
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.Some
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum
import com.solvilix.biz.checkin.sdk.v3.CheckinLog
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.UserCache
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.common.utils.QzoneShareUtils
import com.solvilix.biz.common.utils.WechatShareUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.checkin.share.components.cover.ShareCover
import com.solvilix.biz.exam.plan.checkin.share.components.panel.SharePanel
import com.solvilix.biz.exam.plan.checkin.share.data.CheckinShareData
import com.solvilix.biz.exam.plan.checkin.share.mapper.CoverMapper
import com.solvilix.biz.exam.plan.checkin.share.mapper.PanelMapper
import com.solvilix.biz.exam.plan.common.helper.StatsHelper
import com.solvilix.biz.misc.log.MiscLogger
import com.solvilix.biz.sharing.sdk.ShareServiceConfig
import com.solvilix.biz.sharing.sdk.SharingService
import com.solvilix.biz.sharing.sdk.helper.ShareHelper
import com.solvilix.biz.sharing.sdk.helper.ShareLogHelper
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.QzoneShare
import com.solvilix.biz.sharing.sdk.wechat.WechatShare
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShare
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sns.SnsAuth
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import rx.Observable

class CheckinShareActivity : BizActivity() {

    /**
     * 分享图片地址
     */
    private var snapshotPath = ""

    /**
     * 奖励领取地址
     */
    private var awardUrl = ""

    /**
     * 奖励标签
     */
    private var awardLabel = ""

    /**
     * 第几张日历的打卡
     */
    private var picNo = ""

    /**
     * 计划ID
     */
    private var planId = ""

    /**
     * Assigned in initViews, so initEvent and updateShareViews must run after it or these lateinit
     * reads throw.
     */
    private lateinit var mCmpShareCover: ShareCover
    private lateinit var mCmpSharePanel: SharePanel

    /**
     * Assigned in initShareSdk; the lifecycle overrides below read mShareHelper and
     * mShareLogHelper.
     */
    private lateinit var mShareService: SharingService
    private lateinit var mShareHelper: ShareHelper
    private lateinit var mShareLogHelper: ShareLogHelper

    /**
     * Null until the status request succeeds, and the share methods check it through
     * checkShareData. For any status other than "HAVE_CHECKIN" it becomes a default
     * CheckinShareData, which is not null, so share clicks still pass that check.
     */
    private var mShareData: CheckinShareData? = null

    /**
     * Written by each shareTo* method just before it shares, and read later by shareUrlWithLog
     * from the success listener, so it holds the URL of the most recently clicked platform.
     */
    private var shareUrl = ""

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_checkin_share)
        title = "分享成就"

        if (intent == null) {
            return
        }

        // The keys match the ones written in createIntent, so the extras are read back by key
        // whatever order they were put in.
        snapshotPath = requireNotNull(intent).getStringExtra(KEY_SNAPSHOT_PATH)
        awardUrl = requireNotNull(intent).getStringExtra(KEY_AWARD_URL)
        awardLabel = requireNotNull(intent).getStringExtra(KEY_AWARD_LABEL)
        picNo = requireNotNull(intent).getStringExtra(KEY_PIC_NO)
        planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID)

        // Order matters: the helpers and views must exist before initEvent attaches listeners to
        // them and before the status result renders into them.
        initShareSdk()
        initViews()
        initEvent()
        fetchCheckinStatus()
    }

    /**
     * 获取打卡状态后才能知道是否能分享
     */
    private fun fetchCheckinStatus() {
        // The indicator starts here and is finished in the success callback or put into its
        // failure state in the error callback.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
                .indicatorStart()

        // Status "HAVE_CHECKIN" zips the status with createShareObservable, and CombineStatusData
        // turns them into Pair(status, data with platform URLs). Any other status emits
        // Pair(status, CheckinShareData()) straight away, without the extra requests.
        ServiceManager.getInstance()
                .getService(CheckinService::class.java)
                .checkinStatus(this)
                .flatMap { status ->
                    val option = when (status.status) {
                        "HAVE_CHECKIN" -> Some(Observable.zip(Observable.just(status), createShareObservable(), CombineStatusData))
                        else -> None
                    }
                    // Unwraps the option back into a single Observable of the pair, so the code
                    // below sees the same shape on both branches.
                    when (option) {
                        is None -> Observable.just(status to CheckinShareData())
                        is Some -> option.value
                    }
                }
                .bindLifecycle(this)
                .subscribeBy({
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
                            .indicatorFinish()

                    // The share data is stored before rendering. The panel's check-in flag comes
                    // from the same status comparison, so it is false on the empty-data branch.
                    mShareData = it?.second
                    updateShareViews(snapshotPath, awardUrl, awardLabel, it?.first?.status == "HAVE_CHECKIN")
                }, {
                    // A failure leaves mShareData as it was; the failure indicator's listener set
                    // in initEvent retries by calling fetchCheckinStatus again.
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
                            .indicatorFinishWithFailure()
                    ErrorHandler.handle(it)
                })
    }

    /**
     * 获取打卡天数和打卡日志后生成分享数据
     */
    private fun createShareObservable(): Observable<CheckinShareData> {
        // Zips the day count with the check-in log, then uses the log date (or "") and the total
        // days (or 0) to request page meta. That meta's shareUrl fields fill CheckinShareData
        // positionally, so their order must follow its constructor. zipWith produces an Observable
        // of Observables, which the final flatMap flattens.
        return ServiceManager
                .getInstance()
                .getService(CheckinService::class.java)
                .let { service ->
                    service.checkinDaysNum(this, UserCache.getUserId(this))
                            .zipWith(service.checkinLog(this)) { checkinDaysNum: CheckinDaysNum?, checkinLog: CheckinLog? ->
                                service.checkinPageMeta(this, checkinLog?.date ?: "", checkinDaysNum?.checkinDaysTotal ?: 0)
                                        .flatMap {
                                            Observable.just(CheckinShareData(
                                                    it.shareUrl.wechatUser,
                                                    it.shareUrl.wechat,
                                                    it.shareUrl.weibo,
                                                    it.shareUrl.qzone,
                                                    checkinLog?.date ?: "",
                                                    isCheckin = true
                                            ))
                                        }
                            }
                            .flatMap { it }
                }
    }

    private fun initEvent() {
        // Retry path: after a failed status load, handling the failure reruns the whole status and
        // share-data request.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
                .setOnHandleFailureListener {
                    fetchCheckinStatus()
                }

        // Every platform click shares the same local snapshotPath; only the tracking event, the
        // stored URL and the share data differ.
        mCmpSharePanel.setEventListener {
            // 点击查看领奖地址
            onAwardClick { url ->
                // 统计： 点击奖励卡片进入页面
                StatsHelper.trackEvent(this@CheckinShareActivity, "reward_page_click", "", planId)
                // The award card opens its URL in the in-app web screen after recording the click.
                startActivity(WebIntentBuilder(this@CheckinShareActivity)
                        .url(url)
                        .listener(DefaultWebViewListener::class.java)
                        .build())
            }
            // 微信朋友圈
            onWechatMomentClick { shareToWechatMoment(snapshotPath) }
            // 微信好友
            onWechatFriendClick { shareToWechatFriend(snapshotPath) }
            // 微博
            onWeiboClick { shareToWeibo(snapshotPath) }
            // 空间
            onQzoneClick { shareToQzone(snapshotPath) }
        }
    }

    private fun initViews() {
        // Both components render into roots from the layout set in onCreate, so setContentView
        // must come first.
        mCmpShareCover = ShareCover(
                context = this,
                root = findViewById(R.id.share_cover_view_root)
        )

        mCmpSharePanel = SharePanel(
                context = this,
                root = findViewById(R.id.share_panel_view_root)
        )
    }

    /**
     * After the check, mShareData is non-null here, so the let body runs. The QZone data takes the
     * raw image path and an empty first argument, unlike the other platforms, which convert the
     * path with uriHelper.
     */
    private fun shareToQzone(image: String) {
        if (!checkShareData()) return

        mShareData?.let {
            // 统计
            this@CheckinShareActivity.shareUrl = it.qzoneUrl
            StatsHelper.trackEvent(this@CheckinShareActivity, "qzone_click", picNo, planId)
            mShareHelper.qzone()
                    .share(QZoneShareData.create(
                            "",
                            image
                    ))
        }
    }

    /**
     * The Weibo share is the only one that carries text, with the topic, title and link, besides
     * the image URI.
     */
    private fun shareToWeibo(image: String) {
        if (!checkShareData()) return

        mShareData?.let {
            // 统计
            this@CheckinShareActivity.shareUrl = it.weiboUrl
            StatsHelper.trackEvent(this@CheckinShareActivity, "weibo_click", picNo, planId)
            mShareHelper.weibo()
                    .share(WeiboShareData.create(
                            it.topic,
                            it.title,
                            it.weiboUrl,
                            mShareHelper.uriHelper().toUri(image)
                    ))
        }
    }

    /**
     * The friend share passes true to WechatShareData.create; shareToWechatMoment passes false for
     * the same image.
     */
    private fun shareToWechatFriend(image: String) {
        if (!checkShareData()) return

        mShareData?.let {
            // 统计
            this@CheckinShareActivity.shareUrl = it.wechatUrl
            StatsHelper.trackEvent(this@CheckinShareActivity, "wechat_friend_click", picNo, planId)

            mShareHelper.wechat()
                    .share(WechatShareData.create(
                            mShareHelper.uriHelper().toUri(image),
                            true
                    ))
        }
    }

    private fun shareToWechatMoment(image: String) {
        if (!checkShareData()) return

        mShareData?.let {
            // 统计
            this@CheckinShareActivity.shareUrl = it.momentUrl
            // The moment share reports momentUrl, while the friend share reports wechatUrl.
            StatsHelper.trackEvent(this@CheckinShareActivity, "wechat_moment_click", picNo, planId)

            mShareHelper.wechat()
                    .share(WechatShareData.create(
                            mShareHelper.uriHelper().toUri(image),
                            false
                    ))
        }
    }

    /**
     * Returns false after logging and showing a toast when no share data has arrived, for example
     * while the status request is still running or after it failed.
     */
    private fun checkShareData(): Boolean {
        return if (mShareData == null) {
            MiscLogger.log("CheckinShareActivity_ExamPlan", "mShareData is null in share")
            showToast("没有分享信息，请退出并重试~")
            false
        } else {
            true
        }
    }

    /**
     * 初始化分享
     */
    private fun initShareSdk() {
        // One listener per platform: failure and cancel only show a toast, and success shows a
        // toast and then reports the stored shareUrl.
        val config = ShareHelper.Builder()
                .weibo(
                        SnsAuth.getWeiboAppKey(this),
                        "https://api.weibo.com/oauth2/default.html",
                        "email," +
                                "direct_messages_read," +
                                "direct_messages_write," +
                                "friendships_groups_read," +
                                "friendships_groups_write," +
                                "statuses_to_me_read," +
                                "follow_app_official_microblog," +
                                "invitation_write",
                        object : WeiboShare.Listener {
                            override fun onFailure() {
                                showToast("分享失败")
                            }

                            override fun onCancel() {
                                showToast("取消分享")
                            }

                            override fun onSuccess() {
                                showToast("分享成功")
                                shareUrlWithLog()
                            }
                        }
                )
                .wechat(
                        WechatShareUtils.getAppId(this),
                        object : WechatShare.Listener {
                            override fun onFailure(errorCode: Int,
                                                   errorMessage: String?) {
                                showToast("分享失败.$errorCode/$errorMessage/")
                            }

                            override fun onCancel() {
                                showToast("取消分享")
                            }

                            override fun onSuccess() {
                                showToast("分享成功")
                                shareUrlWithLog()
                            }
                        }
                )
                .qq(
                        QzoneShareUtils.getAppId(this),
                        object : QzoneShare.Listener {
                            override fun onFailure(code: Int,
                                                   msg: String?,
                                                   detail: String?) {
                                showToast("分享失败.$code/$msg/")
                            }

                            override fun onCancel() {
                                showToast("取消分享")
                            }

                            override fun onSuccess() {
                                showToast("分享成功")
                                shareUrlWithLog()
                            }
                        }
                )
                .build()

        // 获取分享服务
        mShareService = ServiceManager
                .getInstance()
                .getService(SharingService::class.java)
        // 关闭分享日志
        val serviceConfig = ShareServiceConfig()
        // The service's own share log is turned off; reporting happens only through
        // mShareLogHelper in shareUrlWithLog after a successful share.
        serviceConfig.enableShareLog = false
        // 初始话 ShareHelper, 一个 Activity 对应一个分享助手
        mShareHelper = mShareService.createShareHelper(this, config, serviceConfig)

        mShareLogHelper = mShareService.createShareLogHelper(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards the new intent so the share helper can process whatever the share SDK returns
        // to this activity.
        mShareHelper.handleNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the share helper sees every activity result.
        mShareHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both helpers come from the sharing service and are released when the activity is
        // destroyed.
        mShareHelper.release()
        mShareLogHelper.release()
    }

    /**
     * A blank shareUrl, for example one taken from default share data, only shows a toast and
     * nothing is reported. Otherwise the URL is sent, and the result is only written to the debug
     * log.
     */
    private fun shareUrlWithLog() {
        if (shareUrl.isBlank()) {
            showToast("shareUrl can not be empty")
            return
        }
        mShareLogHelper.shareLog(shareUrl, object : ShareLogHelper.Callback {
            override fun onSuccess() {
                Log.d("CheckinShareActivity", "打卡返贝壳成功")
            }

            override fun onFailure(message: String?) {
                Log.d("CheckinShareActivity", "打卡返贝壳失败" + (message ?: "Unknown Error"))
            }
        })
    }

    /**
     * url and text receive awardUrl and awardLabel from the intent, and the cover renders the
     * local snapshot path.
     */
    private fun updateShareViews(snapshotPath: String, url:String, text: String, isCheckin: Boolean) {
        mCmpShareCover.render(CoverMapper.map(path = snapshotPath))
        mCmpSharePanel.render(PanelMapper.map(url, text, isCheckin))
    }

    /**
     * Extra keys shared by createIntent and onCreate.
     */
    companion object {
        private const val KEY_SNAPSHOT_PATH = "key_snapshot_path"
        private const val KEY_AWARD_URL = "key_award_url"
        private const val KEY_AWARD_LABEL = "key_award_label"
        private const val KEY_PIC_NO = "key_pic_no"
        private const val KEY_PLAN_ID = "key_plan_id"

        /**
         * 创建一个分享的Intent
         *
         * @param planId       计划ID
         * @param snapshotPath 截图本地路径
         * @param awardLabel   计划Label
         * @param awardUrl     领奖地址
         * @param picNo        第几张日历的打卡
         */
        fun createIntent(context: Context,
                         planId: String,
                         snapshotPath: String,
                         awardLabel: String,
                         awardUrl: String,
                         picNo: String): Intent {
            // Puts all five arguments as string extras under the keys that onCreate reads back.
            val intent = Intent(context, CheckinShareActivity::class.java)
            intent.putExtra(KEY_SNAPSHOT_PATH, snapshotPath)
            intent.putExtra(KEY_AWARD_LABEL, awardLabel)
            intent.putExtra(KEY_AWARD_URL, awardUrl)
            intent.putExtra(KEY_PIC_NO, picNo)
            intent.putExtra(KEY_PLAN_ID, planId)
            return intent
        }
    }
}
