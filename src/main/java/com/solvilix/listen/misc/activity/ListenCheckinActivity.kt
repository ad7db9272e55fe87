/*
 * Opens the listen check-in web page in the sharing web activity, then reports the CDN host
 * priorities as an analytics event. It replaces the base class's default share helper with one
 * wired to Weibo, QZone and WeChat listeners. A successful share submits a check-in share with a
 * channel label through the inherited submitCheckinShare, while failures and cancels only show a
 * toast. The base onCreate calls createShareUtils before this class's onCreate body runs, so these
 * listeners are in place before the page load starts.
 */
package com.solvilix.listen.misc.activity

import android.os.Bundle
import app.cdn.CdnHostCache
import com.solvilix.biz.sharing.sdk.qq.callback.QZoneShareListener
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.wechat.callback.WechatShareListener
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.weibo.callback.WeiboShareListener
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import share.ShareUtils
import com.solvilix.listen.analytics.EventTracker

class ListenCheckinActivity : WebSharingActivity() {

    /**
     * Reports every host with its priority under the "arch-baydn_switch" event.
     */
    private fun applyExperimentSwitches() {
        try {
            val builder = EventTracker.getInstance().newEvent("arch-baydn_switch")
            val priorities = CdnHostCache.getInstance().hostPriorities
            // Each entry becomes one event field keyed by host, so an empty collection still sends
            // the event with no host fields.
            for ((host, priority) in priorities) {
                builder.put(host, priority)
            }
            builder.send()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView.loadUrl("https://web.example/grammy/checkin/listen-checkin?v=v2&solvilix_immersive_mode=true&solvilix_statusbar_style=1")
        // Runs after the page load has been requested; errors inside it are swallowed by the
        // method itself.
        applyExperimentSwitches()
    }

    override fun createShareUtils() {
        val iWeiboShareListener: WeiboShareListener = object : WeiboShareListener() {
            override fun onShareSuccess(data: WeiboShareData?) {
                submitCheckinShare("WEIBO")
            }

            override fun onShareFailure(data: WeiboShareData?) {
                showToast("分享失败")
            }

            override fun onShareCancel(data: WeiboShareData?) {
                showToast("分享取消")
            }
        }
        val iQZoneShareListener: QZoneShareListener = object : QZoneShareListener() {
            override fun onShareFailure(data: QZoneShareData?, errorCode: Int, errorMessage: String?, errorDetail: String?) {
                log("QZone errorCode" + errorCode + ",errorMessage:" + errorMessage + ",errorDetail:" + errorDetail)
                showToast("分享失败")
            }

            override fun onShareSuccess(data: QZoneShareData?) {
                submitCheckinShare("QZONE")
            }

            override fun onShareCancel(data: QZoneShareData?) {
                showToast("分享取消")
            }
        }
        val iWeChatShareListener: WechatShareListener = object : WechatShareListener() {
            override fun onShareFailure(data: WechatShareData?, isFriendMoment: Boolean, errorCode: Int, errorMessage: String?) {
                log("WeChat errorCode:" + errorCode + ",errorMessage:" + errorMessage)
                showToast("分享失败")
            }

            override fun onShareSuccess(data: WechatShareData?, isFriendMoment: Boolean) {
                // The WeChat channel label depends on isFriendMoment: true sends WECHAT_USER and
                // false sends WECHAT, and the label becomes the check-in share channel.
                submitCheckinShare(if (isFriendMoment) "WECHAT_USER" else "WECHAT")
            }

            override fun onShareCancel(data: WechatShareData?, isFriendMoment: Boolean) {
                showToast("分享取消")
            }
        }
        // Assigning the field here matters because the base activity's onActivityResult,
        // onNewIntent, permission callback and onDestroy all forward to mShareUtils.
        this.mShareUtils = ShareUtils(this, iWeiboShareListener, iQZoneShareListener, iWeChatShareListener)
    }

    companion object
}
