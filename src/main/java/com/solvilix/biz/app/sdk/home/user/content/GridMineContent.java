/*
 * Shows a titled grid of tappable cells, four per row, taken from cells appended to a builder as a
 * singly linked list. Each appended cell gets a unique negative id that is stored on the cell,
 * kept in a sparse map and set as its view id, so onClick can map a tapped view back to its cell
 * and run that cell's callback. buildItems walks the list, drops cells hidden by their visibility
 * mode or by teenager mode, and registers this fragment as each cell's observer. A cell whose
 * visibility changes, or an onRefresh that sees teenager mode flip, rebuilds the item list and
 * re-renders the whole grid.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.teenager.TeenagerModeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.solvilix.listen.R;
import app.mine.ui.MineActionListener;
import app.mine.ui.MineCallback;
import ui.base.BaseFragment;

public final class GridMineContent extends BaseFragment implements View.OnClickListener, Observer {

    private TextView titleView;
    private LinearLayout containerLayout;

    /**
     * The builder owns the cell list, id map, title and activity, and the content reads all of
     * them for its whole life.
     */
    private final GridMineBuilder builder;

    /**
     * Last teenager-mode value the item list was built for; onRefresh compares against it to avoid
     * needless re-renders.
     */
    private boolean teenagerMode;
    /**
     * Visible cells in list order; replaced on every rebuild and read by renderGrid.
     */
    private List<GridMineCell> items;

    public static class GridMineBuilder {

        protected final Activity activity;
        private final String title;
        private final SparseArrayCompat<GridMineCell> cells = new SparseArrayCompat<>();

        private GridMineCell head;
        private GridMineCell tail;

        /**
         * append pre-decrements this value, so the first cell gets id -2, the second -3, and so
         * on.
         */
        private int nextKey = -1;

        public GridMineBuilder(@NonNull Activity activity, @NonNull String title) {
            this.activity = activity;
            this.title = title;
        }

        /**
         * Rejects an id already in the map before linking, so a failed call leaves the list
         * untouched; otherwise links the cell at the tail, stamps its id and indexes it for click
         * lookup.
         */
        private GridMineBuilder putCell(final int id, @NonNull final GridMineCell cell) {
            if (cells.containsKey(id)) {
                throw new IllegalArgumentException("append same key twice: " + id);
            }

            // An empty list has no tail, so the first cell becomes both head and tail.
            if (tail == null) {
                tail = cell;
                head = cell;
            } else {
                tail.next = cell;
                tail = cell;
            }

            cell.id = id;

            cells.put(id, cell);

            return this;
        }

        @NonNull
        public GridMineBuilder append(@NonNull GridMineCell cell) {
            return putCell(--nextKey, cell);
        }

        @NonNull
        public GridMineContent build() {
            return new GridMineContent(this);
        }

    }

    public static class GridMineCell {

        /**
         * Link to the following appended cell; null on the tail.
         */
        private GridMineCell next;

        @IdRes
        private int id;
        private final CharSequence label;
        @DrawableRes
        private final int iconRes;

        @Deprecated
        public GridMineCell(@NonNull final String label, final @DrawableRes int iconRes, @NonNull final MineActionListener listener) {
            this((CharSequence) label, iconRes, (MineCallback) listener);
        }

        private final MineCallback action;

        /**
         * Assigning this field directly skips the observer notification that setVisibilityMode
         * sends, so a built grid will not re-render.
         */
        public int visibilityMode = VisibleMode.ALWAYS_SHOWN;

        /**
         * Set by buildItems to the owning content; still null while the builder is being filled,
         * so mode changes before build only store the value.
         */
        private Observer listener;

        public void setVisibilityMode(@VisibleMode int mode) {
            if (visibilityMode == mode) {
                // no need to set
                return;
            }
            visibilityMode = mode;

            Observer listener = this.listener;
            if (listener != null) {
                // Notifies the content, whose update rebuilds and re-renders the grid.
                listener.update(null, null);
            }
        }

        /**
         * -1 means unset; bindContent applies only values above zero, so 0 also keeps the layout's
         * own margin.
         */
        private int topMargin = -1;

        public void setTopMargin(int px) {
            topMargin = px;
        }

        /**
         * renderGrid swaps in a custom view only when this differs from the default cell layout.
         */
        @LayoutRes
        private int layoutRes = R.layout.biz_app_sdk_layout_mine_grid_cell;

        public GridMineCell(@NonNull CharSequence label, final @DrawableRes int iconRes, @NonNull MineCallback action) {
            this.label = label;
            this.iconRes = iconRes;
            this.action = action;
        }

        protected void bindContent(@NonNull final View view) {
            ImageView imageView = view.findViewById(R.id.icon);
            imageView.setImageResource(iconRes);

            TextView textView = view.findViewById(R.id.title);

            textView.setText(label);

            if (topMargin > 0) {
                // The cast requires the title view's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                textView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Forces the view visible, gives it the cell's id so onClick can find the cell, then lets
         * bindContent fill icon and label.
         */
        public final void bindView(@NonNull final View view, @NonNull final View.OnClickListener listener) {
            view.setVisibility(View.VISIBLE);
            view.setId(this.id);

            view.setOnClickListener(listener);

            bindContent(view);
        }

    }

    /**
     * bindViews must run before renderGrid, which adds rows to containerLayout.
     */
    @NonNull
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.biz_app_sdk_layout_mine_grid_content, container, false);

        this.bindViews(view);
        bindTitle();

        reloadItems();
        renderGrid();

        return view;
    }

    @Override
    protected final void onRefresh() {
        boolean teenagerMode = TeenagerModeUtils.isTeenagerMode(builder.activity);
        if (this.teenagerMode != teenagerMode) {
            this.teenagerMode = teenagerMode;
            refreshGrid();
        }
    }

    private static final int CELL_PER_ROW = 4;

    /**
     * Starts a new row at every fourth item; with 6 items rows start at i = 0 and i = 4, and the
     * second row only fills columns 0 and 1, leaving its other children as inflated. The row
     * layout must have at least four children.
     */
    private void renderGrid() {
        LayoutInflater inflater = LayoutInflater.from(this.builder.activity);

        LinearLayout row = null;

        for (int i = 0; i < items.size(); i += 1) {
            int column = i % CELL_PER_ROW;
            if (column == 0) {
                row = (LinearLayout) inflater.inflate(R.layout.biz_app_sdk_layout_mine_grid_row, containerLayout, false);
                containerLayout.addView(row);
            }

            GridMineCell item = items.get(i);

            View view = row.getChildAt(column);

            // cells with a custom layout replace the default cell of the row
            if (item.layoutRes != R.layout.biz_app_sdk_layout_mine_grid_cell) {
                // The custom view takes the removed child's index and layout params, so it keeps
                // that column's position and sizing.
                row.removeView(view);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                view = inflater.inflate(item.layoutRes, row, false);
                row.addView(view, column, params);
            }

            item.bindView(view, this);
        }
    }

    /**
     * The list is rebuilt even before the view exists, so a later createView renders the current
     * state.
     */
    private void refreshGrid() {
        items = buildItems(teenagerMode);

        // Updates can arrive before createView has bound the container; rendering is skipped then.
        if (containerLayout == null) {
            return;
        }

        // Clears old rows first; without this a re-render would append a second copy of the grid.
        containerLayout.removeAllViews();

        renderGrid();
    }

    private void reloadItems() {
        items = buildItems(teenagerMode);
    }

    @NonNull
    private List<GridMineCell> buildItems(boolean teenagerMode) {

        final List<GridMineCell> items = new ArrayList<>();

        // The observer is attached before the visibility checks, so a hidden cell can still notify
        // the grid and reappear.
        for (GridMineCell cell = builder.head; cell != null; cell = cell.next) {
            cell.listener = this;
            if (cell.visibilityMode == VisibleMode.ALWAYS_HIDDEN) {
                continue;
            }
            if (teenagerMode && cell.visibilityMode == VisibleMode.HIDDEN_IN_TEENAGER_MODE) {
                continue;
            }
            items.add(cell);
        }

        return items;
    }

    private void bindViews(@NonNull View view) {
        titleView = view.findViewById(R.id.title);
        containerLayout = view.findViewById(R.id.container);
    }

    private void bindTitle() {
        titleView.setText(builder.title);
    }

    /**
     * Ids not found in the map, such as any view not bound by a cell, are only tracked and trigger
     * no action.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        int id = view.getId();

        GridMineCell cell = builder.cells.get(id);

        if (cell == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        cell.action.onCellClicked(cell);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void update(Observable o, Object arg) {
        refreshGrid();
    }

    /**
     * Captures teenager mode at build time, so the first onRefresh re-renders only if the mode has
     * since changed.
     */
    private GridMineContent(GridMineBuilder builder) {
        this.builder = builder;
        this.teenagerMode = TeenagerModeUtils.isTeenagerMode(builder.activity);
    }

    public interface Callback {
    }

    @IntDef(value = {
            VisibleMode.ALWAYS_SHOWN, VisibleMode.ALWAYS_HIDDEN, VisibleMode.HIDDEN_IN_TEENAGER_MODE
    })
    public @interface VisibleMode {
        int ALWAYS_SHOWN = 0;
        int ALWAYS_HIDDEN = 1;
        int HIDDEN_IN_TEENAGER_MODE = 2;
    }

}
