/*
 * Gates the exam review screen on the recording permission. getQuestion shows only recContainer,
 * disables the control panel, and starts the board's boot render when RECORD_AUDIO is already
 * held. Otherwise it shows an explanation dialog whose confirm requests the permission with code
 * 256. onRequestPermissionsResult then either renders the boot on grant, or on denial finishes the
 * host with a toast and a tracking event.
 */
package app.exam.speak

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import app.ids.StringResources
import com.solvilix.listen.analytics.EventTracker
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.utils.PermissionHelper

class ListenPermissionPresenter(
    private val host: SpeakHost,
    private val binding: ActivityExamReviewBinding,
    private val board: ReviewBoard,
) : ReviewPage {
    /**
     * Nothing to undo when leaving this page.
     */
    override fun getChatCookie() {
    }

    override fun getQuestion() {
        // show recording
        binding.contentContainer.forEach {
            it.visibility = if (it == binding.recContainer) View.VISIBLE else View.GONE
        }

        // disable control panel
        binding.lhsBtn.setOnClickListener(null)
        binding.lhsBtn.isEnabled = false
        // Unlike lhs and rhs, controlBtn stays enabled; it only loses its handler and is dimmed to
        // 0.6 alpha.
        binding.controlBtn.setOnClickListener(null)
        binding.controlBtn.alpha = 0.6f
        binding.rhsBtn.setOnClickListener(null)
        binding.rhsBtn.isEnabled = false

        // On confirm, host.context is cast to Activity, so the host's context must be an Activity.
        val context = host.context
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            PermissionHelper.showPermissionDialog(
                context,
                StringResources.talvobex_listen_request_audio_permission_desc,
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        // the result arrives in onRequestPermissionsResult with request code 256
                        ActivityCompat.requestPermissions(
                            host.context as Activity,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            256
                        )
                    }
                }
            )
        } else {
            board.renderBoot()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored. The current permission state is re-read rather than
        // taken from grantResults.
        when (requestCode) {
            256 -> {
                if (ActivityCompat.checkSelfPermission(host.context, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    Toast.makeText(
                        host.context,
                        host.context.resources
                            .getString(StringResources.not_grant_record_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Denial ends the screen; the event is tracked after finish, then the return
                    // keeps boot from rendering.
                    host.finish()
                    EventTracker.getInstance().event("Listen_UnableRecord")
                        .put("reason", "拒绝授权")
                        .track()
                    return
                }
                // permission has granted
                board.renderBoot()
            }
        }
    }

    companion object
}
