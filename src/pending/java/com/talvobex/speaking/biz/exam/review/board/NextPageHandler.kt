package com.talvobex.speaking.biz.exam.review.board

import android.widget.Toast
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.review.ReviewSession

internal class NextPageHandler(
    private val pageSize: Int,
    private val impl: ReviewMessageBoardImpl,
    private val runtime: ReviewSession
) : (Page<ExamApi.Question>) -> Unit {

    override fun invoke(page: Page<ExamApi.Question>) {

        // An empty page counts as the end; the empty check is required
        // because objects[0] is read below.
        if (page.objects.isEmpty()) {

            Toast.makeText(impl.host.context, "没有更多了", Toast.LENGTH_SHORT).show()

        } else {

            // The page is set before its first question is copied, so showQuestion sees both
            // updated.
            runtime.page = page

            runtime.question.copy(page.objects[0])

            impl.host.showQuestion(runtime)
        }
    }
}
