/*
 * Shows a paragraph's source lesson titles, its sentences and a like toggle, driven by a
 * DetailViewModel passed to bind. Paragraph updates fill the title block, request the lesson's
 * collected state and feed the sentence adapter. Collected updates set the like icon's selected
 * state, which the like tap reads to choose between removing and adding the collection. The other
 * taps go to the optional listener.
 */
package com.solvilix.listen.learning.paragraph.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.listen.databinding.LayoutParagraphExamineBinding
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import app.list.render.RendererAdapter

class ExamineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Inflating with attachToParent true adds the layout as this FrameLayout's child during
   * construction, before the init block runs setupViews.
   */
  private val binding = LayoutParagraphExamineBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
  )

  private val adapter = RendererAdapter(context)

  /**
   * Set only by bind; the like tap handler reads viewModel, so bind has to be called before the
   * first tap.
   */
  private lateinit var viewModel: DetailViewModel
  private lateinit var lifecycleOwner: LifecycleOwner

  private var listener: OnExamineListener? = null

  interface OnExamineListener {
    fun onViewOriginal()
    fun onComplete()
  }

  init {
    setupViews()
  }

  fun bind(viewModel: DetailViewModel, lifecycleOwner: LifecycleOwner) {
    this.viewModel = viewModel
    this.lifecycleOwner = lifecycleOwner
    observeViewModel()
  }

  fun setOnExamineListener(listener: OnExamineListener) {
    this.listener = listener
  }

  private fun observeViewModel() {
    // 观察段落数据
    viewModel.paragraph.observe(lifecycleOwner) { paragraph ->
      paragraph ?: return@observe
      // A lesson with an empty id is treated like a missing one: the title block is hidden and no
      // collected state is requested.
      paragraph.source_lesson?.let { lesson ->
        if (lesson.id.isNotEmpty()) {
          binding.llTitleContainer.visibility = VISIBLE
          binding.tvTitle.text = lesson.en_title
          binding.tvTitleTranslate.text = lesson.cn_title
          // 请求收藏状态
          viewModel.getLessonCollected(lesson.id)
        } else {
          binding.llTitleContainer.visibility = GONE
        }
      } ?: run {
        binding.llTitleContainer.visibility = GONE
      }
      // Sentences are set on every non-null paragraph, whether or not a title is shown.
      adapter.setItems(paragraph.sentences)
    }

    // 观察收藏状态变化
    viewModel.collected.observe(lifecycleOwner) { isFavorite ->
      binding.ivLike.isSelected = isFavorite == true
    }
  }

  private fun setupViews() {
    binding.rvSentenceList.layoutManager = LinearLayoutManager(context)
    binding.rvSentenceList.adapter = adapter

    binding.ivLike.setOnClickListener {
      // 收藏/取消收藏
      viewModel.paragraph.value?.source_lesson?.id?.let { lessonId ->
        if (binding.ivLike.isSelected) {
          viewModel.deleteLessonCollected(lessonId)
        } else {
          viewModel.postLessonCollected(lessonId)
        }
      }
    }

    binding.tvViewOriginal.setOnClickListener {
      listener?.onViewOriginal()
    }

    binding.tvComplete.setOnClickListener {
      listener?.onComplete()
    }
  }
}
