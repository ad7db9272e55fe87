/*
 * Shows a list for picking a partner and an audio speed, saves that pick, and closes with
 * RESULT_OK. onCreate inflates the binding, wires the confirm button, then combines three
 * requests; only when all three succeed is the adapter built and attached. The confirm handler
 * reads its selection from that adapter, so a tap before loading finishes, or with nothing chosen,
 * does nothing. Audio held by the adapter is stopped in onDestroy.
 */
package com.talvobex.speaking.biz.partner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import util.DimensionUtils
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.partner.api.PartnerApi
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.view.PartnerAdapter
import com.talvobex.speaking.databinding.ActivityPaternerBinding
import com.solvilix.base.http.ktx.subscribeKt
import listen.list.SpacingItemDecoration
import rx.Observable
import com.solvilix.listen.analytics.EventTracker

class PartnerActivity : SpeakingActivity() {
    private lateinit var mBinding: ActivityPaternerBinding;
    private var adapter: PartnerAdapter? = null

    companion object {
        /**
         * Lets Java callers use PartnerActivity.newIntent without the Companion.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, PartnerActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPaternerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.tvSelecteSure.setOnClickListener {
            // Returns early if the adapter is not built yet or either selection is missing.
            val partner = adapter?.selectedPartner ?: return@setOnClickListener
            val selectedSpeed = adapter?.selectedSpeed ?: return@setOnClickListener
            val audioSpeedLevel = selectedSpeed.audioSpeedLevel
            val partnerId = partner.id
            // The body pairs the chosen speed level with the partner's id.
            PartnerApi.of(this).saveUserSetting(PartnersApi.SaveUserSettingBody(audioSpeedLevel, partnerId))
                .subscribeKt(this, {
                    // Tracked only after the save succeeds, with the chosen partner's name.
                    EventTracker.getInstance().event("Listen_Pulsar_AIteacherPV")
                        .put("teacher_name", partner.name).track()
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // A failed save only logs; the activity stays open so the user can confirm
                    // again.
                    Log.d(logTag, "saveUserSetting: failure")
                })
        }
        loadPartners()
    }

    override fun onDestroy() {
        // Audio is stopped before the activity is torn down.
        adapter?.stopAudio()
        super.onDestroy()
    }

    private fun loadPartners() {
        // Paired with dismissLoading in both the success and the failure branch.
        showLoading()

        val partnersObservable = PartnerApi.of(this).partners()
        val audioSpeedInfosObservable = PartnerApi.of(this).audioSpeedInfos()
        val userSettingObservable = PartnerApi.of(this).userSetting()

        // All three requests must succeed before the list is built. If any one fails, the zip
        // fails, a log line is written and the loading indicator is dismissed.
        Observable.zip(
            partnersObservable, audioSpeedInfosObservable, userSettingObservable
        ) { partners, audioSpeedInfos, userSetting ->
            Data(partners, audioSpeedInfos, userSetting)
        }.subscribeKt(this, {
            dismissLoading()
            // The adapter receives the combined Data from all three responses.
            adapter = PartnerAdapter(this, it)
            mBinding.rv.layoutManager = LinearLayoutManager(this)
            mBinding.rv.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    DimensionUtils.dp(8f)
                )
            )
            mBinding.rv.adapter = adapter
        }, {
            dismissLoading()
            Log.d(logTag, "fetchDate: failure")
        })
    }


    /**
     * Bundles the three responses so the zip can pass them to the adapter as one value.
     */
    data class Data(
        val partners: PartnersApi.Partners,
        val audioSpeedInfos: PartnersApi.AudioSpeedInfos,
        val userSetting: PartnersApi.UserSetting
    )
}
