/*
 * Shows the end-of-paragraph screen: how many times the learner has finished, an animated progress
 * view, a bolded tip and a preview of the next paragraph. onCreate inflates the layout, styles the
 * status bar, builds the tip and wires the two buttons. It then observes the DetailViewModel
 * before asking it for the dictation summary and the next paragraph. The next-paragraph button
 * opens that paragraph when one is loaded, and both buttons log an event and close this screen.
 */
package com.solvilix.listen.learning.paragraph.v2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.talvobex.speaking.utils.applyBarColors
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.databinding.ActivityParagraphLearnFinishBinding
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.analytics.EventTracker

class ParagraphLearnFinishActivity : AppCompatActivity() {

  private lateinit var binding: ActivityParagraphLearnFinishBinding

  private val viewModel: DetailViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityParagraphLearnFinishBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.toolbar.setOnClickListener {
      onBackPressed()
    }
    setupStatusBar()
    setupTipText()
    setupListeners()
    observeViewModel()
  }

  private fun observeViewModel() {
    viewModel.summary.observe(this) { summary ->
      summary ?: return@observe
      binding.tvLearnTimes.text = "完成 ${summary.finishedCount} 次学习啦！"
      // The finished count becomes the progress view's target, and the forward animation is posted
      // 200 ms later rather than started at once.
      binding.learnProgressView.targetDay = summary.finishedCount
      binding.learnProgressView.postDelayed({
        binding.learnProgressView.startForwardAnimation()
      }, 200)
    }

    viewModel.nextParagraphDetail.observe(this) { paragraph ->
      paragraph?.let {
        binding.nextContainer.visibility = View.VISIBLE
        binding.tvNext.visibility = View.VISIBLE

        GlideHelper.with(Glide.with(this))
          .load(paragraph.cover)
          .into(binding.ivNextParagraphCover)
          .start()
        binding.tvNextParagraphTitle.text = "${paragraph.cnTitle} ${paragraph.enTitle}"
        binding.tvNextParagraphInfo.text = "时长: ${paragraph.duration}秒 句子数: ${paragraph.sentences.size}句"
      } ?: run {
        binding.nextContainer.visibility = View.INVISIBLE
        binding.tvNext.visibility = View.INVISIBLE
        binding.nextParagraphBtn.visibility = View.INVISIBLE
      }
    }

    // Both requests are made after the observers are attached, so their results reach the handlers
    // above.
    viewModel.getDictationSummary()
    viewModel.getNextParagraphInfo()
  }

  private fun setupListeners() {
    binding.nextParagraphBtn.setOnClickListener {
      reportButtonClick("再学一个片段")
      // If no next paragraph id is loaded, nothing is started, but the screen still finishes.
      viewModel.nextParagraphDetail.value?.id?.let {
        startActivity(ParagraphLearnV2Activity.createIntent(this, it, 0))
      }
      finish()
    }
    binding.finishBtn.setOnClickListener {
      reportButtonClick("回到首页")
      startActivity(Intent(this, ParagraphListActivity::class.java))
      finish()
    }
  }

  private fun setupTipText() {
    val tipText =
        "每天精听一句，100天就是100句，听力进步并非线性，你会在某天突然感受到质变，能听清楚完整的一段话了，并且发现坚持也不是很难。\n放轻松，快点慢点无所谓，只要别停下脚步。"
    val learnTipContent = SpannableStringBuilder(tipText)
    // 加粗提示中的两段重点文字
    learnTipContent.setSpan(
        StyleSpan(Typeface.BOLD),
        22,
        39,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    learnTipContent.setSpan(
        StyleSpan(Typeface.BOLD),
        79,
        84,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    binding.tvLearnTipContent.text = learnTipContent
  }

  private fun setupStatusBar() {
    supportActionBar?.hide()
    applyBarColors(
        darkStatusBar = DayNightModeUtils.shouldUseNightMode()
    )
    // Night mode picks a different status bar color from day mode, using the same check that sets
    // darkStatusBar above.
    val bgColor =
        if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#338AFFDC") else Color.parseColor(
          "#DAFFE5"
        )
    window.statusBarColor = bgColor
  }

  private fun reportButtonClick(name: String) {
    // Every button tap is logged under the same event name and is told apart only by the
    // button_name value.
    EventTracker.getInstance().event("Listen_Paragraph_Report")
        .put("button_name", name)
        .send()
  }
}
