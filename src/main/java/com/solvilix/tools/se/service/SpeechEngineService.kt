/*
 * A bound service that hands clients a single speech engine adapter, built lazily on first bind
 * and wrapped in a local Binder. fetchSpeechEngineAdapter unwraps that binder on the client side,
 * and onDestroy releases the adapter.
 */
package com.solvilix.tools.se.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.talvobex.speaking.biz.selvodex.oraleval.SpeechUserDirProvider
import com.talvobex.speaking.biz.selvodex.oraleval.TencentSpeechEngine

/**
 * 绑定即得的跟读评分服务; 页面经 [fetchSpeechEngineAdapter] 取到评分入口
 */
class SpeechEngineService : Service() {

    private val binder by lazy {
        AdapterBinder(SpeechEngineAdapter(TencentSpeechEngine(this, SpeechUserDirProvider(applicationContext, "speech@se"))))
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        binder.adapter.release()
        super.onDestroy()
    }

    class AdapterBinder(val adapter: SpeechEngineAdapter) : Binder()

    companion object {
        /**
         * Gives null when service is null or is not an AdapterBinder, so a caller can check the
         * result instead of catching a cast error.
         */
        @JvmStatic
        fun fetchSpeechEngineAdapter(service: IBinder?): SpeechEngineAdapter? = (service as? AdapterBinder)?.adapter
    }
}
