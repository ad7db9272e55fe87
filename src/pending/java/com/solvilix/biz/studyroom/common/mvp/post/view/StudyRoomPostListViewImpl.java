/*
 * Post-list screen on top of StudyRoomBaseListView that shows StudyRoomPost items through a
 * StudyRoomPostAdapter, sends adapter events to a PostListPresenter, and carries out the
 * presenter's requests to navigate, show dialogs and show toasts. The adapter is created in
 * initList, which runs inside the base constructor, and this constructor then gives it the click
 * listener. Navigation methods start an activity, from getActivity() or from the activity field,
 * with an intent built by another screen's factory. showMoreDialog builds a per-post options
 * dialog whose buttons close it and then call the presenter, with a confirm step before
 * unfavoriting or deleting.
 */
package com.solvilix.biz.studyroom.common.mvp.post.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvilix.api.studyroom.model.StudyRoomPost;
import com.solvilix.api.studyroom.model.StudyRoomRepost;
import com.solvilix.api.studyroom.model.StudyRoomStructure;
import com.solvilix.api.studyroom.model.StudyRoomTag;
import com.solvilix.api.studyroom.model.StudyRoomUserData;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
import com.solvilix.biz.studyroom.common.cview.photoviewer.PhotoViewer;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.biz.studyroom.common.mvp.post.adapter.StudyRoomPostAdapter;
import com.solvilix.biz.studyroom.common.mvp.post.presenter.PostListPresenter;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;
import com.solvilix.tools.mvp.MvpEventListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StudyRoomPostListViewImpl extends StudyRoomBaseListView implements StudyRoomPostListView{

    private PhotoViewer photoViewer;
    /**
     * Deliberately has no initializer: initList assigns it during super(context), and an explicit
     * initializer would run afterwards and reset it to null.
     */
    private StudyRoomPostAdapter adapter;

    /**
     * Assigned after the base constructor returns, so it is ready when the constructor passes it
     * to the adapter. Every callback casts getPresenter() to PostListPresenter; only
     * onStructureClick checks for a null presenter first.
     */
    private StudyRoomPostAdapter.Listener listener = new StudyRoomPostAdapter.Listener() {

        @Override
        public void onItemClick(int position) {}

        @Override
        public void onTagClick(StudyRoomTag tag) {
            ((PostListPresenter) getPresenter()).onTagClick(tag);
        }

        @Override
        public void onStructureClick(StudyRoomStructure structure) {
            if (getPresenter() != null) {
                ((PostListPresenter) getPresenter()).onStructureClick(structure);
            }
        }

        // Reposted content is turned into a post and opened through openPost, not through
        // onPostClick.
        @Override
        public void onRepostContentClick(StudyRoomRepost repost) {
            ((PostListPresenter) getPresenter()).openPost(repost.convertToPost());
        }

        @Override
        public void onPostClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).onPostClick(post);
        }

        @Override
        public void onCommentClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).onCommentClick(post);
        }

        @Override
        public void onLikeClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).onLikeClick(post);
        }

        @Override
        public void onRepostClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).onRepostClick(post);
        }

        @Override
        public void onMoreClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).onMoreClick(post);
        }

        // Same path as clicking repost content: the presenter's openPost.
        @Override
        public void onContentClick(StudyRoomPost post) {
            ((PostListPresenter) getPresenter()).openPost(post);
        }
    };

    @Override
    public void setEventListener(MvpEventListener listener) {
        // Throws ClassCastException unless the listener is a PostListPresenter.
        StudyRoomPostListViewImpl.this.setPresenter((PostListPresenter) listener);
    }

    public StudyRoomPostListViewImpl(Activity context) {
        super(context);
        // adapter was set in initList during super(context), and listener by its initializer just
        // after, so both are non-null here.
        adapter.setListener(listener);
        photoViewer = new PhotoViewer(context, context.getResources().getColor(R.color.biz_studyroom_color_333_gray));
        photoViewer.setListener(new PhotoViewer.Listener() {
        });
    }

    @Override
    public void initList() {
        // Runs from the base constructor: activity and recyclerView are already set, but this
        // class's listener field is not, which is why the listener is attached in the constructor.
        adapter = new StudyRoomPostAdapter(activity);
        adapter.setActivity(activity);
        recyclerView.setAdapter(adapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        recyclerView.setListener(listener);
    }

    public void stopLoading() {
        recyclerView.stopLoading();
    }

    /**
     * The hint methods read a string resource and show it through showToast, centered on screen.
     */
    @Override
    public void showFavoriteHint() {
        String info = activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_favorite);
        showToast(info);
    }

    @Override
    public void showUnfavoriteHint() {
        String info = activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_unfavorite);
        showToast(info);
    }

    @Override
    public void showDeleteHint() {
        String info = activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_delete);
        showToast(info);
    }

    /**
     * Shows the base layout's empty-state panel without hiding the list itself.
     */
    public void showEmptyState(StudyRoomEmptyState state){
        background.show(state);
    }

    public void hideEmptyState() {
        background.hide();
    }

    public void setRepostEnabled(boolean enabled){
        adapter.setRepostEnabled(enabled);
    }

    public void refreshList(){
        adapter.refresh();
    }

    /**
     * Calls the superclass setter directly, so it does not loop back through the overridden
     * setEventListener.
     */
    public void setPresenter(PostListPresenter presenter) {
        super.setEventListener(presenter);
    }

    /**
     * Returns true only when it consumed the back press by closing an open photo viewer; false
     * leaves back handling to the caller.
     */
    @Override
    public boolean handleBackPressed() {
        if (photoViewer != null && photoViewer.isShowing()) {
            photoViewer.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void hidePhotoViewer() {
        if (photoViewer != null && photoViewer.isShowing()) {
            photoViewer.dismiss();
        }
    }

    /**
     * Skips the call if the adapter has not been created yet.
     */
    public void setEditable(boolean editable) {
        if (adapter != null) {
            adapter.setEditable(editable);
        }
    }

    public void setPosts(List<StudyRoomPost> posts){
        adapter.setPosts(posts);
    }

    public void addPosts(List<StudyRoomPost> posts){
        adapter.addPosts(posts);
    }

    @Override
    public void updatePost(StudyRoomPost post) {
        adapter.updatePost(post);
    }

    @Override
    public void removePost(StudyRoomPost post) {
        adapter.removePost(post);
    }

    @Override
    public void addPost(StudyRoomPost post) {
        adapter.addPost(post);
    }

    @Override
    public void openWebPage(String url) {
        getActivity().startActivity(SolvilixWebPageActivity.createIntent(getActivity(), url));
    }

    @Override
    public void openTagDetail(String tagId) {
        getActivity().startActivity(StudyRoomTagDetailActivity.newIntent(getActivity(), tagId));
    }

    /**
     * Builds the same web page intent as openWebPage.
     */
    @Override
    public void openUrl(String url) {
        getActivity().startActivity(SolvilixWebPageActivity.createIntent(getActivity(), url));
    }

    @Override
    public void openNewsArticle(String id) {
        // Opened by implicit action, so it depends on some installed activity handling
        // "com.solvilix.news.article.web". The article id goes in the "article_web_id" extra.
        Intent intent = new Intent();
        intent.setAction("com.solvilix.news.article.web");
        intent.putExtra("article_web_id", id);
        getActivity().startActivity(intent);
    }

    @Override
    public void openStudyRoomPage(String id) {
        getActivity().startActivity(StudyRoomWebPageActivity.createIntent2(getActivity(), id));
    }

    /**
     * The flags pick which option rows appear; each row closes this dialog before acting.
     */
    @Override
    public void showMoreDialog(StudyRoomPost post, boolean favorite, boolean edit, boolean deletable) {
        // Final copy so the anonymous click listeners below can capture the post.
        final StudyRoomPost p = post;
        View view = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_post_more, null);
        final View favoriteView = view.findViewById(R.id.tv_studyroom_list_more_favorite);
        final View unfavoriteView = view.findViewById(R.id.tv_studyroom_list_more_unfavorite);
        final View reportView = view.findViewById(R.id.tv_studyroom_list_more_report);
        final View deleteView = view.findViewById(R.id.tv_studyroom_list_more_delete);
        final View editView = view.findViewById(R.id.layout_studyroom_list_more_edit);
        if (p.postType == 1) { // repost 不能加收藏
            favoriteView.setVisibility(View.GONE);
            unfavoriteView.setVisibility(View.GONE);
        } else {
            // Exactly one of favorite and unfavorite is shown, for example favorite true leaves
            // only unfavorite visible.
            favoriteView.setVisibility(favorite ? View.GONE : View.VISIBLE);
            unfavoriteView.setVisibility(favorite ? View.VISIBLE : View.GONE);
        }
        // Report and delete are mutually exclusive: a deletable post offers delete instead of
        // report.
        reportView.setVisibility(deletable ? View.GONE : View.VISIBLE);
        deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
        editView.setVisibility(edit ? View.VISIBLE : View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        // Created before the listeners are wired so each click handler can dismiss it.
        final AlertDialog dialog = builder.create();
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((PostListPresenter) getPresenter()).favoritePost(p);
            }
        });
        unfavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm step: unfavoritePost is only called from the positive button, which also
                // closes the confirm dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.biz_studyroom_text_studyroom_unfavorite_post_title);
                builder.setPositiveButton(R.string.common_text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PostListPresenter) getPresenter()).unfavoritePost(p);
                    }
                });
                builder.setNegativeButton(R.string.common_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This dialog is the callback parameter, which shadows the outer options
                        // dialog, so it closes the confirm dialog.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((PostListPresenter) getPresenter()).reportPost(p);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same confirm pattern as unfavorite: deletePost runs only on the positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.biz_studyroom_text_studyroom_delete_post_title);
                builder.setPositiveButton(R.string.common_text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PostListPresenter) getPresenter()).deletePost(p);
                    }
                });
                builder.setNegativeButton(R.string.common_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any other type, or a repost whose original is null, just closes the dialog and
                // does nothing else.
                if(p.postType == 0){ // 正文
                    getActivity().startActivity(StudyRoomPostWriteActivity.createEditIntent(getActivity(), p));
                } else if(p.postType == 1 && p.originalPost != null){ // 转发
                    // Editing a repost opens the editor on its original post, not on the repost
                    // wrapper.
                    getActivity().startActivity(StudyRoomPostWriteActivity.createEditIntent(getActivity(), p.originalPost.convertToPost()));
                }
            }
        });
        // The window is sized after show(), so the width is applied to the shown window.
        dialog.show();

        // Dialog width is the fixed content width plus the window's horizontal padding.
        View decorView = dialog.getWindow().getDecorView();
        int left = decorView.getPaddingLeft();
        int right = decorView.getPaddingRight();
        // For example, 16 px padding on each side and a width97 of 300 px gives 332 px.
        int width = left + activity.getResources().getDimensionPixelSize(R.dimen.width97) + right;
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showPostDetail(StudyRoomPost post, boolean report) {
        // A normal post opens its own id, a repost opens its original's id, and any other case
        // opens nothing.
        if (post.postType == 0) {
            getActivity().startActivity(StudyRoomWebPageActivity.createPostIntent(getActivity(), post.id));
        } else if (post.postType == 1 && post.originalPost != null) {
            getActivity().startActivity(StudyRoomWebPageActivity.createPostIntent(getActivity(), post.originalPost.id));
        }
    }

    @Override
    public void showPostComments(StudyRoomPost post, boolean edit) {
        getActivity().startActivity(StudyRoomWebPageActivity.createCommentsIntent(getActivity(), post.id));
    }

    /**
     * The post and tag both go into the repost editor's intent.
     */
    @Override
    public void startRepost(StudyRoomPost post, StudyRoomTag tag) {
        Intent intent = StudyRoomPostWriteActivity.createRepostIntent(activity, post, tag);
        activity.startActivity(intent);
    }

    @Override
    public void openReportPage(String post) {
        try {
            // The value is URL-encoded as a query parameter value, so "a b" becomes "a+b" and
            // reserved characters become %XX escapes.
            post = URLEncoder.encode(post, "UTF-8");
            String url = "https://www.studyapp.example/web/report?report_url=" + post;
            activity.startActivity(SolvilixWebPageActivity.createIntent(activity, url));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUserProfile(StudyRoomUserData studyRoomUserData) {
        String id = studyRoomUserData.id;
        // Only the user's id is passed on; the profile screen is reached through the router
        // launcher.
        Router.getLauncher(AccountUserLauncher.class).startProfileActivity(activity, id);
    }

    @Override
    public void showTagDetail(StudyRoomTag tag) {
        activity.startActivity(StudyRoomTagDetailActivity.newTagIntent(activity, tag));
    }

    /**
     * Short toast, centered on screen instead of the default bottom position.
     */
    @Override
    public void showToast(String info) {
        Toast toast = Toast.makeText(activity, info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
