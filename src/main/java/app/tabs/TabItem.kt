package app.tabs

import com.solvilix.ui.cview.tablayout.TabAdapter

/**
 * tab item
 *
 */
class TabItem(private val tabId: String, name: CharSequence) : TabAdapter.TabItem(name)
