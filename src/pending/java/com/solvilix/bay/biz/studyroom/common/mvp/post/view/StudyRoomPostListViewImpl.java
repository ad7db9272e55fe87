/*
 * Renders the study-room post feed on top of StudyRoomBaseListView and turns user actions into
 * presenter calls. The inherited constructor triggers setupAdapter, which creates the
 * StudyRoomPostAdapter; this class's constructor then wires the adapter listener, whose callbacks
 * cast getEventListener() to StudyRoomPostPresenter and forward taps on posts, tags, users and
 * menus. The presenter answers through the view methods here: adding, updating or removing posts,
 * showing toasts, opening the options dialog, and launching web pages, tag details, profiles, the
 * article screen and the post editor. Editing and opening the post page use a repost's original
 * post (postType 1).
 */
package com.solvilix.bay.biz.studyroom.common.mvp.post.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.activity.StudyRoomWebViewListener;
import com.solvilix.bay.biz.studyroom.common.cview.photoviewer.PhotoViewer;
import com.solvilix.bay.biz.studyroom.common.mvp.EmptyState;
import com.solvilix.bay.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.bay.biz.studyroom.common.mvp.post.adapter.StudyRoomPostAdapter;
import com.solvilix.bay.biz.studyroom.common.mvp.post.presenter.StudyRoomPostPresenter;
import com.solvilix.bay.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomRepost;
import com.solvilix.biz.studyroom.sdk.StudyRoomStructure;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserData;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.mvp.MvpPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class StudyRoomPostListViewImpl extends StudyRoomBaseListView implements StudyRoomPostListView {

    /**
     * Assigned in setupAdapter during the superclass constructor; it has no initializer, so that
     * assignment is not overwritten when this class's fields are initialized afterwards.
     */
    private StudyRoomPostAdapter adapter;

    private PhotoViewer photoViewer;

    @Override
    public void setEventListener(MvpPresenter eventListener) {
        // Routes through setPresenter, so presenters other than StudyRoomPostPresenter throw
        // ClassCastException.
        setPresenter((StudyRoomPostPresenter) eventListener);
    }

    public StudyRoomPostListViewImpl(Activity activity) {
        super(activity);

        // Done here rather than in setupAdapter because adapterListener comes from a field
        // initializer: it is still null while the superclass constructor runs setupAdapter, and is
        // set once super(activity) returns.
        adapter.setListener(adapterListener);
        photoViewer = new PhotoViewer(activity, activity.getResources().getColor(R.color.biz_studyroom_color_333_gray));
        photoViewer.setListener(new PhotoViewer.Listener() {
        });
    }

    @Override
    public void setupAdapter() {
        // Called from the superclass constructor, so only the inherited activity and recyclerView
        // may be used here.
        adapter = new StudyRoomPostAdapter(activity);
        adapter.setContext(activity);
        recyclerView.setAdapter(adapter);
    }

    public void setLoadListener(LoadingListener listener) {
        recyclerView.setListener(listener);
    }

    public void finishRefresh() {
        recyclerView.finishRefresh();
    }

    @Override
    public void showFavoriteHint() {
        // The favorite, unfavorite and delete hints all go through showHint, which shows a
        // centered short toast.
        showHint(activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_favorite));
    }

    @Override
    public void showUnfavoriteHint() {
        showHint(activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_unfavorite));
    }

    @Override
    public void showDeleteHint() {
        showHint(activity.getResources().getString(R.string.biz_studyroom_text_studyroom_post_hint_delete));
    }

    public void showPhotos(EmptyState emptyState) {
        // Shows the inherited empty-state panel with the EmptyState's image, title and content.
        background.show(emptyState);
    }

    public void hidePhotoViewer() {
        // Hides the same empty-state panel that showPhotos reveals.
        background.hide();
    }

    public void setRefreshing(boolean isRefreshing) {
        adapter.setRefreshing(isRefreshing);
    }

    @Override
    public void openWebUrl(String url) {
        // Uses the default web view listener; openWebPage builds the same intent, while
        // openStudyRoomWebUrl swaps in StudyRoomWebViewListener.
        Intent intent = new WebViewIntentBuilder(getActivity())
                .url(url)
                .webViewListener(DefaultWebViewListener.class)
                .build();

        getActivity().startActivity(intent);
    }

    @Override
    public void openTagDetail(String tagId) {
        // This overload opens the tag screen from an id alone; openTagDetail(StudyRoomTag) passes
        // the whole tag instead.
        getActivity().startActivity(StudyRoomTagDetailActivity.newIntentById(getActivity(), tagId));
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new WebViewIntentBuilder(getActivity())
                .url(url)
                .webViewListener(DefaultWebViewListener.class)
                .build();

        getActivity().startActivity(intent);
    }

    @Override
    public void openArticle(String articleId) {
        // An implicit intent matched only by its action string, with the article id under the
        // article_web_id extra; if no activity handles the action, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("com.solvilix.news.article.web");
        intent.putExtra("article_web_id", articleId);

        getActivity().startActivity(intent);
    }

    @Override
    public void openStudyRoomWebUrl(String url) {
        Intent intent = new WebViewIntentBuilder(getActivity())
                .url(url)
                .webViewListener(StudyRoomWebViewListener.class)
                .build();
        getActivity().startActivity(intent);
    }

    public void hidePostDialog() {
        adapter.hideDialog();
    }

    public void setPresenter(StudyRoomPostPresenter eventListener) {
        // Calls the superclass setter on purpose; calling the overridden setEventListener would
        // loop back into this method.
        super.setEventListener(eventListener);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back press was used to close the photo viewer, so the caller
        // should not act on it; false leaves the press to the caller.
        if (photoViewer != null && photoViewer.isShowing()) {
            photoViewer.hide();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        // Closes an open photo viewer when the screen pauses, so it is not still showing when the
        // user returns.
        if (photoViewer != null && photoViewer.isShowing()) {
            photoViewer.hide();
        }
    }

    public void addPosts(List<StudyRoomPost> posts) {
        adapter.addPosts(posts);
    }

    public void addMorePosts(List<StudyRoomPost> posts) {
        adapter.addMorePosts(posts);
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
    public void refreshPost(StudyRoomPost post) {
        adapter.refreshPost(post);
    }

    @Override
    public void showMoreDialog(StudyRoomPost post, boolean isFavorite, boolean isSelf, boolean isTeacher) {
        // Builds a fresh options menu on every call; which rows appear depends on the post type
        // and the three flags.
        View view = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_post_more, null);
        final View favoriteView = view.findViewById(R.id.tv_studyroom_list_more_favorite);
        final View unfavoriteView = view.findViewById(R.id.tv_studyroom_list_more_unfavorite);
        final View reportView = view.findViewById(R.id.tv_studyroom_list_more_report);
        final View deleteView = view.findViewById(R.id.tv_studyroom_list_more_delete);
        final View editView = view.findViewById(R.id.layout_studyroom_list_more_edit);

        // A repost (postType 1) gets neither favorite row; any other type shows exactly one of
        // them. Example: postType 0 with isFavorite true shows only the unfavorite row.
        if (post.postType == 1) {
            favoriteView.setVisibility(View.GONE);
            unfavoriteView.setVisibility(View.GONE);
        } else {
            favoriteView.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
            unfavoriteView.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        }
        // Teachers see delete instead of report, everyone else sees report; edit is offered only
        // when isSelf is true, so isTeacher and isSelf both true show delete and edit.
        reportView.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        deleteView.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        editView.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // Created but not shown yet, so the click handlers below can capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each row first dismisses the menu, then acts, then reports the click to the
                // analytics helper.
                dialog.dismiss();

                ((StudyRoomPostPresenter) getEventListener()).onFavorite(post);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        unfavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unfavorite and delete open a second confirmation dialog; only its OK button
                // calls the presenter, and cancel just closes it.
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.biz_studyroom_text_studyroom_unfavorite_post_title);
                // The inner dialog parameter shadows the outer menu dialog, which is already
                // dismissed at this point.
                builder.setPositiveButton(R.string.common_text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ((StudyRoomPostPresenter) getEventListener()).onUnfavorite(post);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(R.string.common_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                builder.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();

                ((StudyRoomPostPresenter) getEventListener()).onReport(post);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.biz_studyroom_text_studyroom_delete_post_title);
                builder.setPositiveButton(R.string.common_text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ((StudyRoomPostPresenter) getEventListener()).onDelete(post);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(R.string.common_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                builder.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();

                // a repost is edited through its original post
                if (post.postType == 0) {
                    // postType 0 edits the post itself; a repost without originalPost, or any
                    // other type, opens nothing but still dismisses the menu and records the
                    // click.
                    getActivity().startActivity(StudyRoomPostWriteActivity.newIntentForEdit(getActivity(), post));
                } else if (post.postType == 1 && post.originalPost != null) {
                    getActivity().startActivity(StudyRoomPostWriteActivity.newIntentForEdit(getActivity(), post.originalPost.convertToPost()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The window is sized only after show(), once the dialog's decor view exists and its
        // padding can be read.
        dialog.show();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        int paddingLeftSize = decorView.getPaddingLeft();
        int paddingRightSize = decorView.getPaddingRight();
        // Adds the decor view's side padding to the width97 dimension so the content area itself
        // gets that width; for example 300px plus 16px on each side gives a 332px window.
        int widthForDialog = activity.getResources().getDimensionPixelSize(R.dimen.width97) + paddingLeftSize + paddingRightSize;
        window.setLayout(widthForDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void openPostWeb(StudyRoomPost post, boolean isSelf) {
        // Post types 0 and 1 open the post page in the web view; other types do nothing. In both
        // branches the post_id extra carries the same id as the URL.
        if (post.postType == 0) {
            String url = String.format(Locale.US, "https://www.studyapp.example/studyroom/posts/%s%s", post.id, "?quit=true");
            Intent intent = new WebViewIntentBuilder(getActivity())
                    .url(url)
                    .extra("post_id", post.id)
                    .webViewListener(StudyRoomWebViewListener.class)
                    .build();

            getActivity().startActivity(intent);
        } else if (post.postType == 1) {
            // A repost whose original is null has no page to open, so the method returns without
            // starting anything.
            if (post.originalPost == null) {
                return;
            }

            String url = String.format(Locale.US, "https://www.studyapp.example/studyroom/posts/%s%s", post.originalPost.id, "?quit=true");
            Intent intent = new WebViewIntentBuilder(getActivity())
                    .url(url)
                    .extra("post_id", post.originalPost.id)
                    .webViewListener(StudyRoomWebViewListener.class)
                    .build();

            getActivity().startActivity(intent);
        }
    }

    @Override
    public void openCommentsWeb(StudyRoomPost post, boolean isSelf) {
        // Unlike openPostWeb there is no repost branch: the comments page is built from post.id,
        // and the same id goes in the post_id extra.
        String url = String.format(Locale.US, "https://www.studyapp.example/studyroom/posts/%s%s", post.id, "?quit=true&&type=comments");
        Intent intent = new WebViewIntentBuilder(getActivity())
                .url(url)
                .extra("post_id", post.id)
                .webViewListener(StudyRoomWebViewListener.class)
                .build();

        getActivity().startActivity(intent);
    }

    @Override
    public void openRepost(StudyRoomPost post, StudyRoomTag tag) {
        // Opens the post editor in repost mode, passing the post and the tag through to the intent
        // factory.
        Intent intent = StudyRoomPostWriteActivity.newIntentForRepost(activity, post, tag);
        activity.startActivity(intent);
    }

    @Override
    public void openReport(String url) {
        try {
            // The target URL is percent-encoded so it survives as a single report_url query value.
            String reportUrl = "https://www.studyapp.example/web/report?report_url=" + URLEncoder.encode(url, "UTF-8");
            Intent intent = new WebViewIntentBuilder(getActivity())
                    .url(reportUrl)
                    .webViewListener(DefaultWebViewListener.class)
                    .build();

            getActivity().startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUserProfile(StudyRoomUserData user) {
        String userId = user.id;
        // The profile intent comes from UserAccountService, looked up through ServiceManager and
        // keyed by the user's id.
        Intent intent = ServiceManager.getInstance().getService(UserAccountService.class).newProfileIntent(activity, userId);
        activity.startActivity(intent);
    }

    @Override
    public void openTagDetail(StudyRoomTag tag) {
        activity.startActivity(StudyRoomTagDetailActivity.newIntent(activity, tag));
    }

    @Override
    public void showHint(String hint) {
        Toast toast = Toast.makeText(activity, hint, Toast.LENGTH_SHORT);
        // Centered with no offset, instead of the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setLoadingMore(boolean loading) {
        // Skips the call while adapter is still null.
        if (adapter != null) {
            adapter.setLoadingMore(loading);
        }
    }

    /**
     * Every callback except onStructureClick casts getEventListener() without a null check, so the
     * presenter must be attached before the list can be tapped.
     */
    private StudyRoomPostAdapter.AdapterListener adapterListener = new StudyRoomPostAdapter.AdapterListener() {

        @Override
        public void onEmptyClick(int position) {

        }

        @Override
        public void onPostClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onPostClick(post);
        }

        @Override
        public void onTagClick(StudyRoomTag tag) {
            ((StudyRoomPostPresenter) getEventListener()).onTagClick(tag);
        }

        @Override
        public void onCommentClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onCommentClick(post);
        }

        @Override
        public void onPraiseClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onPraiseClick(post);
        }

        @Override
        public void onMoreClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onMoreClick(post);
        }

        @Override
        public void onShareClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onShareClick(post);
        }

        @Override
        public void onUserClick(StudyRoomPost post) {
            ((StudyRoomPostPresenter) getEventListener()).onUserClick(post);
        }

        @Override
        public void onRepostClick(StudyRoomRepost repost) {
            // A repost is converted to a post and routed to the post-click handler, not the
            // user-click handler.
            StudyRoomPost post = repost.convertToPost();
            ((StudyRoomPostPresenter) getEventListener()).onPostClick(post);
        }

        @Override
        public void onStructureClick(StudyRoomStructure structure) {
            // Only this callback tolerates a missing presenter; it drops the tap when none is set.
            if (getEventListener() != null) {
                ((StudyRoomPostPresenter) getEventListener()).onStructureClick(structure);
            }
        }
    };
}
