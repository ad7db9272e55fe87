/*
 * Shows a full-screen dialog that the user cannot cancel. It has two buttons, and each one
 * dismisses the dialog and then runs a callback the caller supplied. onCreate inflates the view
 * binding, sizes the window, and then styles the views and wires their clicks. updateContent
 * writes to the lateinit binding, so it only works after onCreate has run, for example after
 * show(). setListener can be called at any time, because each click looks up mListener only when
 * it is tapped.
 */
package app.graduate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.style.UnderlineSpan
import android.view.WindowManager
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.solvilix.biz.base.ktx.applyPrimaryStyle
import com.solvilix.biz.base.ktx.applySecondaryStyle
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateLayoutDialogCourseAchievementBinding
import com.solvilix.listen.R

class CourseAchievementDialog(context: Context) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    /**
     * Assigned only in onCreate, so updateContent or any click setup that runs before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BizPostGraduateLayoutDialogCourseAchievementBinding

    /**
     * Stays null until setListener is called. While it is null, both buttons still dismiss the
     * dialog but run nothing else.
     */
    private var mListener: CourseAchievementListener? = null

    private fun bindClickListeners() {
        // The dialog is dismissed first and the callback runs after that. A null listener or a
        // null action is skipped through the safe calls.
        binding.courseAchievementDialogBtnNext.setOnClickListener {
            dismiss()
            mListener?.nextAction?.invoke()
        }

        binding.courseAchievementDialogTvGoHome.setOnClickListener {
            dismiss()
            mListener?.goHomeAction?.invoke()
        }
    }

    private fun bindHints() {
        binding.courseAchievementDialogTvHint.applyPrimaryStyle()
        binding.courseAchievementDialogBtnNext.applyPrimaryStyle()
        binding.courseAchievementDialogTvGoHome.applySecondaryStyle()
    }

    private fun setFullScreen() {
        // The window can be null, so the method returns early. That makes the requireNotNull below
        // unable to fail.
        if (window == null) return
        val window = requireNotNull(window)
        val params = WindowManager.LayoutParams()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Copying the current attributes keeps every existing window setting. Only the width and
        // height are then overridden.
        params.copyFrom(window.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    /* 更新学后按钮文案 */
    fun updateContent(hasKlassGraduated: Boolean) {
        // True picks the practice texts and false picks the summary texts. In both branches the
        // whole go-home label is wrapped in one UnderlineSpan.
        if (hasKlassGraduated) {
            binding.courseAchievementDialogTvHint.text = "3分老师讲，7分自己练"
            binding.courseAchievementDialogBtnNext.text = "练习一下"
            binding.courseAchievementDialogTvGoHome.text =
                buildSpannedString { inSpans(UnderlineSpan()) { append("稍后再练，回到首页") } }
        } else {
            binding.courseAchievementDialogTvHint.text = "埋头学习之余，别忘了沉淀"
            binding.courseAchievementDialogBtnNext.text = "查看总结"
            binding.courseAchievementDialogTvGoHome.text =
                buildSpannedString { inSpans(UnderlineSpan()) { append("稍后再看，返回首页") } }
        }
    }

    /**
     * 设置监听器
     */
    fun setListener(listenerBuilder: (CourseAchievementListener) -> Unit) {
        // Each call builds a new listener, and it fully replaces the old one. An action the new
        // builder leaves unset becomes null, even if an earlier call set it.
        val newListener = CourseAchievementListener()
        listenerBuilder(newListener)
        mListener = newListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This null background is replaced by a transparent drawable when setFullScreen runs
        // below.
        window?.setBackgroundDrawable(null)
        // The back key and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false)

        binding = BizPostGraduateLayoutDialogCourseAchievementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These calls come after setContentView, because they need the attached window content and
        // the initialized binding.
        setFullScreen()
        bindHints()
        bindClickListeners()
    }

    inner class CourseAchievementListener {
        var nextAction: (() -> Unit)? = null
            /**
             * Outside code cannot assign this property directly and must go through onNext. If
             * onNext is called twice, the second action wins.
             */
            private set
        var goHomeAction: (() -> Unit)? = null
            private set

        fun onGoHome(action: () -> Unit) {
            goHomeAction = action
        }

        fun onNext(action: () -> Unit) {
            nextAction = action
        }
    }
}
