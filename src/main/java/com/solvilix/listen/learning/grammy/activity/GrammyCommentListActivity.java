/*
 * Shows the paged comments for one topic and lets the user like, delete, edit, report or add
 * comments. onCreate reads the topic id and a UGC permission value from the Intent. It wires a
 * NoteAdapter whose callbacks route to the like, delete, edit and report actions, and registers
 * the paginator with the recycler view before the first refresh. The paginator builds each page
 * request from topicId and PAGE_SIZE, replacing the items on refresh and appending them for later
 * pages. Write actions first go through PermissionDialogs.checkPermission with userPermission,
 * which is loaded in onCreate and reloaded on resume while no phone is bound.
 */
package com.solvilix.listen.learning.grammy.activity;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ErrorMessageHelper;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserNoteRes;
import com.solvilix.listen.common.model.UserPermission;
import com.solvilix.listen.learning.extensive.review.dialog.LessonCommentEditPopup;
import com.solvilix.listen.learning.extensive.review.dialog.LessonCommentReportPopup;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.user.permission.PermissionDialogs;
import rx.Observable;
import rx.schedulers.Schedulers;
import topic.NoteAdapter;

public class GrammyCommentListActivity extends ListenActivity implements View.OnClickListener {
    private LoadingRecyclerView recyclerView;
    /**
     * Holds the displayed notes; toggleLike and deleteComment change its data only after the
     * server confirms.
     */
    private NoteAdapter adapter;
    /**
     * actionDialog and reportPopup keep the last popup of each kind, so onDestroy can dismiss
     * them.
     */
    private LessonCommentEditPopup actionDialog;
    private LessonCommentReportPopup reportPopup;
    private View emptyView;
    private String topicId;

    /**
     * Null until loadPermission succeeds; checkPermission receives it as it is, and onResume
     * reloads only when it is non-null with boundPhone false.
     */
    private UserPermission userPermission;
    /**
     * Read from the Intent in onCreate, defaulting to 3 when the extra is absent, and passed to
     * every permission check.
     */
    private int ugcPermission;

    /**
     * The action depends on the note's state before the request: otherUserAttitude "LIKED" sends
     * "dislike", anything else sends "like". The row changes only on success. A liked note with
     * likedCount 5 becomes NORMAL with 4 and the normal icon, and an unliked note with 5 becomes
     * LIKED with 6 and the active icon. isLiked is captured once, so the update matches the action
     * that was sent.
     */
    private void toggleLike(final TextView likeText, final UserNoteRes note) {
        if (note == null) {
            return;
        }
        //假设原来已经是喜欢的状态，现在要取消喜欢
        final boolean isLiked = TextUtils.equals(note.otherUserAttitude, "LIKED");

        ListenV3Api.LikeActionReq likeActionReq = new ListenV3Api.LikeActionReq();
        if (isLiked) {
            likeActionReq.action = "dislike";
        } else {
            likeActionReq.action = LIKE;
        }

        // The progress dialog from onStart is dismissed on both success and failure.
        ListenService2.getInstance(this).likeUserNote(note.id, likeActionReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        dismissProgressDialog();
                        if (isLiked) {
                            note.otherUserAttitude = "NORMAL";
                            int likeCount = note.likedCount;
                            --likeCount;
                            note.likedCount = likeCount;
                            // The TextView passed in from the row is updated directly; the adapter
                            // is not notified.
                            likeText.setText(String.valueOf(likeCount));
                            likeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_lesson_comment_like_btn_normal, 0);
                        } else {
                            note.otherUserAttitude = "LIKED";
                            int likeCount = note.likedCount;
                            ++likeCount;
                            note.likedCount = likeCount;
                            likeText.setText(String.valueOf(likeCount));
                            likeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_lesson_comment_like_btn_active, 0);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleCommonException gets the failure first; only when it returns false
                        // is the error message shown as a toast.
                        if (!GrammyCommentListActivity.this.handleCommonException(error)) {
                            GrammyCommentListActivity.this.showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        GrammyCommentListActivity.this.showProgressDialog();
                    }
                });
    }

    /**
     * Delegates to recyclerView.refresh(); onCreate sets the paginator as the recycler view's
     * listener, and onActivityResult calls this to reload after a publish.
     */
    private void loadComments() {
        recyclerView.refresh();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * onCreate reads the topic id back under COMMENT_TOPIC_ID and the permission value under
     * EXTRA_UGC_PERMISSION.
     */
    public static Intent createIntent(Context context, String topicId, int ugcPermission) {
        Intent intent = new Intent(context, GrammyCommentListActivity.class);
        intent.putExtra(COMMENT_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_UGC_PERMISSION, ugcPermission);
        return intent;
    }

    /**
     * On success the item is removed by its note id, so a refresh before success does not remove
     * a different item.
     */
    private void deleteComment(final String noteId) {
        ListenService2.getInstance(this).deleteUserNote(noteId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        dismissProgressDialog();
                        // Only the first item with a matching id is removed. When none matches,
                        // the list is unchanged but still redrawn. A list left empty switches to
                        // the empty view, as onRefreshSuccess does for an empty first page.
                        List<UserNoteRes> items = adapter.getItems();
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                if (TextUtils.equals(items.get(i).id, noteId)) {
                                    items.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if(items.size() == 0){
                                showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (error != null) {
                            GrammyCommentListActivity.this.showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    /**
     * The paginator supplies the page number; each request asks for PAGE_SIZE notes of the current
     * topic.
     */
    private Observable<Page<UserNoteRes>> requestComments(int page) {
        return ListenService2.getInstance(this)
                .getNotes(PAGE_SIZE, page, topicId);
    }

    /**
     * Fetches the "listen_grammy" permission and stores it for later checks; a failure only shows
     * a toast and leaves userPermission as it was.
     */
    private void loadPermission() {
        ListenService2.getInstance(this)
                .getUserPermission("listen_grammy")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserPermission>() {
                    @Override
                    public void onSuccess(UserPermission data) {
                        userPermission = data;
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        GrammyCommentListActivity.this.showToast(ErrorMessageHelper.getErrorMessage(error));
                    }
                }));
    }

    /**
     * The id argument is named topicId but becomes the comment id when isEdit is true, because
     * createIntent then stores it under NOTE_EDIT_ID. onEdit passes the note id here, and the
     * add-comment click passes the real topic id.
     */
    public void openEditor(String noteEditting, String topicId, boolean isEdit) {
        startActivityForResult(GrammyCommentEditActivity.createIntent(this, topicId, noteEditting, isEdit),
                GrammyCommentEditActivity.REQUEST_CODE_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable
    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets a result Intent only after a successful publish, so null data means
        // nothing changed and no reload is needed.
        if (data == null) {
            return;
        }
        if (requestCode == GrammyCommentEditActivity.REQUEST_CODE_COMMENT) {
            //发表、编辑评论成功
            loadComments();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.grammy_iv_close_page) {
            finish();
        } else if (viewId == R.id.ll_edit_comment || viewId == R.id.publish) {
            // 权限不通过不弹键盘
            if (PermissionDialogs.checkPermission(this, userPermission, ugcPermission,
                    getString(R.string.ugc_write_forbidden_comment))) {
                // When checkPermission returns true the editor is not opened; the click is tracked
                // here because the early return skips the tracking call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            openEditor(null, topicId, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Created with the instance, but its callbacks only touch adapter, which onCreate sets before
     * registering the paginator. On refresh, a missing or empty page replaces the items with an
     * empty list and shows the empty view, and later pages are appended. isLastPage is true only
     * for a null or empty page, so a full page of 10 notes does not count as last.
     */
    PagedLoader<Page<UserNoteRes>> paginator = new PagedLoader<Page<UserNoteRes>>() {
        @Override
        protected Observable<Page<UserNoteRes>> createRequest(int pageIndex) {
            return requestComments(pageIndex);
        }

        @Override
        protected void onLoadSuccess(Page<UserNoteRes> data) {
            if (data == null || data.objects == null) {
                return;
            }
            adapter.appendItems(data.objects);
        }

        @Override
        protected void onRefreshSuccess(Page<UserNoteRes> data) {
            if (data == null || data.objects == null || data.objects.isEmpty()) {
                adapter.setItems(new ArrayList<UserNoteRes>());
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.setItems(data.objects);
            }
        }

        @Override
        protected boolean isLastPage(Page<UserNoteRes> data) {
            return (data == null || data.objects == null || data.objects.isEmpty());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_comment_list);
        recyclerView = findViewById(R.id.recycler_view);
        ((LinearLayout) findViewById(R.id.ll_edit_comment)).setOnClickListener(this);
        emptyView = findViewById(R.id.empty);
        findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
        findViewById(R.id.publish).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setTypeface(FontUtils.getTypeface(this, "NotoSans-Medium.otf"));
        Intent intent = getIntent();
        // Views and click listeners are already wired at this point; a missing Intent closes the
        // screen before the adapter or any load is created.
        if (intent == null) {
            finish();
            return;
        }
        ugcPermission = intent.getIntExtra(EXTRA_UGC_PERMISSION, 3);
        topicId = intent.getStringExtra(COMMENT_TOPIC_ID);
        adapter = new NoteAdapter(this);
        adapter.setListener(new NoteAdapter.NoteListener() {
            @Override
            public void onMoreClick(View anchor, final int position, final String noteId, final String noteEditting, boolean isOwner) {
                if (isOwner) {
                    actionDialog = new LessonCommentEditPopup(GrammyCommentListActivity.this, anchor, new LessonCommentEditPopup.EditActionListener() {

                        @Override
                        public void onEdit() {
                            // 权限校验
                            if (PermissionDialogs.checkPermission(GrammyCommentListActivity.this,
                                    userPermission, ugcPermission,
                                    getString(R.string.ugc_write_forbidden_comment))) {
                                return;
                            }
                            // When the check fails, the method returns before dismissing, so the
                            // popup stays open; otherwise the editor opens in edit mode with the
                            // note's text and id.
                            openEditor(noteEditting, noteId, true);
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onDelete() {
                            // Delete is sent without a permission check, and the popup closes at
                            // once while the request runs.
                            deleteComment(noteId);
                            actionDialog.dismiss();
                        }
                    });

                } else {
                    reportPopup = new LessonCommentReportPopup(GrammyCommentListActivity.this, anchor, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startActivity(GrammyCommentReportActivity.createIntent(GrammyCommentListActivity.this, noteId));
                            reportPopup.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            @Override
            public void onLikeClick(TextView likeTv, UserNoteRes noteRes) {
                toggleLike(likeTv, noteRes);
            }

            @Override
            public void onItemClick(int position) {
                //评论列表，没有点击效果
            }
        });

        // The adapter and paginator are attached before loadComments, so the first refresh has a
        // listener and somewhere to put its items.
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(paginator);
        loadComments();
        loadPermission();
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed and any pending page load is cancelled before the base class
        // tears down the activity.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (reportPopup != null) {
            reportPopup.dismiss();
        }
        if (paginator != null) {
            paginator.cancelLoad();
        }
        super.onDestroy();
    }

    /**
     * Runs on every return to the screen. The permission is refetched only when it was loaded and
     * showed no bound phone; a null permission from a failed or pending load is not refetched
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 手机绑定重新刷新权限
        if (userPermission != null && !userPermission.boundPhone) {
            loadPermission();
        }
    }

    /**
     * LIKE is the action sent to like a note; the unlike action is the literal "dislike" in
     * toggleLike.
     */
    private static final String LIKE = "like";
    /**
     * COMMENT_TOPIC_ID has the same value as GrammyCommentEditActivity.TOPIC_ID, but each activity
     * reads only its own Intent.
     */
    private static final String COMMENT_TOPIC_ID = "extra_topic_id";
    private static final String EXTRA_UGC_PERMISSION = "extra_ugc_permission";
    /**
     * Number of notes requested per page by requestComments.
     */
    private static final int PAGE_SIZE = 10;
}
