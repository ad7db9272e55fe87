/*
 * Shows one image in a fullscreen black dialog, loading it with Glide. The open dialog is kept so
 * that a tap or a back press can close it.
 */
package com.solvilix.biz.base.preview

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 点图看大图: 一个全屏的图, 点一下或按返回关掉
 */
class ImagePreviewer(private val activity: Activity) {

    private var dialog: Dialog? = null

    /** 看 urls 里与 from 同位置的那张图 */
    fun preview(from: View, views: List<View>, urls: List<String>) {
        // The index of from in views picks the url; if from is not in views, indexOf gives -1,
        // which is raised to 0, so the first url is shown; with no url at that index nothing
        // opens.
        val url = urls.getOrNull(views.indexOf(from).coerceAtLeast(0)) ?: return
        val image = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(0xFF000000.toInt())
            setOnClickListener { dismiss() }
        }
        Glide.with(activity).load(url).into(image)
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Back cancels the dialog rather than going through dismiss, so the field is cleared
            // here as well.
            setOnCancelListener { dialog = null }
            show()
        }
    }

    fun show(from: View, views: List<View>, urls: List<String>) = preview(from, views, urls)

    private fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /** 大图开着时关掉它, 返回 true */
    fun handleBackPressed(): Boolean {
        if (dialog?.isShowing == true) {
            dismiss()
            return true
        }
        return false
    }
}
