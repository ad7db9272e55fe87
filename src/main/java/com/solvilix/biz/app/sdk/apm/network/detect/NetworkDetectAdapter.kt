/*
 * Keeps its own list of Items, each pairing an address with a result text that the setters
 * overwrite, and binds both into each row. The setters change only the Item, so a row redraws only
 * after the caller notifies the adapter, for example with setItems or notifyItemChanged.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.R

/**
 * The rows of the network check: each address's name and what its request has given so far.
 */
class NetworkDetectAdapter : RecyclerView.Adapter<NetworkDetectAdapter.ViewHolder>() {

    class Item(val url: String, var result: String) {

        /** The request has started. */
        fun markDone() {
            result = "检测中"
        }

        fun setError(message: String?) {
            // A null message is printed as the word null.
            result = "请求失败 $message"
        }

        /**
         * e.g. setDuration(120) shows 120ms.
         */
        fun setDuration(duration: Long) {
            result = "${duration}ms"
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val domain: TextView = view.findViewById(R.id.network_detect_domain)
        val result: TextView = view.findViewById(R.id.network_detect_result)
    }

    private val items = mutableListOf<Item>()

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so it reflects every later setItems.
     */
    fun getItems(): List<Item> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_app_sdk_network_detect_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.domain.text = items[position].url
        holder.result.text = items[position].result
    }

    override fun getItemCount(): Int = items.size
}
