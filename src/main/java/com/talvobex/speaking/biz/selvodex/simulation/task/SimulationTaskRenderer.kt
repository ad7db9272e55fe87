/*
 * Renders one simulation task row with a title, a finished or unfinished icon, the translation and
 * content text, and a nested list of knowledge points. Each Task builds its nested adapter once,
 * wrapping every point's audio URL in a media source whose click hands it to the shared player and
 * logs an analytics event. The view holder sets up the nested list once, then on each bind
 * attaches the task's shared pool and prebuilt adapter.
 */
package com.talvobex.speaking.biz.selvodex.simulation.task

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.simulation.task.SimulationTaskPointRenderer.Point
import com.talvobex.speaking.databinding.ItemSelvoDexSimulationTaskBinding
import com.solvilix.tools.media.MediaPlayer
import app.media2.MediaSource
import app.list.BindViewHolder
import app.list.RenderItem
import app.list.RendererAdapter
import app.ids.DrawableIds
import com.solvilix.listen.analytics.EventTracker

class SimulationTaskRenderer(binding: ItemSelvoDexSimulationTaskBinding) :
    BindViewHolder<ItemSelvoDexSimulationTaskBinding, SimulationTaskRenderer.Task>(binding) {

    @BindRenderer(SimulationTaskRenderer::class)
    data class Task(
        val title: CharSequence,
        val context: Context,
        val exercise: SelvoDexApi.Exercise,
        val pool: RecyclerView.RecycledViewPool,
        val player: MediaPlayer
    ) : RenderItem() {
        /**
         * This is built when the Task is created, not on each bind, so rebinding the same Task
         * reuses its point items; as a body property it is left out of data-class equality.
         */
        val adapter = RendererAdapter(context).apply {
            exercise.knowledgePoints.forEach { point ->
                val audio = MediaSource.MediaSourceBuilder().addUrl(point.audioUrl).build()
                addItem(Point(point, audio = audio) { item ->
                    player.setItem(item.audio)
                    EventTracker.getInstance().event("Listen_AIOralCourse_TaskList").put("icon_name", "学习要点播放").send()
                })
            }
        }
    }

    init {
        binding.rv.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rv.itemAnimator = null
    }

    override fun onBind(data: Task) {
        // Rows given the same pool can recycle point views across their nested lists.
        binding.rv.setRecycledViewPool(data.pool)
        binding.rv.adapter = data.adapter
        binding.taskName.text = data.title
        binding.taskState.setImageResource(
            if (data.exercise.isFinished)
                DrawableIds.icon_ai_speak_simulation_task_finished
            else
                DrawableIds.icon_ai_speak_simulation_task_not_finished
        )
        binding.taskDetail.text = data.exercise.translation
        binding.taskDetailEn.text = data.exercise.content
    }
}
