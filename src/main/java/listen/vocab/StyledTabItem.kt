/*
 * Tab item that carries, besides its name, the ItemSizes that ExplanationTabView reads when it
 * binds the tab.
 */
package listen.vocab

import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment
import com.solvilix.ui.cview.tablayout.TabAdapter

class StyledTabItem(name: CharSequence, val styles: ExtensiveVocabExplanationsFragment.ItemSizes) :
    TabAdapter.TabItem(name)
