/*
 * Binds one selectable word-definition row: the item's icon and text, a border colour for selected
 * or unselected, and which of two labels, before or after, is visible. DefinitionItem carries that
 * state with mutable selected, before and after flags, so callers change the flags and rebind the
 * row to update it. The BindRenderer annotation ties the item type to this renderer.
 */
package com.solvilix.listen.learning.paragraph.renderer

import android.graphics.Color
import android.view.View
import app.list.render.BaseRenderer
import app.list.render.IdentifiedItem
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.databinding.ItemDefinitionChooseBinding

/**
 * 选择单词释义
 */
class ChooseDefinitionRenderer(binding:ItemDefinitionChooseBinding) : BaseRenderer<ItemDefinitionChooseBinding, ChooseDefinitionRenderer.DefinitionItem>(binding){

    /**
     * Computed once per renderer on first use, so a day/night switch while this instance lives
     * keeps the colour chosen then; night mode gives a transparent unselected border.
     */
    private val unSelectedColor by lazy {
        if(DayNightModeUtils.shouldUseNightMode()) {
            Color.TRANSPARENT
        }else {
            Color.parseColor("#F2F3F5")
        }
    }

    override fun onBind(data: DefinitionItem) {
        if(data.isSelected()){
            binding.containerRoot.setBorderColor(Color.parseColor("#28BEA0"))
        }else {
            binding.containerRoot.setBorderColor(unSelectedColor)
        }
        binding.ivDefinitionIcon.setImageResource(data.getIconRes())
        binding.tvDefinition.text = data.getDefinition()

        // The three checks run in order: if both flags are set, the after branch runs last and
        // wins, so only tvAfter shows; with neither set both labels are hidden, which also resets
        // visibility left from a recycled row.
        if (data.isShowBefore()){
            binding.tvBefore.visibility = View.VISIBLE
            binding.tvAfter.visibility = View.GONE
        }

        if (data.isShowAfter()){
            binding.tvBefore.visibility = View.GONE
            binding.tvAfter.visibility = View.VISIBLE
        }

        if (!data.isShowAfter() && !data.isShowBefore()){
            binding.tvBefore.visibility = View.GONE
            binding.tvAfter.visibility = View.GONE
        }

    }

    /**
     * The flags are vars with setters while icon and definition are fixed, so one item can be
     * reselected or relabelled in place.
     */
    @BindRenderer(ChooseDefinitionRenderer::class)
    class DefinitionItem (

        private val iconRes: Int,
        private val definition: String,
        private var isSelected: Boolean = false,
        private var isShowBefore: Boolean = false,
        private var isShowAfter: Boolean = false
    ) : IdentifiedItem() {

        fun isShowAfter(): Boolean {
            return isShowAfter
        }

        fun isShowBefore(): Boolean {
            return isShowBefore
        }

        fun getDefinition(): String {
            return definition
        }

        fun getIconRes(): Int {
            return iconRes
        }
        /**
         *is selected
         *
         */
        fun isSelected(): Boolean {
            return isSelected
        }

        fun setShowAfter(showAfter: Boolean) {
            isShowAfter = showAfter
        }

        fun setShowBefore(showBefore: Boolean) {
            isShowBefore = showBefore
        }

        fun setSelected(selected: Boolean) {
            isSelected = selected
        }




    }
}
