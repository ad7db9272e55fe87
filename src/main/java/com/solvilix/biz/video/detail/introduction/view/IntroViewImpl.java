/*
 * Builds the video introduction tab: a LoadingRecyclerView of comments whose header holds the
 * title, description, comment count and a subtitle-detail button, plus a comment input bar placed
 * over the list. Data comes in from the presenter through render, showComments, addComment and
 * onCommentChanged, and the last three also refresh the empty placeholder from the adapter's item
 * count. User actions go the other way: the subtitle button, the input bar and the per-comment
 * popup menu call the presenter when one is attached, while this class itself starts the
 * write-comment, subtitle-detail and report screens. The input bar's height is measured once in
 * the constructor and reused by updateInputOffset to place the bar by its top margin.
 */
package com.solvilix.biz.video.detail.introduction.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.detail.comment.WriteCommentActivity;
import com.solvilix.biz.video.detail.comment.adapter.CommentAdapter;
import com.solvilix.biz.video.detail.introduction.presenter.IntroPresenter;
import com.solvilix.biz.video.misc.SubtitleDetail;
import com.solvilix.biz.video.misc.activity.SubtitleDetailActivity;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class IntroViewImpl extends SBMvpView<IntroPresenter> implements View.OnClickListener, IntroView {

    /**
     * Reused for every updateInputOffset call; only topMargin changes.
     */
    private FrameLayout.LayoutParams commentLayoutParams;
    private TextView descriptionView;
    private TextView titleView;
    private TextView commentCountView;
    private CommentAdapter commentAdapter;

    private View commentView;
    private LoadingRecyclerView commentList;
    private View inputContainer;
    private View emptyView;

    /**
     * Stays -1 until the constructor measures the bar.
     */
    private int inputHeight = -1;
    private Display display;
    /**
     * Scratch point refilled from the display on each offset update.
     */
    private Point screenSize = new Point();

    public IntroViewImpl(Activity activity) {
        super(activity);
        // Inflated with no parent, so its layout params are set explicitly before it is added as a
        // header.
        View header = activity.getLayoutInflater().inflate(R.layout.biz_video_item_video_detail_intro_header_view, null);
        descriptionView = (TextView) header.findViewById(R.id.video_detail_description);
        titleView = (TextView) header.findViewById(R.id.video_profile_title);
        commentCountView = (TextView) header.findViewById(R.id.tv_comment_num);
        View showSubSubtitleButton = header.findViewById(R.id.video_detail_show_subtitle_detail);
        showSubSubtitleButton.setOnClickListener(this);

        commentAdapter = new CommentAdapter(activity);
        commentView = activity.getLayoutInflater().inflate(R.layout.biz_video_layout_video_comment, null);
        commentList = (LoadingRecyclerView) commentView.findViewById(R.id.comment_list);
        inputContainer = commentView.findViewById(R.id.input_comment_container);

        View inputBox = commentView.findViewById(R.id.input_comment_box);
        inputBox.setOnClickListener(this);

        emptyView = commentView.findViewById(R.id.empty_comment);

        // The header goes in front of the adapter, so the adapter is given first.
        commentList.setAdapter(commentAdapter);
        // Inflated without a parent, the header would wrap its text: it spans the list's width.
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        commentList.addHeaderView(header);
        // Pull-to-refresh is off, so loading happens only through the listener.
        commentList.setRefreshEnabled(false);

        commentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 测量输入框的高度
        inputContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // UNSPECIFIED in both directions gives the bar's natural height before it has been laid
        // out, since no real size is known yet in the constructor.
        inputHeight = inputContainer.getMeasuredHeight();
        // Kept so that updateInputOffset can read the current screen size on each call.
        display = getActivity().getWindowManager().getDefaultDisplay();
    }

    @Override public View getContentView() {
        return commentView;
    }

    @Override public void render(IntroState state) {
        titleView.setText(state.title);
        descriptionView.setText(state.description);
    }

    @Override public void openSubtitleDetail(SubtitleDetail subtitleDetail, ArrayList<String> extraWordIds) {
        Intent intent = SubtitleDetailActivity.newIntent(getContext(), subtitleDetail, extraWordIds);
        getContext().startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_detail_show_subtitle_detail) {
            onSubtitleClicked();
        } else if (id == R.id.input_comment_box) {
            if (getPresenter() != null) {
                getPresenter().onCommentInputClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubtitleClicked() {
        if (getPresenter() != null) {
            getPresenter().onSubtitleClick();
        }
    }

    private void updateEmptyView() {
        // The placeholder shows exactly when the adapter reports zero items.
        emptyView.setVisibility(commentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override public void openWriteComment(String id, String content, boolean isCreateComment) {
        // createIntent takes content before id, the reverse of this method's parameter order.
        getContext().startActivity(WriteCommentActivity.createIntent(getContext(), content, id, isCreateComment));
    }


    /**
     * Sets the bar's top margin to screen height minus top, scrolledY, bar height and extraOffset;
     * e.g. screen height 1920, top 300, scrolledY 100, bar height 120 and extraOffset 20 give
     * 1920-300-100-120-20 = 1380.
     */
    @Override public void updateInputOffset(int top, int scrolledY, int extraOffset) {
        // The size is reread on each call, so a rotation or resize is reflected.
        display.getSize(screenSize);
        int offsetTop = screenSize.y - top - scrolledY - getInputHeight() - extraOffset;
        commentLayoutParams.topMargin = offsetTop;
        inputContainer.setLayoutParams(commentLayoutParams);
    }

    public int getInputHeight() {
        return inputHeight;
    }

    @Override public void finishRefresh() {
        commentList.stopLoading();
    }

    @Override public void setLoadListener(LoadingListener<VideoWordCommentPage> listener) {
        commentList.setListener(listener);
        // 给了加载器就加载第一页
        commentList.startLoading();
    }

    @Override public void onCommentChanged(int position) {
        commentAdapter.notifyItemChanged(position);
        updateEmptyView();
    }

    /**
     * Like showComments and onCommentChanged, adding refreshes the empty view.
     */
    @Override public void addComment(CommentAdapter.CommentAdapterItem item) {
        commentAdapter.addItem(item);
        updateEmptyView();
    }

    @Override public void finishLoadMore() {
        commentList.finishLoading();
    }

    @Override public void showComments(List<VideoWordComment> comments, boolean isMine) {
        commentAdapter.setComments(comments);
        updateEmptyView();
        // The input bar is hidden when isMine is true and shown otherwise.
        inputContainer.setVisibility(isMine? View.GONE: View.VISIBLE);
    }

    @Override public void setCommentCount(String text) {
        commentCountView.setText(text);
    }

    @Override public void showCommentMenu(View v, final VideoWordComment comment, final int position) {
        // A new popup is built on each call and sized to its content.
        View content = getActivity().getLayoutInflater().inflate(R.layout.biz_video_layout_video_detail_more_menu, null);
        final PopupWindow popupWindow = new PopupWindow(content, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable, even one with no bitmap, is what lets outside touches dismiss the
        // popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Puts the popup's top-left corner at the anchor's screen x, one anchor height above its
        // top; e.g. an anchor at (40, 900) with height 60 gives (40, 840).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - v.getMeasuredHeight());


        View report = content.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissed first so the popup does not stay behind the web screen.
                popupWindow.dismiss();
                try {
                    // The comment's reportUrl is URL-encoded into a query parameter of the report
                    // page; every Java platform must support UTF-8, so the catch only logs.
                    String url =
                            "https://www.app.example/web/report?report_url="
                                    + URLEncoder.encode(comment.reportUrl, "UTF-8");
                    Intent intent = new WebIntentBuilder(getContext())
                            .setUrl(url)
                            .setListener(DefaultWebViewListener.class)
                            .build();
                    getContext().startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView likeOrDislike = (TextView) content.findViewById(R.id.like_or_dislike);
        // Both branches forward the same onDislikeClick(comment, position); only the label and
        // colour differ, showing whether the comment is already voted down.
        if (comment.isVotedDown) {
            likeOrDislike.setText("已不喜欢");
            likeOrDislike.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base_text3));
            likeOrDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (getPresenter() != null) {
                        getPresenter().onDislikeClick(comment, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            likeOrDislike.setText("不喜欢");
            likeOrDislike.setTextColor(ContextCompat.getColor(getContext(), R.color.color_base_text2));
            likeOrDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (getPresenter() != null) {
                        getPresenter().onDislikeClick(comment, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
