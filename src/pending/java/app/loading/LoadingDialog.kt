/*
 * Shows a dialog whose image spins continuously while visible and whose message can be replaced
 * through setTitle; show starts the rotation and dismiss clears it.
 */
package app.loading

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.annotation.StyleRes
import app.ids.StyleIds
import com.talvobex.speaking.databinding.DialogCenterLoadingBinding

/**
 * 加载框
 */
class LoadingDialog constructor(context: Context, @StyleRes styleRes: Int = StyleIds.Center_Loading_Dialog): Dialog(context, styleRes) {

    /**
     * Initialized before the init block runs, so setContentView there already has this view.
     */
    private val binding = DialogCenterLoadingBinding.inflate(LayoutInflater.from(context))

    private var animation: Animation? = null

    init {
        setContentView(binding.root)
        initRotateAnimation()
    }

    private fun initRotateAnimation() {
        // Turns 0 to 360 degrees around the view's own centre every 2000 ms, repeating
        // indefinitely.
        animation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F
        ).apply {
            duration = 2000
        }
        animation?.repeatCount = Animation.INFINITE
        animation?.fillAfter = true
    }

    override fun dismiss() {
        super.dismiss()
        binding.ivImage.clearAnimation()
    }

    /**
     * A null or empty title leaves the current message unchanged.
     */
    override fun setTitle(title: CharSequence?) {
        if (!title.isNullOrEmpty()) {
            binding.tvMsg.text = title
        }
    }

    override fun show() {
        super.show()
        binding.ivImage.startAnimation(animation)
    }
}
