/*
 * Tab adapter that inflates one view per tab from layoutRes and fills it from a StyledTabItem: its
 * title, its selected state, and a text size taken from its styles.
 */
package listen.vocab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.ui.cview.tablayout.TabAdapter

class ExplanationTabView(
    context: Context,
    private val layoutRes: Int = R.layout.extensive_vocab_explanation_tab
) : TabAdapter<StyledTabItem>(context) {

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return layoutInflater.inflate(layoutRes, parent, false)
    }

    override fun bindView(root: View, data: StyledTabItem) {
        // The root of layoutRes must be a TextView, or this cast throws ClassCastException.
        val view = root as TextView
        view.text = data.title
        view.setSelected(data.isSelected)
        // The Kotlin textSize setter treats this value as sp.
        view.textSize = data.styles.startInset
    }

}
