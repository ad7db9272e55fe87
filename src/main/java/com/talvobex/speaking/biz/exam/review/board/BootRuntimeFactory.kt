/*
 * Combines six fetched results into one review session for the board. It first calls copy with the
 * topic on the board's shared question object. It then either refreshes the session given at
 * construction or, when that is null, builds a new one. Both paths hand over the same setting,
 * converted signature, shared question, page, user detail, permission and progress.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.chat.api.ChatApi
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.utils.SignUtils
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail

internal class BootRuntimeFactory(
    private val impl: ReviewMessageBoardImpl,
    private val runtime: ReviewSession?,
    private val setting: PartnersApi.UserSetting
) : (
    ChatApi.Signatures,
    Page<ExamApi.Question>,
    UserDetail,
    ExamApi.Question,
    SelvoDexApi.UserUgcPermission,
    ExamApi.TopicProgress
) -> ReviewSession {

    override fun invoke(
        signatures: ChatApi.Signatures,
        page: Page<ExamApi.Question>,
        detail: UserDetail,
        topic: ExamApi.Question,
        userUgcPermission: SelvoDexApi.UserUgcPermission,
        topicProgress: ExamApi.TopicProgress
    ): ReviewSession {

        impl.question.copy(topic)

        // With an existing session, the same instance is updated in place and returned; a new
        // session is built only when none was given.
        return if (runtime != null) {

            runtime.update(
                setting,
                SignUtils.convertSign(signatures.key, signatures.signature),
                impl.question,
                page,
                detail,
                userUgcPermission,
                topicProgress
            )

            runtime
        } else {

            // Only this branch passes impl.host, which the update call does not take.
            ReviewSession(
                impl.host, setting,
                SignUtils.convertSign(signatures.key, signatures.signature),
                impl.question, page, detail,
                userUgcPermission,
                topicProgress
            )
        }
    }
}
