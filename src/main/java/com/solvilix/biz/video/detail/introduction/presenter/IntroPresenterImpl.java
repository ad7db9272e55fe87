/*
 * Drives the intro page of a video detail: once setProgram is called it renders the title and
 * description and hands the view a paged comment loader. The loader fetches the user's own comment
 * before page 1, then appends later pages to a shared list that the event-bus handlers also
 * modify. Handlers for CommentUpdatedEvent insert new comments at the top or patch edited ones in
 * place. Handlers for CommentMoreClickEvent open the editor for one's own comment or a menu for
 * others. The subtitle tap parses the program's subtitle text into rows and passes the vocabulary
 * keys as words to mark. onAttached must run before setProgram, because setProgram and the loader
 * both use the view field set there.
 */
package com.solvilix.biz.video.detail.introduction.presenter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.video.detail.comment.adapter.CommentAdapter;
import com.solvilix.biz.video.detail.comment.event.CommentMoreClickEvent;
import com.solvilix.biz.video.detail.comment.event.CommentUpdatedEvent;
import com.solvilix.biz.video.detail.comment.model.CommentModel;
import com.solvilix.biz.video.detail.introduction.view.IntroState;
import com.solvilix.biz.video.detail.introduction.view.IntroView;
import com.solvilix.biz.video.http.VideoApi;
import com.solvilix.biz.video.misc.SubtitleDetail;
import com.solvilix.biz.video.misc.adapter.SubtitleAdapter;
import com.solvilix.biz.video.sdk.Program;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;
import com.solvilix.listen.learning.grammy.utils.SubtitleParser;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import privacy.mvp.PrivacyPresenter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "视频档案" 页: 节目的标题与简介、字幕详情, 评论一页页地加载 (先看自己评论过没有: 评论过就不再显示输入框);
 * 写好或改好的评论 (CommentUpdatedEvent) 放进列表; 别人的评论点 "更多" 给出菜单, 自己的点 "更多" 去修改
 */
public class IntroPresenterImpl extends PrivacyPresenter<CommentModel, IntroView> implements IntroPresenter {

    /**
     * Assigned in onAttached; every method below dereferences it, so none may run before
     * attachment.
     */
    private IntroView view;
    private Program program;
    /**
     * The user's own comment for this program, or null when there is none or the fetch failed; set
     * before page 1 and by a created-comment event.
     */
    private VideoWordComment myComment;
    /**
     * Server total from page 1, incremented locally on each created comment; later pages do not
     * refresh it.
     */
    private int commentCount;
    /**
     * Mirrors the rows the view shows, in order, so an index found here can be passed to
     * view.onCommentChanged.
     */
    private final List<VideoWordComment> comments = new ArrayList<>();

    /**
     * Registers on the event bus so the two onEventMainThread handlers receive comment events;
     * onDetached undoes this.
     */
    @Override
    protected void onAttached() {
        view = getView(IntroView.class);
        view.setEventListener(this);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetached() {
        EventBusUtils.unregister(this);
    }

    public View getContentView() {
        return view.getContentView();
    }

    /**
     * Forwards the app-bar height, its scroll offset and the status-bar height so the view can
     * reposition the comment input.
     */
    public void updateInputOffset(int top, int scrolledY, int extraOffset) {
        view.updateInputOffset(top, scrolledY, extraOffset);
    }

    /**
     * Must be called before any comments load, because createObservable reads program.id; the
     * loader is installed only after the header is rendered.
     */
    public void setProgram(Program program) {
        this.program = program;
        IntroState state = new IntroState();
        state.title = program.titleCn;
        state.description = program.description;
        view.render(state);
        view.setLoadListener(commentLoader);
    }

    /**
     * Paging callbacks for the view's list; page numbers start at 1, and page 1 replaces the list
     * while later pages append.
     */
    private final LoadingListener<VideoWordCommentPage> commentLoader = new LoadingListener<VideoWordCommentPage>() {
        @Override
        public void addSubscription(Subscription subscription) {
            IntroPresenterImpl.this.addSubscription(subscription);
        }

        // For page 2 and later only the comment page is requested; for page 1 the request waits on
        // the user's own comment.
        @Override
        public Observable<VideoWordCommentPage> createObservable(int page) {
            final Observable<VideoWordCommentPage> request = getModel().getCommentPage(page, program.id);
            if (page != 1) {
                return request;
            }
            // 第一页之前先取自己的评论; 没有 (404) 即没评论过
            return getModel().getComment(program.id)
                    .onErrorReturn(e -> null)
                    .flatMap(comment -> {
                        // onErrorReturn turns any failure of the own-comment call, not just a
                        // missing comment, into null, so the page still loads. myComment is set
                        // before the page request is subscribed, so onLoadFirstPage sees the new
                        // value.
                        myComment = comment;
                        return request;
                    });
        }

        @Override
        public int getCount(VideoWordCommentPage data) {
            return data.objects.size();
        }

        @Override
        public int getTotal(VideoWordCommentPage data) {
            return data.total;
        }

        // A first-page reload discards earlier rows, and showComments hides or shows the input
        // depending on whether the user has commented.
        @Override
        public void onLoadFirstPage(VideoWordCommentPage data) {
            comments.clear();
            comments.addAll(data.objects);
            commentCount = data.total;
            view.showComments(comments, myComment != null);
            view.setCommentCount(commentCountText());
        }

        // Rows are appended one at a time to both the list and the view, keeping indices in
        // comments aligned with the view's rows.
        @Override
        public void onLoadMore(VideoWordCommentPage data) {
            for (VideoWordComment comment : data.objects) {
                comments.add(comment);
                view.addComment(new CommentAdapter.CommentAdapterItem(comment));
            }
        }
    };

    private String commentCountText() {
        return "评论 " + commentCount;
    }

    /**
     * Opens the editor in create mode with the program id as target and empty text.
     */
    @Override
    public void onCommentInputClick() {
        view.openWriteComment(program.id, "", true);
    }

    /**
     * Builds the subtitle detail from the raw subtitle text; with empty or null text it still
     * opens the detail, just with no rows.
     */
    @Override
    public void onSubtitleClick() {
        SubtitleDetail detail = new SubtitleDetail();
        // Each parsed cue becomes one row: its text, converted to a String, goes to english and
        // its rawText to chinese.
        if (!TextUtils.isEmpty(program.subtitleContent)) {
            for (SubtitleCue cue : SubtitleParser.parse(
                    new ByteArrayInputStream(program.subtitleContent.getBytes(StandardCharsets.UTF_8)))) {
                SubtitleAdapter.SubtitleItem item = new SubtitleAdapter.SubtitleItem();
                item.english = cue.text == null ? null : cue.text.toString();
                item.chinese = cue.rawText;
                detail.subtitlesList.add(item);
            }
        }
        // 节目的词 (vocab_vector 的键) 在字幕里加粗
        ArrayList<String> words = new ArrayList<>();
        if (program.vocabVector != null) {
            words.addAll(program.vocabVector.keySet());
        }
        // The same word list is stored in the detail and passed separately as the words to mark.
        detail.rawWordList.addAll(words);
        view.openSubtitleDetail(detail, words);
    }

    /**
     * Toggles the dislike on the server; the local flag and the row change only after success, so
     * a failed call leaves the UI as it was.
     */
    @Override
    public void onDislikeClick(final VideoWordComment comment, final int position) {
        // Example: a comment not yet voted down sends down = true ("down"); tapping again later
        // sends false ("none").
        final boolean down = !comment.isVotedDown;
        addSubscription(VideoApi.getInstance(getContext()).voteDown(comment.id, down)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        comment.isVotedDown = down;
                        view.onCommentChanged(position);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.showMessage(e.getMessage());
                    }
                }));
    }

    public void onEventMainThread(CommentMoreClickEvent event) {
        // The event bus is shared by every screen, so events posted from another context are
        // ignored.
        if (event.context != getContext()) {
            return;
        }
        String username = getModel().getCurrentUsername();
        // Matching by username: the author's own comment opens the editor in edit mode with its id
        // and current text; anyone else's opens the menu at the tapped view.
        if (event.comment.user != null && username != null && username.equals(event.comment.user.username)) {
            view.openWriteComment(event.comment.id, event.comment.content, false);
        } else {
            view.showCommentMenu(event.view, event.comment, event.position);
        }
    }

    public void onEventMainThread(CommentUpdatedEvent event) {
        // Events arriving before a program is set are dropped, since there is no list to update
        // yet.
        if (program == null) {
            return;
        }
        // A created comment becomes the user's own comment, goes to the top, raises the count by
        // one and re-shows the list with the input hidden.
        if (event.isCreated) {
            if (!TextUtils.equals(event.comment.programId, program.id)) {
                return;
            }
            myComment = event.comment;
            comments.add(0, event.comment);
            commentCount++;
            view.showComments(comments, true);
            view.setCommentCount(commentCountText());
            return;
        }
        // An edited comment is patched by id in the loaded list; if it is not loaded yet, nothing
        // changes.
        for (int i = 0; i < comments.size(); i++) {
            VideoWordComment comment = comments.get(i);
            if (TextUtils.equals(comment.id, event.comment.id)) {
                comment.content = event.comment.content;
                view.onCommentChanged(i);
                return;
            }
        }
    }
}
