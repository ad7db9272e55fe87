/*
 * Bottom exit tip dialog: close and hold only dismiss it, while leave first runs the optional exit
 * callback and then dismisses.
 */
package paragraph.exit

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.databinding.DialogParagraphExitTipBinding

class ParagraphExitDialog(context: Context) : Dialog(context) {

    private val binding = DialogParagraphExitTipBinding.inflate(LayoutInflater.from(context))


    init {
        setContentView(binding.root)
        bindClicks()
    }

    private fun bindClicks() {
        binding.ivClose.setOnClickListener { onCloseClick()  }
        binding.blHold.setOnClickListener { onHoldClick() }
        binding.tvLeave.setOnClickListener { onLeaveClick() }
    }


    private fun onLeaveClick() {
        exitCallBack?.let {  call -> call() }
        dismiss()
    }

    private fun onHoldClick() {
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Only one callback is kept; each setExitCallBack call replaces it, and while it is null leave
     * just dismisses.
     */
    private var exitCallBack: (() -> Unit)? = null

    fun setExitCallBack(exitCallBack: () -> Unit) {
        this.exitCallBack = exitCallBack
    }

    override fun onStart() {
        super.onStart()
        // Runs on every show: the transparent background lets the layout draw its own, and full
        // width, wrapped height and bottom gravity dock the dialog to the screen bottom with a
        // light 0.2 dim.
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.dimAmount = 0.2f
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
        }
    }
}
