/*
 * Combines an optional banner, speak training progress and speak user settings into one
 * SpeakTrainBundle, through a function object usable as a three-argument lambda.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.SpeakUserSetting

internal object SpeakCarefullyBundleFactory : (

    AdvBanner?,
    ExtensiveSpeakTrainProgress,
    SpeakUserSetting,
) -> ExtensiveReviewViewModel.SpeakTrainBundle  {
    /**
     * Arguments pass through in order and unchanged.
     */
    override fun invoke(banner: AdvBanner?, progress: ExtensiveSpeakTrainProgress, userSetting: SpeakUserSetting): ExtensiveReviewViewModel.SpeakTrainBundle = ExtensiveReviewViewModel.SpeakTrainBundle(banner, progress, userSetting)
}
