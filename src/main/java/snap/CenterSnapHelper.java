/*
 * Snaps a vertical or horizontal RecyclerView so that the item closest to the container's center
 * ends up centered. Positions are measured through getChildStart, getChildSpan and distanceToEnd,
 * which remove the extra third-of-height spacing given to the first and last items. As a result,
 * those items are centered by their content. On a fling, findTargetSnapPosition turns the fling
 * distance into a count of positions by dividing it by the average span per item from
 * getDistancePerChild. attachToRecyclerView must run before any snap work, since the spacing
 * helpers read the stored RecyclerView.
 */
package snap;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {

    /**
     * Created from the first layout manager passed in and reused on every later call.
     */
    @Nullable
    private OrientationHelper horizontalHelper;
    @Nullable
    private OrientationHelper verticalHelper;

    /**
     * Set in attachToRecyclerView and read by the spacing helpers for adapter positions, item
     * count and measured height.
     */
    private RecyclerView recyclerView;

    /**
     * Returns the average span per adapter position of the attached children, from the lowest
     * position to the highest. For example, positions 3 to 6 spanning pixels 100 to 900 give 800 /
     * 4 = 200. Falls back to 1 when nothing is attached, no child has a position, or the span is
     * zero.
     */
    private float getDistancePerChild(LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1F;
        }

        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; ++i) {
            final View child = layoutManager.getChildAt(i);
            final int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1F;
        }

        // Taking the min and max over both end views works whichever of them lies nearer the
        // start.
        final int start = Math.min(getChildStart(minPosView, helper), getChildStart(maxPosView, helper));
        final int end = Math.max(distanceToEnd(helper, minPosView), distanceToEnd(helper, maxPosView));
        final int distance = end - start;
        if (distance == 0) {
            return 1F;
        }

        return 1F * distance / (maxPos - minPos + 1);
    }

    /**
     * Positive when the child's center lies past the container's center. With clipToPadding, the
     * container center is the middle of the padded area: start 0 and total space 1200 give 600, so
     * a child starting at 500 with span 300 (center 650) yields 50.
     */
    private int distanceToCenter(LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        final int childCenter = getChildStart(targetView, helper) + getChildSpan(targetView, helper) / 2;
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    /**
     * Asks SnapHelper for the fling's travel in pixels on each axis, keeps the one with the larger
     * magnitude and divides it by the per-item span. For example, 1000 pixels over 200 per item
     * rounds to a jump of 5 positions. A non-positive span means no jump.
     */
    private int calculateScrollDistance(LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        final int[] out = calculateScrollDistance(velocityX, velocityY);
        final float distancePerChild = getDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        final int distance = Math.abs(out[0]) > Math.abs(out[1]) ? out[0] : out[1];
        return Math.round(distance / distancePerChild);
    }

    /**
     * Picks the attached child whose adjusted center is nearest the container center. On a tie,
     * the earlier child is kept because the comparison is strict.
     */
    @Nullable
    private View findCenterView(LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        int minDistance = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; ++i) {
            final View child = layoutManager.getChildAt(i);
            final int childCenter = getChildStart(child, helper) + getChildSpan(child, helper) / 2;
            final int distance = Math.abs(childCenter - containerCenter);

            if (distance < minDistance) {
                minDistance = distance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    // the first and last items carry a third of the list height as extra spacing, which is excluded here
    private int distanceToEnd(OrientationHelper helper, View view) {
        final int itemPosition = recyclerView.getChildAdapterPosition(view);
        final int height = recyclerView.getMeasuredHeight();
        // Integer division, the same height / 3 that SpacingDecoration adds, so the two must stay
        // in step; a height of 1000 gives 333.
        final int padding = height / 3;

        // Only the last item is trimmed here; the first item's spacing lies before it and is
        // handled in getChildStart.
        if (itemPosition == recyclerView.getAdapter().getItemCount() - 1) {
            return helper.getDecoratedEnd(view) - padding;
        } else {
            return helper.getDecoratedEnd(view);
        }
    }

    private int getChildSpan(@NonNull View view, OrientationHelper helper) {
        final int itemPosition = recyclerView.getChildAdapterPosition(view);
        final int height = recyclerView.getMeasuredHeight();
        final int padding = height / 3;

        // With one item, position 0 is also the last and only this branch runs. That matches
        // SpacingDecoration, which gives such an item top spacing only.
        if (itemPosition == 0) {
            return helper.getDecoratedMeasurement(view) - padding;
        } else if (itemPosition == recyclerView.getAdapter().getItemCount() - 1) {
            return helper.getDecoratedMeasurement(view) - padding;
        } else {
            return helper.getDecoratedMeasurement(view);
        }
    }

    private int getChildStart(@NonNull View view, OrientationHelper helper) {
        final int itemPosition = recyclerView.getChildAdapterPosition(view);
        final int height = recyclerView.getMeasuredHeight();
        final int padding = height / 3;

        // The first item's content starts after its top spacing, so the spacing is added to its
        // decorated start.
        if (itemPosition == 0) {
            return helper.getDecoratedStart(view) + padding;
        } else {
            return helper.getDecoratedStart(view);
        }
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Set before super, whose snap of the views already laid out reads adapter positions and
        // height through the spacing helpers.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns the pixels to scroll on x and y to center the target; an axis that cannot scroll
     * gets 0.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(LayoutManager layoutManager) {
        // Vertical is checked first, so a layout manager that scrolls both ways is snapped by its
        // vertical centers only.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }

        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }

        return null;
    }

    @Override
    public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
        // The direction toward the last item is needed below, and only a ScrollVectorProvider can
        // give it.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        final RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        final PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int hDeltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = calculateScrollDistance(layoutManager, getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative vector means higher positions lie in the negative direction, as in a
            // reversed layout, so the jump's sign is flipped.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }

        int vDeltaJump = 0;
        if (layoutManager.canScrollVertically()) {
            vDeltaJump = calculateScrollDistance(layoutManager, getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }

        int deltaJump = 0;
        if (layoutManager.canScrollVertically()) {
            deltaJump = vDeltaJump;
        } else if (layoutManager.canScrollHorizontally()) {
            deltaJump = hDeltaJump;
        }

        // NO_POSITION tells SnapHelper not to run its own snap scroll for this fling.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // Clamped to the adapter range; for example, current 8, jump 5 and 10 items give 13, which
        // is clamped to 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }
}
