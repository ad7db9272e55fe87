/*
 * Binds a unit header row above its chapters, loading the unit icon through the activity's shared
 * Glide request manager and showing the unit's title and description. Header passes the width10
 * dimension as the second RenderItem argument.
 */
package com.talvobex.speaking.biz.selvodex.unit

import com.solvilix.listen.R
import app.list.BindViewHolder
import app.list.RenderItem
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexUnitBinding
import com.talvobex.speaking.utils.ApplicationHolder
import com.solvilix.biz.common.glide.GlideHelper

class UnitRenderer(binding: ItemSelvoDexUnitBinding) : BindViewHolder<ItemSelvoDexUnitBinding, UnitRenderer.Header>(binding) {

    @BindRenderer(UnitRenderer::class)
    data class Header(
        val unit: SelvoDexApi.SelvoDexUnit,
        val glideCookie: RequestManager
    ) : RenderItem(
        0, ApplicationHolder.getDimenPixelSize(R.dimen.width10), 0, 0
    )

    override fun onBind(data: Header) {
        /**
         * The request manager comes from the activity's Glide.with(this), so the load follows the
         * activity's lifecycle.
         */
        GlideHelper.with(data.glideCookie)
            .load(data.unit.iconUrl)
            .into(binding.emoji)
            .start()

        binding.title.text = data.unit.title
        binding.subtitle.text = data.unit.description
    }
}
