/*
 * Shows one lesson's comments in a paged list under a head row that carries the comment count. A
 * PagedLoader requests pages of PAGE_SIZE on an IO thread. It replaces the adapter's items on
 * refresh and appends them on later pages. CommentAdapter calls back here for the more button and
 * for likes. Own comments get an edit or delete popup, and other users' comments get a report
 * popup. After the server confirms a delete, the list loads again. After it confirms a like, only
 * that row changes locally.
 */
package com.solvilix.listen.learning.extensive.review.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.SearchPage;
import com.solvilix.listen.common.model.UserLessonComment;
import com.solvilix.listen.databinding.ActivityLessonCommentBinding;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.dialog.LessonCommentEditPopup;
import com.solvilix.listen.learning.extensive.review.dialog.LessonCommentReportPopup;
import com.solvilix.listen.misc.cview.PagedLoader;

import java.util.ArrayList;
import java.util.List;

import comment.CommentAdapter;
import comment.CommentViewHolder;
import comment.HotspotHeadViewHolder;
import comment.LessonHeadViewHolder;
import listen.list.TypedItem;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程评论 (opened from the lesson text's foot): the lesson's comments page by page under a head
 * with the comment count; a comment can be liked, the user's own one deleted, another's reported.
 */
public class LessonCommentActivity extends ListenActivity implements CommentAdapter.CommentListener {

    private static final String EXTRA_LESSON = "lesson";
    private static final String EXTRA_DISPLAY_MODE = "display_mode";
    private static final int PAGE_SIZE = 10;

    private ActivityLessonCommentBinding binding;
    private CommentAdapter adapter;
    private Lesson lesson;

    /**
     * The lesson travels as a Parcelable extra, so Lesson must be Parcelable. The display mode is
     * an int under its own key.
     */
    public static Intent createIntent(Context context, Lesson lesson, int displayMode) {
        Intent intent = new Intent(context, LessonCommentActivity.class);
        intent.putExtra(EXTRA_LESSON, lesson);
        intent.putExtra(EXTRA_DISPLAY_MODE, displayMode);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLessonCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With no lesson there is nothing to load, so the activity closes before the adapter or
        // loader is set up.
        lesson = getIntent().getParcelableExtra(EXTRA_LESSON);
        if (lesson == null) {
            finish();
            return;
        }
        adapter = new CommentAdapter(this);
        adapter.setListener(this);
        binding.loadingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.loadingRecyclerView.setAdapter(adapter);
        binding.loadingRecyclerView.setListener(new PagedLoader<SearchPage<UserLessonComment>>() {
            @Override
            protected boolean isLastPage(SearchPage<UserLessonComment> data) {
                // Stops when the response or its list is null, or when page times items-per-page
                // reaches the total. With ipp 10 and total 25, page 2 gives 20 (more to load) and
                // page 3 gives 30 (last).
                return data == null || data.objects == null || data.page * data.ipp >= data.total;
            }

            @Override
            protected Observable<SearchPage<UserLessonComment>> createRequest(int pageIndex) {
                // The request runs on the IO scheduler, and results come back on the main thread
                // because the success callbacks change the adapter and views.
                return ListenService2.getInstance(LessonCommentActivity.this)
                        .getLessonComments(lesson.id, PAGE_SIZE, pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            protected void onRefreshSuccess(SearchPage<UserLessonComment> data) {
                List<TypedItem> items = new ArrayList<>();
                // A trending lesson gets the hotspot head, and any other lesson gets the plain
                // lesson head. Both take the server total, not the number of loaded items.
                items.add(lesson.isTrending ? new HotspotHeadViewHolder.HotspotItem(lesson, data.total)
                        : new LessonHeadViewHolder.LessonHeadItem(lesson, data.total));
                items.addAll(toItems(data));
                adapter.setItems(items);
                // The empty view depends on the total, so it stays hidden whenever the server
                // reports any comment.
                binding.emptyView.setVisibility(data.total == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onLoadSuccess(SearchPage<UserLessonComment> data) {
                // Later pages get no head and are added after the rows already shown.
                adapter.appendItems(toItems(data));
            }
        });
        binding.loadingRecyclerView.startLoad();
    }

    private List<TypedItem> toItems(SearchPage<UserLessonComment> page) {
        List<TypedItem> items = new ArrayList<>();
        // A comment is marked as manageable when its userId equals the signed-in user's id. That
        // flag later decides between the edit popup and the report popup in onMoreClick.
        String userId = AccountHelper.getUserId(this);
        if (page.objects != null) {
            for (UserLessonComment comment : page.objects) {
                items.add(new CommentViewHolder.CommentItem(comment, TextUtils.equals(userId, comment.userId)));
            }
        }
        return items;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarWhite;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onMoreClick(View view, int position, String commentId, boolean canManage) {
        if (canManage) {
            // The one-element array lets the listener, which is created inside the popup's
            // constructor call, reach the popup to dismiss it.
            final LessonCommentEditPopup[] popup = new LessonCommentEditPopup[1];
            popup[0] = new LessonCommentEditPopup(this, view, new LessonCommentEditPopup.EditActionListener() {
                @Override
                public void onEdit() {
                    // Edit only closes the popup.
                    popup[0].dismiss();
                }

                @Override
                public void onDelete() {
                    popup[0].dismiss();
                    // The delete request passes the lesson id, not the clicked comment's id.
                    ListenService2.getInstance(LessonCommentActivity.this).deleteMineComment(lesson.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SBRespHandler<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement data) {
                                    // On success the loader starts again as in onCreate, so the
                                    // head count and the list are requested anew. If the request
                                    // fails, the list stays as it was.
                                    binding.loadingRecyclerView.startLoad();
                                }
                            });
                }
            });
            return;
        }
        final LessonCommentReportPopup[] popup = new LessonCommentReportPopup[1];
        popup[0] = new LessonCommentReportPopup(this, view, v -> {
            popup[0].dismiss();
            // The report sends a new, unfilled LessonReportReq for the clicked comment id. The
            // toast appears only after the server accepts it.
            ListenService2.getInstance(this).reportUserComment(commentId, new ListenV3Api.LessonReportReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            showToast("已举报");
                        }
                    });
        });
    }

    @Override
    public void onLikeClick(int position, String commentId, int isVoteUp) {
        // The action value is the isVoteUp int exactly as the adapter passed it.
        ListenV3Api.LessonCommentActionReq req = new ListenV3Api.LessonCommentActionReq();
        req.commentId = commentId;
        req.action = isVoteUp;
        ListenService2.getInstance(this).postCommentVoteAction(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The position was captured at click time. The instanceof check skips the
                        // update if that slot now holds the head or another item type.
                        TypedItem item = adapter.getItem(position);
                        if (item instanceof CommentViewHolder.CommentItem) {
                            UserLessonComment comment = ((CommentViewHolder.CommentItem) item).comment;
                            // Nothing changes locally until the server succeeds. Action 1 marks
                            // the comment voted and adds one vote, and any other value clears the
                            // mark and subtracts one.
                            comment.isVotedUp = isVoteUp == 1;
                            comment.voteAmount += comment.isVotedUp ? 1 : -1;
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public void onAvatarClick(String userId) {
    }

    @Override
    public void onContentLongClick(View visibleParent, String content) {
    }
}
