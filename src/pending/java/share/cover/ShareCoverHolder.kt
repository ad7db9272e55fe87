/*
 * Component that shows a share cover by decoding the image file at the view model's coverPath into
 * the inflated layout's image view.
 */
package share.cover

import android.content.Context
import android.graphics.BitmapFactory
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.post.graduate.checkin.share.components.cover.VModelShareCover
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateComponentShareCoverBinding
import app.resource.PostLayoutIds
import app.view.BaseComponent

class ShareCoverHolder(
    context: Context,
    parent: ViewGroup
) : BaseComponent<VModelShareCover>(
    context,
    parent,
    itemView = inflate(parent, PostLayoutIds.biz_post_graduate_component_share_cover)
) {

    private val binding = BizPostGraduateComponentShareCoverBinding.bind(getViewRoot())

    override fun bindViewModel(viewModel: VModelShareCover) {
        // Decoding happens on the calling thread at each bind; if the file can't be decoded,
        // decodeFile returns null and the image is cleared.
        binding.shareCoverIv.setImageBitmap(BitmapFactory.decodeFile(viewModel.coverPath))
    }

}
