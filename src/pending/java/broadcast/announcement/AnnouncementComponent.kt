/*
 * Shows an announcement banner whose visibility and text come from a VModelAnnouncement. Tapping
 * close hides it and stores false under the view model's preference key. bindAnnouncement has to
 * run before any close tap, because the handler reads mViewModel.
 */
package broadcast.announcement

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.view.BaseComponent
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.putBoolean
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentAnnouncementBinding
import com.solvilix.biz.broadcast.detail.components.announcement.VModelAnnouncement
import res.ResourceLayouts

class AnnouncementComponent(context: Context, parent: ViewGroup) :
    BaseComponent<VModelAnnouncement>(context, parent, view = parent.inflate(ResourceLayouts.biz_broadcast_component_announcement)) {

    private val binding = BizBroadcastComponentAnnouncementBinding.bind(viewRoot)

    override fun onBind() {
        binding.announcementIvClose.setOnClickListener {
            viewRoot.visibility = View.GONE
            context.putBoolean(mViewModel.spKey, false)
        }
    }

    override fun bindAnnouncement(viewModel: VModelAnnouncement) {
        mViewModel = viewModel
        viewRoot.setVisible(viewModel.isVisible)
        // A blank description, including one that is only whitespace, hides just the text view;
        // the banner still follows isVisible.
        if (viewModel.desc.isBlank()) {
            binding.announcementTvText.visibility = View.GONE
        } else {
            binding.announcementTvText.text = viewModel.desc
            binding.announcementTvText.visibility = View.VISIBLE
        }
    }

    /**
     * This is lateinit, so reading it before bindAnnouncement throws.
     */
    private lateinit var mViewModel: VModelAnnouncement
}
