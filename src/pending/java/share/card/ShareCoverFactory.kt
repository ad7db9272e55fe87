/*
 * Wraps an image path in a VModelShareCover for Java callers.
 */
@file:JvmName("ShareCoverFactory")

package share.card

import com.solvilix.biz.post.graduate.checkin.share.components.cover.VModelShareCover

fun createCover(path: String): VModelShareCover {
    return VModelShareCover(path)
}
