/*
 * Shows the lessons whose downloads are not finished, lets a tap cancel or re-request a lesson's
 * download depending on its status, and offers an edit mode for selecting and deleting several at
 * once. onCreate wires the list, the selection callbacks and the views, then observeDownloads
 * loads the unfinished query into the adapter. Edit mode is held by the visibility of
 * editContainer: setEditMode sets it, onClick reads it to toggle, and refreshEmptyView forces it
 * off when the list empties. The VIP flag, refreshed on every onResume, is passed along when a
 * tapped lesson is requested again.
 */
package com.solvilix.listen.learning.extensive.download.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import download.adapter.DownloadingAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;
import com.solvilix.listen.learning.extensive.download.SimpleTask;
import com.solvilix.listen.learning.extensive.download.service.DownloadService;
import com.solvilix.listen.learning.extensive.download.utils.LessonDownloadHelper;
import com.solvilix.listen.learning.extensive.model.Lesson;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import widget.realm.BaseAdapter2;

/**
 * Description: 未缓存的下载
 */
public class ListenDownloadingActivity extends ListenActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private DownloadRepository downloadManager;
    private DownloadingAdapter adapter;
    /**
     * Starts false and only changes when a profile request succeeds; a failed request keeps the
     * last known value.
     */
    private boolean isVip;
    private TextView editButton;
    private TextView emptyView;
    private View editContainer;
    private CheckBox selectAllCheckBox;
    private TextView deleteButton;

    /**
     * Runs after the first data load and on every adapter data change; an empty list also leaves
     * edit mode so no selection bar is left over with nothing to select.
     */
    private void refreshEmptyView() {
        if (adapter.getItemCount() == 0) {
            setEditMode(false);
            emptyView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    public static Intent createIntent(Context context){
        return new Intent(context,ListenDownloadingActivity.class);
    }

    /**
     * performClick goes through onClick, which flips edit mode by editContainer's visibility, so
     * while editing this both leaves edit mode and records the click for analytics.
     */
    private void deleteSelected() {
        DownloadService.deleteTasks(this, adapter.getSelectedTasks());
        editButton.performClick();
    }

    /**
     * The edit button's label doubles as the toggle: it reads as the negative confirm text while
     * editing and as the edit text otherwise.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            editContainer.setVisibility(View.VISIBLE);
            editButton.setText(R.string.confirm_negative);
            adapter.setSelectionMode(true);
        } else {
            editContainer.setVisibility(View.GONE);
            editButton.setText(R.string.common_edit_style_1);
            adapter.setSelectionMode(false);
        }
    }

    /**
     * Must run after the views and adapter exist, because the listener calls refreshEmptyView,
     * which touches emptyView and editButton.
     */
    private void observeDownloads() {
        final RealmResults<LessonDbModel> results = downloadManager.findUnfinished();
        results.addChangeListener(new RealmChangeListener<RealmResults<LessonDbModel>>() {
            @Override
            public void onChange(@NotNull RealmResults<LessonDbModel> lessonDbModels) {
                adapter.updateData(lessonDbModels);
                // The listener detaches itself, so it fires once per observeDownloads call.
                results.removeChangeListener(this);
                refreshEmptyView();
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the select-all box is registered with this listener; the guard keeps any other
        // CompoundButton from changing the selection.
        if (buttonView == selectAllCheckBox) {
            adapter.selectAll(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == editButton) {
            // A visible container means edit mode is on, so this flips the current state.
            setEditMode(editContainer.getVisibility() != View.VISIBLE);
        } else if (v == deleteButton) {
            deleteSelected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_downloading_list);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        SimpleItemAnimator ra = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations so item updates rebind in place instead of cross-fading.
        ra.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final int topMargin = (int) getResources().getDimension(R.dimen.margin7);
        final int bottomMargin = (int) getResources().getDimension(R.dimen.margin10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets the top margin; every item gets the bottom margin, so
                // the gap between two rows equals bottomMargin.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = topMargin;
                }
                outRect.bottom = bottomMargin;
            }
        });

        // Starts with no data; the first list arrives through observeDownloads.
        adapter = new DownloadingAdapter(this, null, true);
        adapter.setClickListener(new DownloadingAdapter.DownloadingSelectionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onSelectionChanged(boolean none, boolean all) {
                // With nothing selected the delete button is both unclickable and shown
                // unselected.
                deleteButton.setClickable(!none);
                deleteButton.setSelected(!none);
                // The listener is detached while the box is set from code, so setChecked does not
                // call back into selectAll and overwrite the user's selection.
                selectAllCheckBox.setOnCheckedChangeListener(null);
                selectAllCheckBox.setChecked(all);
                selectAllCheckBox.setOnCheckedChangeListener(ListenDownloadingActivity.this);
            }

            @Override
            public void onItemClick(LessonDbModel model) {
                if (model == null) {
                    return;
                }
                // Status 21 cancels the running task for this path; status 201 asks for the lesson
                // to be downloaded again with the current VIP flag; any other status is ignored.
                int downloadStatus = model.realmGet$downloadStatus();
                if (downloadStatus == 21) {
                    DownloadService.cancelTask(ListenDownloadingActivity.this, new SimpleTask(model.realmGet$path(),
                            model.realmGet$downloadStatus()));
                } else if (downloadStatus == 201) {
                    LessonDownloadHelper.requestDownload(ListenDownloadingActivity.this, Lesson.to(model), isVip);
                }
            }
        });
        adapter.setChangeCallback(new BaseAdapter2.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                refreshEmptyView();
            }
        });
        recyclerView.setAdapter(adapter);

        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);
        emptyView = findViewById(R.id.tv_empty);
        editContainer = findViewById(R.id.container_edit);
        selectAllCheckBox = findViewById(R.id.check_box);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        deleteButton = findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);
        // Stays unclickable until onSelectionChanged reports at least one selected item.
        deleteButton.setClickable(false);

        downloadManager = new DownloadRepository();
        // Comes last, after downloadManager and all views are assigned.
        observeDownloads();
    }

    @Override
    protected void onDestroy() {
        if (downloadManager != null) {
            downloadManager.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so isVip reflects membership changes made on other screens
        // before the next re-download request.
        ListenService2.getInstance(this).getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new SBRespHandler<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile data) {
                        isVip = data != null && data.isVip();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                }));
    }
}
