/*
 * Reports a member banner failure by posting it as Result.Error to memberBannerMutable.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result

internal fun ExtensiveReviewViewModel.onMemberBannerError(e: Throwable) {
    memberBannerMutable.postValue(Result.Error(e))
}
