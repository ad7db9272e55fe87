package com.talvobex.speaking.biz.exam.review.board

import rx.Subscriber

class SaveSubscriber(
    private val impl: ReviewMessageBoardImpl
) : Subscriber<Boolean>() {

    /**
     * The progress dialog is dismissed first on every path, both success and failure.
     */
    override fun onNext(next: Boolean) {

        impl.host.dismissProgressDialog()

        if (next) {

            impl.runtime.host.showToast("保存成功")

        } else {

            impl.runtime.host.showToast("保存失败")
        }
    }

    override fun onError(e: Throwable?) {

        impl.host.dismissProgressDialog()

        impl.runtime.host.showToast("保存失败")
    }

    override fun onCompleted() {
    }
}
