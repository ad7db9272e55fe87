/*
 * Builds a VModelSharePanel in which only awardLabel is URL-decoded, so "a%20b" becomes "a b".
 */
@file:JvmName("SharePanelFactory")

package share.card

import com.solvilix.biz.post.graduate.checkin.share.components.panel.VModelSharePanel
import java.net.URLDecoder

fun createPanel(
    awardUrl: String,
    awardLabel: String,
    awardIconUrl: String,
    hasAward: Boolean,
): VModelSharePanel {
    // Malformed escapes such as "%zz" throw IllegalArgumentException.
    val label = URLDecoder.decode(awardLabel, "UTF-8")
    return VModelSharePanel(hasAward, awardUrl, label, awardIconUrl)
}
