/*
 * Combines an optional banner, listen training progress and user settings into one TrainBundle,
 * through a function object that can be passed wherever a three-argument lambda is expected.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.UserSetting

internal object ListenCarefullyBundleFactory : (

    AdvBanner?,
    ExtensiveTrainProgress,
    UserSetting,
) -> ExtensiveReviewViewModel.TrainBundle  {
    /**
     * Arguments pass through in order and unchanged, so a null banner stays null in the bundle.
     */
    override fun invoke(banner: AdvBanner?, progress: ExtensiveTrainProgress, userSetting: UserSetting): ExtensiveReviewViewModel.TrainBundle = ExtensiveReviewViewModel.TrainBundle(banner, progress, userSetting)
}
