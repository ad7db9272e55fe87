/*
 * Posts each banner the flow emits to the view model's member-banner holder, wrapped as a success;
 * an error in the flow is thrown to its collector instead, so none is posted.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.AdvBanner
import kotlinx.coroutines.flow.FlowCollector

internal class MemberBannerCollector(viewModel: ExtensiveReviewViewModel) : FlowCollector<AdvBanner> {
    private val viewModel: ExtensiveReviewViewModel = viewModel
    override suspend fun emit(value: AdvBanner) {
        emitBanner(value)
    }  
    suspend fun emitBanner(banner: AdvBanner) {
        viewModel.memberBannerMutable.postValue(Result.Success(banner))
    }
}
