/*
 * Shows a finished book together with the user's own comment on it. After the host activity is
 * created, the book id from the arguments is used to fetch the user's book; only when the book is
 * marked finished are its cover and title shown and the user's comment fetched. A returned comment
 * fills the comment panel and hides the publish prompt, while a 404 data error does the reverse.
 * Publishing and editing both start BookCommentActivity on the host activity with request code 10,
 * and a result code of 10 shows the returned text with the current time. Both requests run on an
 * IO thread, deliver on the main thread and are bound to the destroy event.
 */
package book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookCommentActivity;
import com.solvilix.listen.book.activity.BookSelectionActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.BookComment;
import com.solvilix.listen.common.model.UserBook;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 课程完成界面
 */
public class BookFinishedFragment extends BaseFragment implements View.OnClickListener {

    private TextView publishDate;
    private TextView bookComment;
    private IndicatorWrapper indicator;
    private LinearLayout publishBookComment;
    private LinearLayout myBookComment;
    private ImageView bookCover;
    private TextView bookTitle;
    /**
     * Parses server timestamps in yyyy-MM-dd'T'HH:mm:ss form; displayFormat renders both parsed
     * strings and epoch milliseconds.
     */
    private SimpleDateFormat isoFormat;
    private SimpleDateFormat displayFormat;
    /**
     * Set in onActivityCreated from the arguments, or -1 when absent; onClick passes it on when
     * publishing.
     */
    private long bookId; // 当前书id

    /**
     * Both formats use Locale.US, so digits come out the same whatever the device locale is. The
     * month and day characters in displayFormat are literal text in the pattern.
     */
    public BookFinishedFragment() {
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        displayFormat = new SimpleDateFormat("M月d日, HH:mm", Locale.US);
    }

    /**
     * Any parse or format failure, including a null input, returns dateStr exactly as given
     * instead of throwing.
     */
    private String formatDate(String dateStr) {
        try {
            return displayFormat.format(isoFormat.parse(dateStr));
        } catch (Exception e) {
            return dateStr;
        }
    }

    public static BookFinishedFragment newInstance(long bookId) {
        BookFinishedFragment fragment = new BookFinishedFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called only for a finished book. The comment request is keyed by the book's own bookId
     * rather than the fragment's field.
     */
    private void showBook(UserBook book) {
        GlideHelper.with(Glide.with(this)).into(bookCover).load(book.bookInfo.bigCoverUrl).start();
        bookTitle.setText(book.bookInfo.title);
        loadComment(book.bookId);
    }

    /**
     * Used after publishing or editing, when only a local epoch time is known. The tag holds the
     * comment id that onClick casts back to Long for editing.
     */
    private void showCommentWithTime(long id, String content, long time) {
        bookComment.setText(content);
        bookComment.setTag(id);
        publishDate.setText(formatTime(time));
    }

    /**
     * 显示我的学习评论
     */
    private void showComment(long id, String content, String createTime) {
        bookComment.setText(content);
        bookComment.setTag(id);
        publishDate.setText(formatDate(createTime));
    }

    /**
     * 加载我的课程笔记
     */
    private void loadComment(long bookId) {
        // Returns without a request, and without changing either panel, when isAlive reports false
        // or the id is zero or negative.
        if (!isAlive()) return;
        if (bookId <= 0) {
            return;
        }
        ListenService.getInstance(getActivity())
                .getMyBookComment(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BookComment.Comment>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<BookComment.Comment>() {
                    @Override
                    public void onSuccess(BookComment.Comment comment) {
                        // A null comment leaves both panels as the layout defines them.
                        if (comment != null) {
                            myBookComment.setVisibility(View.VISIBLE);
                            publishBookComment.setVisibility(View.GONE);
                            showComment(comment.id, comment.content, comment.createTime);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (handleCommonException(e)) {
                            return;
                        }
                        // A 404 data error is treated as having no comment, so the publish prompt
                        // is shown instead of the comment panel. Other errors only show a toast.
                        if (isDataError404(e)) {
                            myBookComment.setVisibility(View.GONE);
                            publishBookComment.setVisibility(View.VISIBLE);
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void loadBook(long bookId) {
        // Only -1 is rejected here. Other non-positive ids are still fetched, and loadComment
        // drops them later.
        if (bookId == -1) {
            return;
        }
        showLoading();
        ListenService.getInstance(getActivity())
                .getUserBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserBook>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserBook>() {
                    @Override
                    public void onSuccess(UserBook userBook) {
                        // A null or unfinished book leaves cover, title and comment unset; only
                        // the indicator is hidden.
                        if (userBook != null && userBook.finished) {
                            showBook(userBook);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Takes epoch milliseconds, which DateFormat.format(Object) accepts as a Number. A failure
     * yields an empty string rather than the raw value.
     */
    private String formatTime(long time) {
        try {
            return displayFormat.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public void hideLoading() {
        indicator.hideIndicator();
    }

    public void startPublishComment(long bookId) {
        if (!isAlive()) return;
        // Started on the host activity with request code 10, the same code onActivityResult
        // filters on.
        getActivity().startActivityForResult(BookCommentActivity.newCommentIntent(getActivity(), bookId), 10);
    }

    public void showLoading() {
        indicator.showIndicator();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in the field so later clicks reuse it after loading.
        bookId = getArguments().getLong("book_id", -1);
        loadBook(bookId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 combined with result code 10 is acted on. Anything else, such as a
        // cancelled editor returning a different code, is ignored.
        if (requestCode != 10) {
            return;
        }
        if (resultCode != 10) {
            return;
        }

        // An accepted result is expected to carry an Intent. The comment id defaults to -1 when
        // the extra is missing.
        String content = data.getStringExtra("content");
        long id = data.getLongExtra("id", -1);
        // Blank text leaves the panels as they are. Otherwise the comment is shown stamped with
        // the current time, since the result carries only content and id.
        if (StringUtils.isNotBlank(content)) {
            myBookComment.setVisibility(View.VISIBLE);
            publishBookComment.setVisibility(View.GONE);
            showCommentWithTime(id, content, new Date().getTime());
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The three views wired to this listener in onCreateView are told apart by id.
        if (view.getId() == R.id.publish_book_comment) {
            startPublishComment(bookId);
        } else if (view.getId() == R.id.edit_book_comment) {
            String content = StringUtils.trimToEmpty(bookComment.getText().toString());
            // Casts the tag back to the comment id stored by showComment or showCommentWithTime,
            // and sends the trimmed text to the editor.
            startEditComment((Long) bookComment.getTag(), content);
        } else if (view.getId() == R.id.btn_switch_course) {
            startActivity(new Intent(getActivity(), BookSelectionActivity.class));
            // The host activity closes once the selection screen starts.
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fire_book_finished, container, false);
        indicator = (IndicatorWrapper) view.findViewById(com.arialyy.aria.R.id.indicator_wrapper);
        bookCover = (ImageView) view.findViewById(R.id.book_cover);
        bookTitle = (TextView) view.findViewById(R.id.book_title);
        myBookComment = (LinearLayout) view.findViewById(R.id.my_book_comment);
        LinearLayout exitBookCommentBtn = (LinearLayout) view.findViewById(R.id.edit_book_comment);
        TextView btnSwitchCourse = (TextView) view.findViewById(R.id.btn_switch_course);
        publishDate = (TextView) view.findViewById(R.id.publish_date);
        bookComment = (TextView) view.findViewById(R.id.book_comment);
        publishBookComment = (LinearLayout) view.findViewById(R.id.publish_book_comment);
        publishBookComment.setOnClickListener(this);
        exitBookCommentBtn.setOnClickListener(this);
        btnSwitchCourse.setOnClickListener(this);
        return view;
    }

    /**
     * Uses the same request code 10 as publishing, so one onActivityResult path handles both
     * outcomes.
     */
    public void startEditComment(long id, String content) {
        if (!isAlive()) return;
        getActivity().startActivityForResult(BookCommentActivity.editCommentIntent(getActivity(), id, content), 10);
    }

}
