/*
 * Shows the course units and their chapters as one list, with each chapter locked or open based on
 * VIP status and progress. render fetches the unit list and the user's VIP status in parallel and
 * zips them into a Data. It hands that Data to _render on the main thread, which flattens the
 * units into header and chapter rows, gives each chapter a state and pushes the rows to the
 * adapter. The last Data is kept in _data, so a return from the purchase screen can re-check VIP
 * status and rebuild the rows without fetching the units again. A chapter update event with status
 * 3 or higher triggers a full reload.
 */
package com.talvobex.speaking.biz.selvodex.unit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import app.selvodex.SelvoDexChapterUpdateEvent
import app.eventbus.EventBusPoster
import app.list.RendererAdapter
import app.list.RenderItem
import com.talvobex.speaking.base.BaseViewBindActivity
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.chapter.SelvoDexChapterActivity
import com.talvobex.speaking.databinding.ActivitySelvoDexUnitBinding
import com.solvilix.base.http.ktx.bindLifecycleKt
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import rx.android.schedulers.AndroidSchedulers
import user.UserService
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker
import com.solvilix.bay.lib.core.ServiceRegistry

class SelvoDexUnitActivity : BaseViewBindActivity<ActivitySelvoDexUnitBinding>() {

    companion object Launcher {
        fun createIntent(context: Context): Intent =
            Intent(context, SelvoDexUnitActivity::class.java)
    }

    /**
     * Holds one zipped result; vip is a var so the purchase callback can flip it in place before
     * re-rendering.
     */
    private data class Data(
        var vip: Boolean,
        val units: List<SelvoDexApi.SelvoDexUnit>
    )

    private lateinit var mAdapter: RendererAdapter
    private lateinit var mGlideCookie: RequestManager

    /**
     * Set by _render on every successful load and left uninitialised until the first one, which is
     * why onActivityResult checks isInitialized before reading it.
     */
    private lateinit var _data: Data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.builder().event("Listen_AIOralCourse_UnitListPV").track()
        EventBusPoster.postDelayedEvent(this)
    }

    override fun onDestroy() {
        EventBusPoster.postEventAsync(this)
        super.onDestroy()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        mAdapter = RendererAdapter(this)

        viewBinding().rv.layoutManager = LinearLayoutManager(this)
        viewBinding().rv.adapter = mAdapter

        val userService = ServiceRegistry.getInstance().getService(UserService::class.java)
        viewBinding().purchase.setOnClickListener {
            // Request code 111 is matched in onActivityResult to re-check VIP status after the
            // purchase screen closes.
            startActivityForResult(userService.createPurchaseIntent(this), 111)
        }

        mGlideCookie = Glide.with(this)

        render()
    }

    private fun render() {
        val userService = ServiceRegistry.getInstance().getService(UserService::class.java)

        showLoading()
        val units = SelvoDexApiService.obtain(this)
            .fetchUnits()
            .subscribeOn(Schedulers.io())

        val vip = userService.vipStatus(this)
            .subscribeOn(Schedulers.io())

        val op: (page: Page<SelvoDexApi.SelvoDexUnit>, vip: Boolean) -> Data = { page, vip ->
            Data(vip, page.objects)
        }

        // zip emits a single Data only after both the unit fetch and the VIP lookup emit; an error
        // in either one ends the stream in onError, so no partial list is shown.
        Observable.zip(units, vip, op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycleKt(this)
            .subscribe(object : Subscriber<Data>() {
                override fun onNext(p: Data) {
                    _render(p)
                }

                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    showToast(e?.message ?: "unknown error")
                    hideLoading()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            111 -> { // 支付回调
                showLoading()
                ServiceRegistry.getInstance().getService(UserService::class.java)
                    .vipStatus(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindLifecycleKt(this)
                    .subscribe(object : Subscriber<Boolean>() {
                        override fun onNext(o: Boolean) {
                            // The result code is not checked; rows are rebuilt only when a
                            // previous load exists and the VIP flag actually changed, reusing the
                            // cached units.
                            if (this@SelvoDexUnitActivity::_data.isInitialized && this@SelvoDexUnitActivity._data.vip != o) {
                                this@SelvoDexUnitActivity._data.vip = o
                                _render(this@SelvoDexUnitActivity._data)
                            }
                        }

                        override fun onCompleted() {
                            hideLoading()
                        }

                        override fun onError(e: Throwable?) {
                            showToast(e?.message ?: "unknown error")
                            hideLoading()
                        }
                    })
            }
        }
    }

    private fun _render(p: Data) {
        this._data = p
        val list = p.units
        val items = arrayListOf<RenderItem>()

        // States 0, 3 and 4 only show a hint; states 1 and 2 open the chapter.
        val onClick =  { item: UnitChapterRenderer.Data ->
            when (item.state) {
                0 -> showToast("开通会员可学习全部内容")
                3, 4 -> showToast("请先完成前一课程的学习~")
                else -> {
                    startActivity(SelvoDexChapterActivity.createIntent(this, item.chapter.id))
                }
            }
        }

        list.forEach { unit ->
            val header = UnitRenderer.Header(unit, mGlideCookie)
            items.add(header)

            unit.chapters.forEachIndexed { index, slice ->
                val item = UnitChapterRenderer.Data(
                    chapter = slice,
                    glideCookie = mGlideCookie,
                    isLast = index == unit.chapters.size - 1,
                    onClick = onClick
                )

                items.add(item)
            }
        }

        // 第一个未完成的课程
        var currentIndex = items.indexOfFirst { it is UnitChapterRenderer.Data && !it.chapter.isFinished }
        // currentIndex counts header rows too, which is harmless because it is only compared with
        // other item indexes; with no unfinished chapter it becomes items.size, so every chapter
        // counts as reached.
        if (currentIndex < 0) {
            currentIndex = items.size
        }

        // Example: rows [header, finished, unfinished, header, unfinished] give currentIndex 2;
        // for VIP the chapters at 1 and 2 get state 2 and the one at 4 gets state 3. For non-VIP,
        // non-trial chapters get 0 whatever the progress, trial chapters at or before index 2 get
        // 1, and later ones get 4.
        if (p.vip) {
            items.forEachIndexed { index, item ->
                if (item is UnitChapterRenderer.Data) {
                    // 已完成或者进行中
                    item.state = if (index <= currentIndex) 2 else 3
                }
            }
        } else {
            items.forEachIndexed { index, item ->
                if (item is UnitChapterRenderer.Data) {
                    item.state = when {
                        // 0需开通会员 1可试学 4需先完成前一课
                        !item.chapter.isTrial -> 0
                        index <= currentIndex -> 1
                        else -> 4
                    }
                }
            }
        }

        mAdapter.setItems(items)

        // The purchase button is shown only to non-VIP users.
        viewBinding().purchase.isVisible = !p.vip
    }

    fun onEventMainThread(event: SelvoDexChapterUpdateEvent) {
        // A status of 3 or above refetches both the units and the VIP status, so progress changes
        // reach the chapter states.
        if (event.status >= 3) {
            render()
        }
    }
}
