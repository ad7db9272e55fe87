/*
 * Reports the first visible adapter position of a RecyclerView to onPositionChanged, once for each
 * change of position. Scroll-state changes record whether the user is dragging, check the position
 * when scrolling stops and send an analytics event when a drag begins. onScrolled checks only
 * during a drag, so fling and programmatic scrolling are reported once the list is at rest.
 */
package listen.vocab

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.analytics.EventTracker

class PositionScrollListener(private val onPositionChanged: (Int) -> Unit) :
    RecyclerView.OnScrollListener() {

    private var lastPosition = RecyclerView.NO_POSITION
    private var isDragging = false

    private fun notifyPositionChanged(view: RecyclerView) {
        val firstVisiblePosition = findFirstVisiblePosition(view)
        // lastPosition starts at NO_POSITION (-1), so the first valid position is always reported,
        // and negative positions are never passed on.
        if (lastPosition != firstVisiblePosition && firstVisiblePosition >= 0) {
            lastPosition = firstVisiblePosition
            onPositionChanged(firstVisiblePosition)
        }
    }

    private fun findFirstVisiblePosition(view: RecyclerView): Int {
        // Any layout manager that is not a LinearLayoutManager makes this cast throw.
        val llm = view.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = llm.findFirstVisibleItemPosition()
        return if (firstVisibleItemPosition >= 0) firstVisibleItemPosition else RecyclerView.NO_POSITION
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        isDragging = (newState == RecyclerView.SCROLL_STATE_DRAGGING)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPositionChanged(recyclerView)
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventTracker.getInstance()
                .event("Listen_WordDetail_Click")
                .param("icon_name", "页面滑动")
                .send()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!isDragging) return
        notifyPositionChanged(recyclerView)
    }

}
