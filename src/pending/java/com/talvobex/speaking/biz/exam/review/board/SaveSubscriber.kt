package com.talvobex.speaking.biz.exam.review.board

import rx.Subscriber

class SaveSubscriber(
    private val impl: ReviewMessageBoardImpl
) : Subscriber<Boolean>() {

    /**
     * Host reset runs first on every path, both success and failure.
     */
    override fun onNext(next: Boolean) {

        impl.host.reset()

        if (next) {

            impl.mRuntime.host.showToast("保存成功")

        } else {

            impl.mRuntime.host.showToast("保存失败")
        }
    }

    override fun onError(e: Throwable?) {

        impl.host.reset()

        impl.mRuntime.host.showToast("保存失败")
    }

    override fun onCompleted() {
    }
}
