/*
 * Shows a header line from a string resource with part of its text made bold and tappable, and
 * hides the line unless the app config enables it. The spans are built once in init. bind ignores
 * its data and only sets visibility from ListenConfigLauncher. A tap on the marked text asks the
 * listener to open a fixed web page.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listen.util.ListenConfigLauncher
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import listen.list.TypedItem
import listen.list.TypedViewHolder

class StudyDocHeaderViewHolder(itemView: View) : TypedViewHolder<StudyDocHeaderViewHolder.HeaderData, HomeAlbumAdapter.HomeAlbumCallback>(itemView) {

    class HeaderData : TypedItem(3)

    private val studyDoc: TextView = itemView.findViewById(R.id.study_doc)

    init {
        val spannableString = SpannableStringBuilder(itemContext.getString(R.string.home_recommend_recommend_divider_study_doc))
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                // The listener is read at tap time, so one set after init is still used.
                listener?.onWebUrlClick("https://web.app.example/grammy/my-doc")
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colours the tappable text and removes the default link underline.
                ds.color = ContextCompat.getColor(itemContext, R.color.color_28bea0)
                ds.isUnderlineText = false
            }
        }
        /**
         * Both spans cover offsets 3 to 7, which is four characters; the string must be at least 7
         * characters long or setSpan throws.
         */
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickSpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        studyDoc.text = spannableString
        /**
         * Without LinkMovementMethod, the ClickableSpan would receive no taps.
         */
        studyDoc.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bind(data: HeaderData?) {
        val config = ListenConfigLauncher.getConfig(itemContext)
        studyDoc.visibility = if (config.recommendOption) View.VISIBLE else View.GONE
    }

}
