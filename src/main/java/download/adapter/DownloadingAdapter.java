/*
 * RecyclerView adapter for lessons still downloading, read from a Realm collection; each row shows
 * cover, title, a progress bar and, in selection mode, a checkbox. The selection lives in one map
 * keyed by lesson path. It is shared by the view holders, selectAll and a data observer. Each
 * change re-reports (noneSelected, allSelected) to the listener. Switching selection mode on or
 * off clears the selection and rebinds every row. The observer is registered on attach and removed
 * on detach. While attached, inserts and removals in the collection re-report the selection flags.
 */
package download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;
import com.solvilix.listen.learning.extensive.download.SimpleTask;
import com.solvilix.listen.learning.extensive.download.view.DownloadingProgressView;
import com.solvilix.listen.misc.image.ImageLoader;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import widget.realm.BaseAdapter2;

public class DownloadingAdapter extends BaseAdapter2<DownloadingAdapter.DownloadingViewHolder, DownloadingAdapter.DownloadingSelectionListener, LessonDbModel> {

    private final ImageLoader imageLoader;

    public interface DownloadingSelectionListener extends BaseAdapter2.AdapterListener {
        /**
         * Both flags are computed against the current collection, so they can change when lessons
         * are added or removed even if the user selects nothing.
         */
        void onSelectionChanged(boolean noneSelected, boolean allSelected);

        void onItemClick(LessonDbModel task);
    }

    private boolean selectionMode = false;
    /**
     * Keyed by lesson path, so selecting the same path twice keeps one entry; insertion order is
     * kept, so getSelectedTasks returns tasks in the order they were selected.
     */
    private final LinkedHashMap<String, SimpleTask> selectedTasks = new LinkedHashMap<>();

    public DownloadingAdapter(Context context, @Nullable OrderedRealmCollection<LessonDbModel> data, boolean autoUpdate) {
        super(context, data, autoUpdate);
        imageLoader = new ImageLoader(context);
    }

    /**
     * True when the collection is null or empty, or when no current lesson's path is in the map;
     * entries for paths no longer in the collection are ignored.
     */
    private boolean isNoneSelected() {
        final OrderedRealmCollection<LessonDbModel> data = this.getCollection();
        if (data == null) return true;
        for (LessonDbModel lesson : this.getCollection()) {
            if (selectedTasks.containsKey(lesson.realmGet$path())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null collection gives false, but an empty one gives true, because no lesson fails the
     * check.
     */
    private boolean isAllSelected() {
        final OrderedRealmCollection<LessonDbModel> data = this.getCollection();
        if (data == null) return false;
        for (LessonDbModel lesson : this.getCollection()) {
            if (!selectedTasks.containsKey(lesson.realmGet$path())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Clears the selection on both entering and leaving the mode, so a new selection session
     * always starts empty.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedTasks.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, so the caller can add or remove items without changing the selection
     * map.
     */
    public ArrayList<SimpleTask> getSelectedTasks() {
        return new ArrayList<>(selectedTasks.values());
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadingViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected DownloadingViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new DownloadingViewHolder(inflater.inflate(R.layout.item_local_downloading, parent, false));
    }

    class DownloadingViewHolder extends BaseViewHolder<DownloadingSelectionListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        private LessonDbModel task;

        private final CheckBox checkBox;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView progressTextView;
        private final DownloadingProgressView progressView;


        public DownloadingViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) findView(R.id.check_box);
            this.coverView = (ImageView) findView(R.id.iv_cover);
            this.titleView = (TextView) findView(R.id.tv_title);
            this.progressTextView = (TextView) findView(R.id.tv_download_progress);
            this.progressView = (DownloadingProgressView) findView(R.id.download_progress);
            itemView.setOnClickListener(this);
        }

        /**
         * 1048576 is 1024 × 1024, so bytes become megabytes, e.g. 5242880 bytes of 10485760 gives
         * 5.0 and 10.0.
         */
        private String formatProgressText(long downloadLength, long contentLength) {
            // sizes in MB
            return getContext().getString(R.string.listen_local_caching_progress_text,
                    downloadLength / 1048576f,
                    contentLength / 1048576f);
        }

        public void bind(LessonDbModel task) {
            this.task = task;
            DownloadingAdapter.this.imageLoader.loadUrl(task.realmGet$cover())
                    .intoView(coverView);
            titleView.setText(task.realmGet$title());

            // 更新进度条显示
            progressView.setStatus(task.realmGet$downloadStatus());
            progressView.updateProgress(task.realmGet$downloadLength(), task.realmGet$contentLength());
            // The progress bar shares the row's onClick, so tapping it toggles the checkbox in
            // selection mode or opens the item otherwise.
            progressView.setOnClickListener(this);
            // 下载中单独的显示大小文本
            if (task.realmGet$downloadStatus() == 21) {
                progressTextView.setText(formatProgressText(task.realmGet$downloadLength(), task.realmGet$contentLength()));
            } else {
                // Other statuses clear the text so a recycled row does not keep the size from an
                // earlier lesson.
                progressTextView.setText("");
            }

            // The checkbox listener from the previous bind is removed before setChecked runs, so
            // this call cannot fire onCheckedChanged for the old task.
            checkBox.setOnCheckedChangeListener(null);
            if (DownloadingAdapter.this.selectionMode) {
                checkBox.setChecked(DownloadingAdapter.this.selectedTasks.containsKey(task.realmGet$path()));
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Re-attached only after the checked state is set, so user taps from now on reach
            // onCheckedChanged for the task just bound.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking stores a SimpleTask snapshot of the path and the download status at that
            // moment; noneSelected is passed as false because at least one lesson is now selected,
            // and unchecking passes allSelected as false for the same reason.
            if (buttonView == checkBox) {
                if (isChecked) {
                    DownloadingAdapter.this.selectedTasks.put(task.realmGet$path(), new SimpleTask(task.realmGet$path(), task.realmGet$downloadStatus()));
                    if (getClickAdapter() != null) {
                        getClickAdapter().onSelectionChanged(false, isAllSelected());
                    }
                } else {
                    DownloadingAdapter.this.selectedTasks.remove(task.realmGet$path());
                    if (getClickAdapter() != null) {
                        getClickAdapter().onSelectionChanged(isNoneSelected(), false);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A row tap in selection mode toggles the checkbox, which runs onCheckedChanged, so
            // row taps and checkbox taps update the selection the same way.
            if (DownloadingAdapter.this.selectionMode) {
                checkBox.toggle();
            } else {
                if (getClickAdapter() != null) {
                    getClickAdapter().onItemClick(task);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Clears first, so selectAll(false) empties the selection; if the collection is null it
     * returns before notifyDataSetChanged. No branch here calls onSelectionChanged.
     */
    public void selectAll(boolean selectAll) {
        selectedTasks.clear();
        if (selectAll) {
            final List<LessonDbModel> taskList = this.getCollection();
            if (taskList == null) return;
            for (LessonDbModel task : taskList) {
                if (task == null) continue;
                // Null entries are skipped; each stored task copies the path and status as they
                // are now.
                selectedTasks.put(task.realmGet$path(), new SimpleTask(task.realmGet$path(), task.realmGet$downloadStatus()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only inserts and removals are handled, e.g. removing the one unselected lesson makes
     * allSelected true and the listener hears it.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (DownloadingAdapter.this.getClickListener() != null) {
                DownloadingAdapter.this.getClickListener().onSelectionChanged(isNoneSelected(), isAllSelected());
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (DownloadingAdapter.this.getClickListener() != null) {
                DownloadingAdapter.this.getClickListener().onSelectionChanged(isNoneSelected(), isAllSelected());
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered after the base attach; it is removed in onDetachedFromRecyclerView before the
        // base detach, so the listener only gets updates while a RecyclerView uses this adapter.
        registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        unregisterAdapterDataObserver(adapterDataObserver);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
