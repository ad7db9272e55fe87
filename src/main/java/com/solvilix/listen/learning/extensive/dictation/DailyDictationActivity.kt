/*
 * Runs a dictation exercise. It loads one item by the id in its intent, turns the item's text into
 * one input box per word, and plays the item's audio with a play/pause toggle and a seek bar. It
 * then sends the typed words, the number of listens and the time spent for checking. Playback
 * state lives in mPlayer, mPrepared and mNewListen, which togglePlayback, startPlayback and the
 * player listeners update together, while mProgressTask keeps the seek bar moving during playback.
 * Network calls run on the io scheduler, report on the main thread and are dropped once the screen
 * is destroyed.
 */
package com.solvilix.listen.learning.extensive.dictation

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import app.util2.ToastUtils
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.databinding.ActivityDailyDictationBinding
import com.solvilix.listen.databinding.ItemDailyDictationInputBinding
import com.solvilix.listen.view.JustifyFlowLayout
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 每日听写: 取听写 (标题, 来源, 音频, 原文), 原文每个词一个输入框; 播放音频 (记播放次数),
 * 提交时把填写的词、播放次数和用时交给服务器核对
 */
class DailyDictationActivity : ListenActivity() {

    private lateinit var mBinding: ActivityDailyDictationBinding

    /**
     * One box per word, in text order; submit reads them in the same order.
     */
    private val mInputs = ArrayList<EditText>()

    private var mDictation: ExtensiveApi.Dictation? = null

    private var mPlayer: MediaPlayer? = null

    /**
     * Counts listens, not starts: a start adds one only after a fresh player, a completion or an
     * error.
     */
    private var mPlayCount = 0

    /**
     * False until prepareAsync finishes; taps in the meantime are ignored.
     */
    private var mPrepared = false

    private var mNewListen = true

    /**
     * Set in onCreate from elapsedRealtime, which keeps counting through sleep and ignores
     * wall-clock changes.
     */
    private var mStartTime = 0L

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 播放时每 500ms 让进度条跟上播放位置
     */
    private val mProgressTask = object : Runnable {
        override fun run() {
            // The loop ends by itself once the player is gone or no longer playing; startPlayback
            // restarts it.
            val player = mPlayer ?: return
            if (player.isPlaying) {
                mBinding.seekBar.progress = player.currentPosition
                mHandler.postDelayed(this, 500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDailyDictationBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mStartTime = SystemClock.elapsedRealtime()
        mBinding.playback.setImageResource(R.drawable.icon_play)
        mBinding.playback.setOnClickListener { togglePlayback() }
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks only when the finger lifts, not at each drag step; progress is in
                // milliseconds because max is set to the duration.
                mPlayer?.seekTo(seekBar.progress)
            }
        })
        mBinding.submit.setOnClickListener { submit() }

        // Throws if the intent carries no id; newIntent always puts one.
        fetchDictation(intent.getStringExtra(KEY_ID)!!)
    }

    private fun fetchDictation(id: String) {
        showLoading()
        ExtensiveService.getInstance(this)
            .getDictation(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(this, object : SBRespHandler<ExtensiveApi.Dictation>() {
                    override fun onSuccess(dictation: ExtensiveApi.Dictation) {
                        hideLoading()
                        render(dictation)
                    }

                    override fun onFailure(e: Throwable?) {
                        hideLoading()
                        e?.let { ToastUtils.showMessage(this@DailyDictationActivity, it.message) }
                    }
                })
            )
    }

    private fun render(dictation: ExtensiveApi.Dictation) {
        mDictation = dictation
        mBinding.title.text = dictation.title
        mBinding.source.text = dictation.source

        // Cleared first so a second render leaves no old boxes in the layout or stale entries in
        // mInputs.
        mBinding.flowLayout.removeAllViews()
        mInputs.clear()
        // Splits on runs of whitespace and drops empty pieces, so " The  cat sat " gives The, cat,
        // sat and three boxes; null or blank text gives none.
        val words = (dictation.content ?: "").split(Regex("\\s+")).filter { it.isNotEmpty() }
        for (word in words) {
            val item = ItemDailyDictationInputBinding.inflate(layoutInflater, mBinding.flowLayout, false)
            // JustifyFlowLayout measures with its own params, so each box is added with them
            mBinding.flowLayout.addView(
                item.root,
                JustifyFlowLayout.FlowLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            mInputs.add(item.etInput)
        }
    }

    private fun togglePlayback() {
        val dictation = mDictation ?: return
        val player = mPlayer
        // First tap: build the player, wire its listeners and prepare in the background; playback
        // then starts from onPrepared, not here.
        if (player == null) {
            val created = MediaPlayer()
            mPlayer = created
            created.setOnPreparedListener {
                mBinding.seekBar.max = it.duration
                mPrepared = true
                startPlayback()
            }
            created.setOnCompletionListener {
                mBinding.playback.setImageResource(R.drawable.icon_play)
                mBinding.seekBar.progress = mBinding.seekBar.max
                mNewListen = true
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener; the player is dropped so the next tap builds a fresh one.
            created.setOnErrorListener { _, _, _ ->
                mBinding.playback.setImageResource(R.drawable.icon_play)
                ToastUtils.show(this, R.string.dictation_play_failed)
                mPlayer?.release()
                mPlayer = null
                mPrepared = false
                mNewListen = true
                true
            }
            created.setDataSource(dictation.audio)
            created.prepareAsync()
        } else if (!mPrepared) {
            return
        } else if (player.isPlaying) {
            player.pause()
            mBinding.playback.setImageResource(R.drawable.icon_play)
        } else {
            startPlayback()
        }
    }

    private fun startPlayback() {
        val player = mPlayer ?: return
        player.start()
        // Example: play, pause, play gives a count of 1; play to the end and play again gives 2.
        if (mNewListen) {
            mPlayCount++
            mNewListen = false
        }
        mBinding.playback.setImageResource(R.drawable.icon_pause)
        // Removed first so repeated starts never run two progress loops at once.
        mHandler.removeCallbacks(mProgressTask)
        mHandler.post(mProgressTask)
    }

    private fun submit() {
        val dictation = mDictation ?: return
        val answer = ExtensiveApi.DictationAnswer()
        answer.playCount = mPlayCount
        // Milliseconds since onCreate, including time spent paused or in the background.
        answer.usedTime = SystemClock.elapsedRealtime() - mStartTime
        // The trimmed text of each box; empty boxes stay as empty strings, so positions still line
        // up with the words.
        answer.words = mInputs.map { it.text.toString().trim() }
        // With boxes holding a, nothing and c, this gives "a  c" with two spaces, keeping the gap.
        answer.content = answer.words.joinToString(" ")

        showLoading()
        ExtensiveService.getInstance(this)
            .checkDictation(dictation.id, answer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(this, object : SBRespHandler<JsonElement?>() {
                    override fun onSuccess(result: JsonElement?) {
                        hideLoading()
                        ToastUtils.show(this@DailyDictationActivity, R.string.dictation_submit_success)
                        // The screen closes only when the server accepts the answers; on failure
                        // the typed words stay.
                        finish()
                    }

                    override fun onFailure(e: Throwable?) {
                        hideLoading()
                        e?.let { ToastUtils.showMessage(this@DailyDictationActivity, it.message) }
                    }
                })
            )
    }

    override fun onPause() {
        // Pauses without setting mNewListen, so playing again continues the same listen.
        mPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                mBinding.playback.setImageResource(R.drawable.icon_play)
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the progress loop, then releases and clears the player so later code sees no
        // player.
        mHandler.removeCallbacks(mProgressTask)
        mPlayer?.release()
        mPlayer = null
        super.onDestroy()
    }

    companion object {

        private const val KEY_ID = "key_id"

        /**
         * Puts the id under KEY_ID, which onCreate requires.
         */
        fun newIntent(context: Context?, id: String): Intent {
            val intent = Intent(context, DailyDictationActivity::class.java)
            intent.putExtra(KEY_ID, id)
            return intent
        }
    }
}
