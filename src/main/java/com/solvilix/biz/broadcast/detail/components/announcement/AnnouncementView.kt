/*
 * Inflates the announcement layout into root, where it stays hidden until setupConfigs shows it.
 */
package com.solvilix.biz.broadcast.detail.components.announcement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentAnnouncementBinding

/**
 * 直播公告: 有公告才显示, 点关闭收起
 */
class AnnouncementView(context: Context, root: ViewGroup) {

    private val binding = BizBroadcastComponentAnnouncementBinding.inflate(LayoutInflater.from(context), root, true)

    init {
        // Starts GONE so nothing shows before a config arrives; the close button hides it again.
        binding.root.visibility = View.GONE
        binding.announcementIvClose.setOnClickListener { binding.root.visibility = View.GONE }
    }

    /**
     * A later config with isVisible true shows the announcement again, even after it was closed.
     */
    fun setupConfigs(config: AnnouncementConfig) {
        binding.announcementTvText.text = config.text
        binding.root.setVisible(config.isVisible)
    }
}
