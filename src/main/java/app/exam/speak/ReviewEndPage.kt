/*
 * Shows the end-of-question screen with redo, note-saving, next and exit actions; redo and next
 * log an event to the tracker first. Next switches the content straight back to the recording
 * container and unhooks its buttons before asking the board to render the next question, while
 * redo goes through host.reborn. Saving and sharing run through a bottom SaveDialog that is
 * created lazily once and then reused. When write-storage permission is missing, it is requested
 * with a code that tells save from share. The page forwards permission results to the dialog,
 * which checks the permission again before acting.
 */
package app.exam.speak

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ids.StringResources
import com.solvilix.listen.R
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.databinding.DialogExamReviewSaveBinding
import com.talvobex.speaking.utils.PermissionHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.analytics.EventTracker

class ReviewEndPage(
    private val binding: ActivityExamReviewBinding,
    private val host: SpeakHost,
    private val runtime: ReviewSession,
    private val board: ReviewBoard,
) : ReviewPage, View.OnClickListener {

    companion object {
        /**
         * The two codes must differ, because the dialog's onRequestPermissionsResult routes by
         * them to save or share.
         */
        private const val REQUEST_WRITE_STORAGE_FOR_SHARE = 257
        private const val REQUEST_WRITE_STORAGE_FOR_SAVE = 258
    }

    /**
     * Null until the first save tap, then reused for the page's lifetime, so permission results
     * that arrive before it exists are dropped.
     */
    private var saveDialog: SaveDialog? = null

    /**
     * 跳转到下一题
     */
    private fun showNextQuestion() {
        // Switches the view directly instead of through host.nextMode. The three bottom buttons
        // lose their listeners and stay inert until something wires them again, as
        // ReviewMicPage.getQuestion does from its stored flags. controlBtn is only dimmed and
        // unhooked, not disabled.
        binding.endContainer.visibility = View.GONE
        binding.recContainer.visibility = View.VISIBLE
        binding.lhsBtn.setOnClickListener(null)
        binding.lhsBtn.isEnabled = false
        binding.controlBtn.setOnClickListener(null)
        binding.controlBtn.setAlpha(0.6f)
        binding.rhsBtn.setOnClickListener(null)
        binding.rhsBtn.isEnabled = false
        board.renderNext()
    }

    /**
     * 显示保存对话框
     */
    private fun showSaveDialog() {
        // Created on first use with the host's context; later calls show the same instance again.
        if (saveDialog == null) {
            saveDialog = SaveDialog(host.context)
        }
        saveDialog?.show()
    }

    override fun getChatCookie() {

    }

    override fun getQuestion() {
        // Hides every other child of contentContainer so only the end container shows.
        for (index in 0 until binding.contentContainer.childCount) {
            val view = binding.contentContainer.getChildAt(index)
            view.visibility =
                if (view == binding.endContainer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        binding.reborn.setOnClickListener(this)
        binding.save.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.exit.setOnClickListener(this)
        // When shouldLoadMore is true only exit is offered; otherwise only next.
        if (runtime.shouldLoadMore()) {
            // 配置当前的按钮逻辑
            binding.next.visibility = View.GONE
            binding.exit.visibility = View.VISIBLE
        } else {
            binding.next.visibility = View.VISIBLE
            binding.exit.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the dialog handles results; with no dialog yet, nothing happens.
        saveDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // The else branch catches exit and any other view, and finishes the hosting activity.
        when (view) {
            // question.topic must be non-null here; otherwise the !! throws before host.reborn
            // runs. The next branch has the same requirement.
            binding.reborn -> {
                // 重做本题
                EventTracker.getInstance().event("Listen_Pulsar_ReDoQuestionClick")
                    .put("test_type", runtime.host.prompt)
                    .put("topic_name", runtime.question.topic!!.titleCn)
                    .put("question_id", runtime.question.id)
                    .send()
                host.reborn()
            }

            binding.save -> {
                EventTracker.getInstance().event("Listen_Pulsar_GenerateQANoteClick").send()
                // 生成问答笔记
                showSaveDialog()
            }

            binding.next -> {
                EventTracker.getInstance().event("Listen_Pulsar_NextQuestionClick")
                    .put("test_type", runtime.host.prompt)
                    .put("topic_name", runtime.question.topic!!.titleCn)
                    .put("question_id", runtime.question.id)
                    .send()
                // 下一题
                showNextQuestion()
            }

            else -> {
                // 退出
                runtime.host.activity.finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Bottom sheet offering cancel, save and share. As an inner class it reaches the page's board,
     * host and request codes.
     */
    inner class SaveDialog(context: Context) :
        Dialog(context, R.style.Theme_Talvobex_BottomDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // This local binding shadows the page's binding, so cancel, save and share below are
            // the dialog's own views.
            val binding = DialogExamReviewSaveBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Full screen width, pinned to the bottom.
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }

            binding.cancel.setOnClickListener {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.save.setOnClickListener {
                saveWithPermission()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.share.setOnClickListener {
                shareWithPermission()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            // grantResults is ignored; each branch checks the permission again itself, and unknown
            // request codes do nothing.
            when (requestCode) {
                REQUEST_WRITE_STORAGE_FOR_SAVE -> {
                    val hasWrite = ContextCompat.checkSelfPermission(
                        host.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasWrite) {
                        save()
                    } else {
                        runtime.host.showToast("未授予读写磁盘权限，无法继续操作")
                    }
                }

                REQUEST_WRITE_STORAGE_FOR_SHARE -> {
                    val hasWrite = ContextCompat.checkSelfPermission(
                        host.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasWrite) {
                        share()
                    } else {
                        runtime.host.showToast("未授予读写磁盘权限，无法继续操作")
                    }
                }
            }
        }

        /**
         * With permission granted, it saves at once. Without it, PermissionHelper gets a
         * description and a callback whose requestWritePermission issues the system request under
         * the save code. The save then happens in onRequestPermissionsResult if the permission is
         * granted, and a toast is shown otherwise.
         */
        fun saveWithPermission() {
            val hasWrite = ContextCompat.checkSelfPermission(
                host.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasWrite) {
                PermissionHelper.requestPermission(
                    host.context,
                    StringResources.talvobex_listen_request_write_permission_desc_save,
                    SaveStoragePermissionCallback(this@ReviewEndPage)
                )
            } else {
                save()
            }
        }

        fun save() {
            // 保存操作
            board.renderSave()
            // The dialog is dismissed only after renderSave returns.
            dismiss()
        }

        /**
         * Same flow as saveWithPermission, but with the share description and the share request
         * code.
         */
        fun shareWithPermission() {
            val hasWrite = ContextCompat.checkSelfPermission(
                host.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasWrite) {
                PermissionHelper.requestPermission(
                    host.context,
                    StringResources.talvobex_listen_request_write_permission_desc_share,
                    ShareStoragePermissionCallback(this@ReviewEndPage)
                )
            } else {
                share()
            }
        }

        fun share() {
            // 分享逻辑
            board.renderShare()
            dismiss()
        }

        /**
         * Requires host.context to be an Activity; otherwise the cast throws.
         */
        inner class SaveStoragePermissionCallback(val page: ReviewEndPage) :
            PermissionHelper.PermissionCallback {
            override fun requestWritePermission() {
                ActivityCompat.requestPermissions(
                    page.host.context as Activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_WRITE_STORAGE_FOR_SAVE
                )
            }
        }

        /**
         * Identical to the save callback except for the request code, which routes the result to
         * share.
         */
        inner class ShareStoragePermissionCallback(val page: ReviewEndPage) :
            PermissionHelper.PermissionCallback {
            override fun requestWritePermission() {
                ActivityCompat.requestPermissions(
                    page.host.context as Activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_WRITE_STORAGE_FOR_SHARE
                )
            }
        }
    }
}
