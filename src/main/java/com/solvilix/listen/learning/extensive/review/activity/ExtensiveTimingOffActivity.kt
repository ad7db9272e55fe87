/*
 * Lets the user pick a timing-off option for the review player and keeps the selected row and tip
 * text in step with the service's countdown. onCreate binds to ExtensiveReviewService. On connect,
 * the binder is wrapped in ExtensiveCoreWrapper and listenerStub is registered for countdown
 * callbacks. Row taps and the custom time dialog store the chosen row in SessionState and send
 * start or cancel commands to the service; the callbacks then update the screen. onDestroy
 * releases the stub and unbinds.
 */
package com.solvilix.listen.learning.extensive.review.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.session.SessionState
import comment.TimingOffAdapter
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.dialog.TimePickerDialog
import listen.list.BaseListAdapter
import java.util.concurrent.TimeUnit

class ExtensiveTimingOffActivity: ListenActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ExtensiveTimingOffActivity::class.java)
        }
    }

    private lateinit var mTvTip: TextView

    private lateinit var mAdapter: TimingOffAdapter

    private var coreWrapper: ExtensiveCoreWrapper? = null

    /**
     * Only the countdown callbacks do anything. Each one re-reads SessionState's index so the
     * highlighted row follows the stored choice.
     */
    private val listenerStub = object : ExtensiveListenerStub("ExtensiveTimingOffActivity") {
        override fun renderLearningStatusChanged(index: Long, duration: Long) {
        }

        override fun renderCountDownFinish() {
            mTvTip.text = getString(R.string.time_off_tip)
            mAdapter.setSelectedPosition(SessionState.getIndex())
        }

        // progress goes to formatRemainingTime, which reads it as milliseconds; current is not
        // used here.
        override fun renderCountDownTick(current: Int, progress: Long) {
            mTvTip.text = getString(R.string.time_off_count_down_tip,formatRemainingTime(progress))
            mAdapter.setSelectedPosition(SessionState.getIndex())
        }

        override fun renderBuffering(buffering: Boolean) {
        }

        // Shutdown, like finish, restores the idle tip text.
        override fun renderShutDownCountDown() {
            mTvTip.text = getString(R.string.time_off_tip)
            mAdapter.setSelectedPosition(SessionState.getIndex())
        }

        override fun renderPlay(lesson: Lesson?) {
        }

        override fun renderPause() {
        }

        override fun renderSeek(from: Long, to: Long) {
        }

        override fun renderLessonCompleted(lesson: Lesson?) {
        }

        override fun renderCompleted(lesson: Lesson?) {
        }

        override fun renderError(current: Int, message: String?) {
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            log("service disconnected")
            handleCoreDisconnected()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            log("service connected")
            handleCoreConnected(service)
        }
    }

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    /**
     * Runs on each connect, and listeners are registered only here, so no callbacks arrive before
     * binding completes. Remote errors are only logged.
     */
    @SuppressLint("DefaultLocale")
    private fun handleCoreConnected(binder: IBinder) {
        coreWrapper = object : ExtensiveCoreWrapper(ExtensiveCore.Stub.asInterface(binder)) {
            override fun onRemoteError(exception: RemoteException) {
                Logger.error("ExtensiveTimingOffActivity", "remote error, ", exception)
            }
        }
        coreWrapper!!.addListener(listenerStub)
    }

    /**
     * Only drops the wrapper; listenerStub stays and is released in onDestroy.
     */
    private fun handleCoreDisconnected() {
        coreWrapper = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timing_off)

        // bindService returns at once and connection callbacks run later on the main thread, so
        // the views assigned below exist before any callback uses them.
        bindService(
            ExtensiveReviewService.createIntent(this),
            serviceConnection,
            Context.BIND_AUTO_CREATE,
        )

        mTvTip = findViewById(R.id.tip)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        val dialog = TimePickerDialog()
        mAdapter = TimingOffAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        dialog.setListener(object : TimePickerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Picking 0:00 does nothing and keeps the old selection. Otherwise the last row,
                // the custom one, becomes selected.
                if (hour > 0 || minute > 0) {
                    val lastPosition = mAdapter.itemCount - 1
                    SessionState.setIndex(lastPosition)
                    mAdapter.setSelectedPosition(lastPosition)
                    scheduleTimingOff(hour, minute)
                }
            }
        })

        mAdapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val list = mAdapter.items
                if (position < 0 || position >= list.size) return
                // lastIndex is matched before 0, so the custom row always opens the dialog and its
                // own time of 0 is never sent. Row 0 cancels, and any other row schedules its
                // minutes, e.g. the 30 row sends 1800 seconds.
                when (position) {
                    list.lastIndex -> dialog.show(supportFragmentManager, null)
                    0 -> {
                        SessionState.setIndex(position)
                        mAdapter.setSelectedPosition(position)
                        stopReviewService()
                    }

                    else -> {
                        SessionState.setIndex(position)
                        mAdapter.setSelectedPosition(position)
                        val item = list[position] as TimingOffAdapter.TimeData
                        scheduleTimingOff(0, item.time)
                    }
                }
            }
        })

        init()
    }

    override fun onDestroy() {
        listenerStub.release()
        unbindService(serviceConnection)
        super.onDestroy()
    }

    /**
     * Positions carry meaning: 0 is off and the last row is custom. SessionState keeps the
     * selected position, so reopening this screen restores it.
     */
    private fun init() {
        val timingOffOptionList = arrayListOf(
            TimingOffAdapter.TimeData("不开启", 0),
            TimingOffAdapter.TimeData("10分钟后", 10),
            TimingOffAdapter.TimeData("20分钟后", 20),
            TimingOffAdapter.TimeData("30分钟后", 30),
            TimingOffAdapter.TimeData("60分钟后", 60 ),
            TimingOffAdapter.TimeData("90分钟后", 90),
            TimingOffAdapter.TimeData("自定义", 0)
        )
        mAdapter.setItems(timingOffOptionList)
        mAdapter.setSelectedPosition(SessionState.getIndex())

        // A stored index other than 0 means a timer was chosen, so the tip shows
        // SessionState.getTimestamp() formatted as milliseconds.
        if (SessionState.getIndex() != 0) {
            val now = SessionState.getTimestamp()
            mTvTip.text = getString(R.string.time_off_count_down_tip, formatRemainingTime(now))
        }
    }

    private fun stopReviewService() {
        ExtensiveReviewService.sendCancelTimingOff(this)
    }

    private fun scheduleTimingOff(hour: Int, minute: Int) {
        // now holds the stored row index and is sent with the duration. seconds = (hours × 60 +
        // minutes) × 60, so 1 h 30 min gives 5400.
        val now = SessionState.getIndex()
        val seconds = (TimeUnit.HOURS.toMinutes(hour.toLong()) + minute) * TimeUnit.MINUTES.toSeconds(1)
        ExtensiveReviewService.sendStartTimingOff(this, now, seconds)
    }

    /**
     * Integer division drops sub-second parts: 3725000 ms gives 3725 s, shown as 1 hour, 2 minutes
     * and 5 seconds.
     */
    private fun formatRemainingTime(millis: Long): String {
        val totalSeconds = millis / 1000
        return getString(
            R.string.hms_format_style_1,
            totalSeconds / 3600,
            (totalSeconds % 3600) / 60,
            (totalSeconds % 3600) % 60
        )
    }
}
