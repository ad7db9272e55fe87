/*
 * Maps PaperSets into VModelPaperHome by copying title, id and level, building a colored count
 * label and adding guideVideo fields with a fixed 使用引导 label.
 */
package app.exam.paperhome

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import com.solvilix.listen.R
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.paper.home.components.paperhome.VModelPaperHome

fun PaperSets.toPaperHomeModel(context: Context): VModelPaperHome {
    return VModelPaperHome(
        title,
        id,
        level,
        buildSpannedString {
            append("共")
            // Records where the number starts so that only " N " is colored. For paperAmount 12
            // the text is 共 12 套 and the span covers indices 1 to 5. Its exclusive end keeps the 套
            // appended afterwards uncolored.
            val start = length
            val color = context.getColorCompat(R.color.color_base_text1)
            append(" $paperAmount ")
            setSpan(ForegroundColorSpan(color), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append("套")
        },
        guideVideo.title,
        guideVideo.videoUrls,
        guideVideo.coverImageUrls,
        "使用引导",
        guideVideo.description,
        guideVideo.title
    )
}
