/*
 * Holds an enabled flag (initially false) and an optional course and campaign (initially null),
 * all with private setters.
 */
package com.solvilix.listen.home.main.album.view.adapter

import com.solvilix.listen.common.model.ExtensiveCampaign
import com.solvilix.listen.common.model.ExtensiveCourse

class ExtensiveAlbumInfo {
    var enabled = false
        private set
    /** 双师精听 */
    var course: ExtensiveCourse? = null
        private set
    /** 泛听挑战 */
    var campaign: ExtensiveCampaign? = null
        private set
}
