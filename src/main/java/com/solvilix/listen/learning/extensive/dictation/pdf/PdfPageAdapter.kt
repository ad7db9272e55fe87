/*
 * Shows rendered PDF pages as image rows and ends the list with one footer row. The row type comes
 * only from the position, with the last item always being the footer, so ViewModel.type is never
 * read. Each page image is sized to an A4 aspect ratio taken from the screen size rather than the
 * bitmap's own size. The footer text depends on the total item count, which includes the footer
 * itself.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import app.ui2.EmptyStateRecyclerAdapter
import app.ui2.EmptyStateRecyclerAdapter.ItemClickListener
import app.ui2.EmptyStateRecyclerAdapter.ItemViewHolder
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R

class PdfPageAdapter constructor(context: Context) :
    EmptyStateRecyclerAdapter<ItemClickListener, PdfPageAdapter.ViewModel>(context) {

    companion object {
        const val TYPE_PAGE = 1
        const val TYPE_FOOTER = 2
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The last position is the footer whatever its ViewModel holds, so page items must come
        // before it.
        return if (position == items.size - 1) TYPE_FOOTER else TYPE_PAGE
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        return if (viewType == TYPE_PAGE) {
            val layout = R.layout.layout_extensive_daily_dictation_pdf_page_item
            val itemView = LayoutInflater.from(context).inflate(layout, parent, false)
            PageViewHolder(itemView)
        } else {
            val layout = R.layout.layout_extensive_daily_dictation_pdf_footer
            val itemView = LayoutInflater.from(context).inflate(layout, parent, false)
            FooterViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_PAGE) {
            (holder as PageViewHolder).bindBitmap(items[position].bitmap!!)
        } else {
            // Items include the footer: 9 pages give 10 items and the end-of-list text, while 10
            // pages give 11 items and the text saying only 10 pages can be previewed.
            val text = if (items.size <= 10) "到底了～" else "最多只能预览10页，请使用其他软件打开～"
            (holder as FooterViewHolder).bindText(text)
        }
    }

    inner class FooterViewHolder(itemView: View) : ItemViewHolder(itemView) {
        fun bindText(text: String) {
            itemView.findViewById<TextView>(R.id.tv_foot).text = text
        }
    }


    inner class PageViewHolder(itemView: View) : ItemViewHolder(itemView) {

        fun bindBitmap(bitmap: Bitmap) {
            //按A4纸宽高比(1:1.414)计算尺寸,竖屏时宽度适应屏幕,横屏时高度适应屏幕
            val wPx = context.resources.displayMetrics.widthPixels
            val hPx = context.resources.displayMetrics.heightPixels

            // On a 1080x2340 portrait screen the height is 1080*1.414 = 1527 and the width is
            // 1080. On a 2340x1080 landscape screen the height is 1080 and the width is 1080/1.414
            // = 763.
            val height = if (wPx < hPx) {
                (wPx * 1.414).toInt()
            } else {
                hPx
            }
            // On a square screen neither branch scales, so the width and height both equal the
            // screen side.
            val width = if (wPx > hPx) {
                (hPx / 1.414).toInt()
            } else {
                wPx
            }
            itemView.findViewById<ImageView>(R.id.pdf_page_iv).layoutParams =FrameLayout.LayoutParams(width, height)
            itemView.findViewById<ImageView>(R.id.pdf_page_iv).setImageBitmap(bitmap)
        }
    }

    /**
     * Pages are built with the defaults, so type is TYPE_PAGE; PdfView sets TYPE_FOOTER for the
     * footer, but the adapter does not read it.
     */
    data class ViewModel(val bitmap: Bitmap? = null, val type: Int = TYPE_PAGE)
}
