/*
 * Renders every item of a RecyclerView that uses a LinearLayoutManager into one tall bitmap. The
 * list is scrolled to the top, and after 200ms each position is drawn into its own bitmap. Before
 * each next item is drawn, that item is scrolled to the top and the code waits 100ms. When the
 * last item is done, the item bitmaps are stacked top to bottom and recycled, and the result is
 * delivered. The callback receives null when nothing was captured.
 */
package com.talvobex.speaking.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SnapshotUtils {

    companion object {

        /**
         * Captures one position and then schedules the next through postDelayed on root. The
         * shared bitmaps list accumulates across these steps until the callback receives it.
         */
        private fun captureItems(
            root: View,
            layout: LinearLayoutManager,
            bitmaps: MutableList<Bitmap>,
            position: Int,
            limit: Int,
            callback: (List<Bitmap>) -> Unit
        ) {
            // If the item at this position has no view yet, the capture ends with an empty list.
            val view = layout.findViewByPosition(position)
            if (view == null) {
                bitmaps.forEach { it.recycle() }
                bitmaps.clear()
                callback(bitmaps)
                return
            }
            val width = view.width
            val height = view.height
            if (width <= 0 || height <= 0) {
                return
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val drawable = view.background
            if (drawable is ColorDrawable && drawable.color != Color.TRANSPARENT) {
                canvas.drawColor(drawable.color)
            }
            view.draw(canvas)
            bitmaps.add(bitmap)
            val next = position + 1
            // With limit 3, positions 0, 1 and 2 are captured; after position 2, next is 3, and
            // the callback runs.
            if (next >= limit) {
                callback(bitmaps)
            } else {
                // Puts the next item at the top so it has a view by the time the delayed call runs
                // findViewByPosition.
                layout.scrollToPositionWithOffset(next, 0)
                root.postDelayed({ captureNext(root, layout, bitmaps, next, limit, callback) }, 100)
            }
        }

        private fun startCapture(
            view: RecyclerView,
            layout: LinearLayoutManager,
            bitmaps: MutableList<Bitmap>,
            i: Int,
            callBack: (Bitmap?) -> Unit
        ) {
            try {
                captureItems(view, layout, bitmaps, 0, i) {
                    // Runs first in the final step, so the list is back at the top whether or not
                    // a bitmap is produced.
                    layout.scrollToPosition(0)
                    if (bitmaps.isEmpty()) {
                        callBack(null)
                        return@captureItems
                    }
                    val width = view.width
                    // The heights are summed as Long and then narrowed to Int. For example, items
                    // of 300, 500 and 200 px give a 1000 px tall bitmap.
                    val totalHeight = bitmaps.sumOf { it.height.toLong() }.toInt()
                    // The width comes from the RecyclerView, and each item is drawn at x=0 below
                    // the previous one.
                    val bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    var top = 0
                    bitmaps.forEach {
                        canvas.drawBitmap(it, 0f, top.toFloat(), null)
                        top += it.height
                        // Each item bitmap is recycled once it has been copied, so only the
                        // combined bitmap is left for the caller.
                        it.recycle()
                    }
                    callBack(bitmap)
                }
            } catch (e: Throwable) {
                callBack(null)
            }
        }

        private fun captureNext(
            root: View,
            layout: LinearLayoutManager,
            bitmaps: MutableList<Bitmap>,
            position: Int,
            limit: Int,
            callback: (List<Bitmap>) -> Unit
        ) {
            captureItems(root, layout, bitmaps, position, limit, callback)
        }

        /**
         * With no adapter or zero items, limit is 0. No view exists at position 0, so the first
         * step ends with an empty list and the callback receives null.
         */
        fun snapshot(view: RecyclerView, callBack: (Bitmap?) -> Unit) {
            val limit = view.adapter?.itemCount ?: 0
            val bitmaps = mutableListOf<Bitmap>()
            // The list must use a LinearLayoutManager; any other layout manager makes this cast
            // throw.
            val layout = view.layoutManager as LinearLayoutManager
            layout.scrollToPositionWithOffset(0, 0)
            view.postDelayed({ startCapture(view, layout, bitmaps, limit, callBack) }, 200)
        }
    }
}
