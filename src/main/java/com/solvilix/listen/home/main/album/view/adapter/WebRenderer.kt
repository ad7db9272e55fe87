package com.solvilix.listen.home.main.album.view.adapter

import app.webview2.ListenWebController
import com.solvilix.listen.common.web.WebViewContainerRegistry
import com.solvilix.listen.databinding.ItemHomeWebBinding
import listen.list.TypedItem
import listen.list.TypedViewHolder

/**
 * 展示Web的UI
 */
class WebRenderer constructor(val binding: ItemHomeWebBinding) :
    TypedViewHolder<WebRenderer.WebData, HomeAlbumAdapter.HomeAlbumCallback>(binding.root) {

    // 标记当前加载的url
    private var currentUrl = "empty"

    private val webHelper by lazy {
        ListenWebController(binding.webView)

    }

    private fun loadWebUrl() {
        WebViewContainerRegistry.getInstance().register(webHelper.container)
    }


    fun reload() {
        webHelper.loadHomeUrl()
    }

    /**
     * Binding the same url again reloads the home page; a new url registers the container, whose
     * controller loads the home page when it is created, and records the url.
     */
    override fun bind(data: WebData) {
        if (data.url == currentUrl) {
            webHelper.loadHomeUrl()
        } else {
            loadWebUrl()
            currentUrl = data.url
        }
    }

    /**
     * View type 11 identifies this item in the typed list.
     */
    data class WebData(val url: String) : TypedItem(11)

}
