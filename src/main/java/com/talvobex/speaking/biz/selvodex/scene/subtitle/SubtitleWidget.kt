/*
 * Shows a chapter's subtitle cues in a RecyclerView, keeps the current cue highlighted and
 * scrolled into view, and lets taps on cues or words drive the media player. setSubtitle builds a
 * new adapter for each new chapter, and every row gets the same SubtitleHighlight instance.
 * Changing its index or isSelected and then refreshing rows therefore restyles them. Setting
 * currentCue moves the highlight index, redraws the old and new rows, and posts a smooth scroll
 * unless the list is being dragged.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.biz.selvodex.scene.SelvoDexVideoSceneActivity
import com.talvobex.speaking.databinding.ActivitySelvoDexVideoSceneBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.tools.media.MediaPlayer
import listen.list.TypedItem
import lookup.WordLookup
import app.list.RendererAdapter
import com.solvilix.listen.R
import com.solvilix.listen.analytics.EventTracker

@SuppressLint("RestrictedApi")
class SubtitleWidget(
    private val activity: SelvoDexVideoSceneActivity,
    private val player: MediaPlayer,
    private val binding: ActivitySelvoDexVideoSceneBinding,
) : View.OnClickListener {
    private var subtitle: ChapterSubtitles? = null

    private val renderOption = SubtitleHighlight(activity)
    /**
     * Before setSubtitle has built an adapter, the setter returns before storing the value, so a
     * cue set then is dropped.
     */
    var currentCue: SentenceSubtitle? = null
        set(value) {
            if (field == value) {
                return
            }

            val adapter = adapter ?: return

            if (value != null) {
                // The highlight uses the cue's sequence, while rows are refreshed by position,
                // which is the list index stamped in updateSubtitle.
                renderOption.index = value.sequence

                adapter.updateItemAt(value.position)
            } else {
                // -1 leaves no row highlighted.
                renderOption.index = -1
            }

            // At this point field still holds the previous cue, so its row is redrawn to lose the
            // highlight.
            val prevCue = field
            if (prevCue != null) {
                adapter.updateItemAt(prevCue.position)
            }

            field = value

            // There is no auto-scroll while the user drags the list, though the highlight still
            // moves.
            if (value != null && binding.rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                scheduleScroll(value.position)
            }
        }

    private var scrollTask: ScrollTask? = null
    private var adapter: RendererAdapter? = null
    private val helper: WordLookup = WordLookup(activity)

    fun setSubtitle(subtitle: ChapterSubtitles) {
        updateSubtitle(subtitle)

        binding.switchCueVisibility.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v) {
            binding.switchCueVisibility -> {
                toggleCueVisibility()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun toggleCueVisibility() {
        // The button's own selected state is the reference, and both the option and the button
        // take its inverse together.
        val isSelected = !binding.switchCueVisibility.isSelected

        renderOption.isSelected = isSelected
        binding.switchCueVisibility.isSelected = isSelected

        binding.switchCueVisibility.setImageResource(
            if (renderOption.isSelected) {
                R.drawable.icon_ai_speak_cue_off
            } else {
                R.drawable.icon_ai_speak_cue_on
            },
        )
        // All rows share renderOption, so every row is rebound to show or hide its translation.
        adapter?.refreshAll()

        EventTracker.getInstance().event("Listen_AIOralCourse_VideoClick")
            .put("icon_name", "翻译")
            .track()
    }

    private fun updateSubtitle(data: ChapterSubtitles?) {
        val prevSubtitle = subtitle
        // Passing the same chapter object again does nothing, which keeps the adapter and scroll
        // position.
        if (data == null || data == prevSubtitle) {
            return
        }

        binding.rv.layoutManager = CenteredLayoutManager(activity)
        binding.rv.layoutAnimation = null
        // With animators off, highlight refreshes redraw rows in place.
        binding.rv.itemAnimator = null

        val myAdapter = RendererAdapter(activity)
        val items = ArrayList<TypedItem>()
        for (i in 0 until data.cues.size) {
            // Each cue is cast to SentenceSubtitle and stamped with its list index, which
            // currentCue later uses to refresh and scroll to its row.
            val cue = data.cues[i] as SentenceSubtitle
            cue.position = i
            items.add(
                CueRenderer.Data(
                    subtitleRenderOption = renderOption,
                    cue = cue,
                    onSpanClicked = { _, selection, word ->
                        val isPlaying = player.isPlaying

                        helper.show(selection, word) { _, _ ->
                            if (isPlaying) {
                                // isPlaying is read before the lookup opens, so playback resumes
                                // in the callback only if it was running at the tap.
                                player.resume()
                            }
                        }
                    },
                    onCueClicked = { data ->
                        playCue(data)
                    },
                ),
            )
        }

        myAdapter.appendItems(items)

        myAdapter.setListener { position ->
            seekToItem(myAdapter, position)
        }
        // Stable ids let the RecyclerView keep track of rows across updateItemAt and refreshAll.
        myAdapter.setHasStableIds(true)

        adapter = myAdapter
        binding.rv.adapter = myAdapter
        subtitle = data
    }

    private fun seekToItem(adapter: RendererAdapter, position: Int) {
        val item = adapter.getItem(position) as? CueRenderer.Data ?: return

        playCue(item)
    }

    private fun scheduleScroll(position: Int) {
        if (position < 0) {
            return
        }

        // A single ScrollTask is reused, so a newer position overwrites a pending one, and every
        // post scrolls to the latest position.
        if (scrollTask == null) {
            scrollTask = ScrollTask()
        }

        scrollTask?.also { task ->
            task.setPosition(position)

            binding.rv.post(task)
        }
    }

    private fun playCue(data: CueRenderer.Data) {
        val cue = data.cue

        // Seek comes before resume, so playback starts at the cue's start time whether it was
        // paused or playing.
        player.seek(cue.startTime)
        player.resume()

        EventTracker.getInstance().event("Listen_AIOralCourse_VideoClick")
            .put("icon_name", "点击播放")
            .track()
    }

    private inner class ScrollTask : Runnable {
        private var position: Int = 0

        fun setPosition(position: Int) {
            this.position = position
        }

        override fun run() {
            val adapter = binding.rv.adapter ?: return

            // The range is checked again when the task runs, because the adapter may have changed
            // between post and run.
            if (position in 0 until adapter.itemCount) {
                binding.rv.smoothScrollToPosition(position)
            }
        }
    }
}
