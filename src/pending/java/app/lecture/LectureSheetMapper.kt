/*
 * Maps each lecture sheet in a wrapper to a view model with its title, URLs and an icon. The icon
 * is chosen from the first URL's path extension: a .pdf path gets the PDF icon, and every other
 * case, including an empty URL list, gets the zip icon.
 */
@file:JvmName("LectureSheetMapper")

package app.lecture

import android.content.Context
import android.graphics.drawable.Drawable
import app.resources2.DrawableIds
import com.solvilix.biz.base.ktx.getDrawableRes
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.lecture.components.sheets.VModelLectureSheet
import java.net.URL
import java.util.regex.Pattern

fun LectureSheetWrapper.toViewModels(context: Context): List<VModelLectureSheet> {
    return objects.map {
        VModelLectureSheet(
            title = it.title,
            fileUrls = it.urls,
            icon = resolveIcon(context, it.urls)
        )
    }
}

private fun resolveIcon(context: Context, fileUrls: List<String>): Drawable {
    // Only the all-lowercase and all-uppercase spellings match, so a path ending .Pdf falls
    // through to the zip icon.
    val zipPattern = Pattern.compile("^.*?\\.(zip|ZIP)$")
    val pdfPattern = Pattern.compile("^.*?\\.(pdf|PDF)$")
    if (fileUrls.isEmpty()) {
        return context.getDrawableRes(DrawableIds.biz_exam_plan_icon_lecture_sheets_zip)
    }
    // URL throws MalformedURLException for a string without a known protocol. The path excludes
    // the query, so a URL ending notes.PDF?v=2 gives a path ending notes.PDF, which matches
    // pdfPattern.
    val path = URL(fileUrls[0]).path
    return when {
        zipPattern.matcher(path).find() -> context.getDrawableRes(DrawableIds.biz_exam_plan_icon_lecture_sheets_zip)
        pdfPattern.matcher(path).find() -> context.getDrawableRes(DrawableIds.biz_exam_plan_icon_lecture_sheets_pdf)
        else -> context.getDrawableRes(DrawableIds.biz_exam_plan_icon_lecture_sheets_zip)
    }
}
