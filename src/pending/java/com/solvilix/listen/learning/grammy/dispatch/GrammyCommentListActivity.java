/*
 * Shows a paged list of user notes for one topic and lets the user post, like, unlike and delete
 * notes. newIntent stores the topic id under "extra_topic_id", and onCreate reads it back into
 * topicId before wiring the adapter and a LoadListener. The listener's loadPage goes through
 * fetchPage, which requests ten notes per page for that topic, and refreshList starts the first
 * load. Deleting and posting a note change the adapter's list in place and then call
 * notifyDataSetChanged. The empty view is shown or hidden to track whether that list is empty.
 */
package com.solvilix.listen.learning.grammy.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.client.ApiClient;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserNoteRes;
import com.solvilix.listen.misc.cview.LoadListener;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.c_2;

public class GrammyCommentListActivity extends ListenActivity implements View.OnClickListener {
    private LoadingRecyclerView recyclerView;
    private EditText commentEdit;
    private View emptyView;
    private GrammyAdapter adapter;
    /**
     * Parses server timestamps with a zone offset once their fraction is cut to three digits,
     * for example "2020-01-02T03:04:05.123+0800".
     */
    private SimpleDateFormat isoMicrosFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.US);
    /**
     * Output pattern without a fraction, so "2020-01-02T03:04:05.123+0800" becomes
     * "2020-01-02T03:04:05" plus an offset. The formatter uses its own default time zone, so that
     * offset can differ from the input's.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_comment_list);

        recyclerView = (LoadingRecyclerView) findViewById(R.id.recycler_view);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        emptyView = findViewById(R.id.empty);

        findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
        findViewById(R.id.publish).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(FontUtils.getTypeface(this, "NotoSans-Medium.otf"));

        // With no intent the activity closes before the adapter or listener exist, so no load is
        // started.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Stays null if the extra is absent, and fetchPage and publishComment then send that null
        // topic id.
        topicId = intent.getStringExtra("extra_topic_id");

        adapter = new GrammyAdapter(this);
        // Page numbers come from LoadingRecyclerView; this listener only turns each page into
        // adapter data.
        LoadListener<Page<UserNoteRes>> listener = new LoadListener<Page<UserNoteRes>>() {
            @Override
            protected c_2<Page<UserNoteRes>> loadPage(int i) {
                return fetchPage(i);
            }

            @Override
            protected boolean isEmpty(Page<UserNoteRes> o) {
                return o == null || o.objects == null || o.objects.isEmpty();
            }

            @Override
            protected void onRefresh(Page<UserNoteRes> o) {
                // An empty or missing first page still replaces the adapter data with an empty
                // list and shows the empty view.
                if (o == null || o.objects == null || o.objects.isEmpty()) {
                    adapter.setData(new ArrayList<UserNoteRes>());
                    showEmptyView();
                } else {
                    hideEmptyView();
                    adapter.setData(o.objects);
                }
            }

            @Override
            protected void onLoadMore(Page<UserNoteRes> o) {
                // Appends a later page; a null page or null object list is skipped, and the empty
                // view is left as it is.
                if (o != null && o.objects != null) {
                    adapter.addData(o.objects);
                }
            }
        };
        adapter.setOnItemActionListener(new GrammyAdapter.OnItemActionListener() {
            @Override
            public void onLikeClick(ImageView imageView, TextView likedCountTV, UserNoteRes item) {
                toggleLike(imageView, likedCountTV, item);
            }

            // Item taps are ignored; only like and delete actions have effects.
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onDeleteClick(int position, String id) {
                deleteComment(position, id);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(listener);
        // Loads the first page through the listener's loadPage and onRefresh.
        refreshList();
    }

    private void toggleLike(final ImageView imageView, final TextView likeCount,
                            final UserNoteRes item) {
        if (item == null) {
            return;
        }
        // Any attitude other than exactly "LIKED", including null, leads to a like request;
        // "LIKED" leads to "dislike".
        final boolean newLike = !TextUtils.equals(item.otherUserAttitude, "LIKED");
        ListenV3Api.LikeActionReq req = new ListenV3Api.LikeActionReq();
        if (newLike) {
            req.action = "like";
        } else {
            req.action = "dislike";
        }
        ApiClient.getInstance(this).likeNote(item.id, req)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(rx.e.e.d()).a(rx.a.b.a_2.a())
                .b(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        hideLoading();
                        if (newLike) {
                            item.otherUserAttitude = "LIKED";
                            item.likedCount = item.likedCount + 1;
                            likeCount.setText(String.valueOf(item.likedCount));
                            imageView.setSelected(true);
                            likeCount.setSelected(true);
                        } else {
                            item.otherUserAttitude = "NORMAL";
                            item.likedCount = item.likedCount - 1;
                            likeCount.setText(String.valueOf(item.likedCount));
                            imageView.setSelected(false);
                            likeCount.setSelected(false);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Runs before the request, so the loading indicator covers the whole call.
                        showLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleCommonError hides the loading dialog. Common errors are left to
                        // it, and only unhandled ones show a toast.
                        if (!handleCommonError(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The parameter here holds the note id passed from onDeleteClick, which hides the field of the
     * same name; the position argument is not used.
     */
    private void deleteComment(final int position, final String topicId) {
        ApiClient.getInstance(this).deleteNote(topicId)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(rx.e.e.d()).a(rx.a.b.a_2.a())
                .b(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        hideLoading();
                        List<UserNoteRes> list = adapter.getData();
                        if (list != null) {
                            // Removes the note with the deleted id, so changes to the list made
                            // before the response arrived do not affect which row goes.
                            for (int i = 0; i < list.size(); i++) {
                                // Matching compares the note id as a string with the id that was
                                // passed in, and only the first match is removed.
                                if (TextUtils.equals(String.valueOf(list.get(i).id), topicId)) {
                                    list.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Removing the last remaining note brings the empty view back.
                            if (list.size() == 0) {
                                showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Unlike toggleLike, failures here hide the loading indicator directly and
                        // show the error message in a toast.
                        hideLoading();
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void publishComment(String content) {
        ListenV3Api.NoteReq req = new ListenV3Api.NoteReq();
        req.topicId = topicId;
        req.content = content;
        // The topic id comes from the field that onCreate set from the launching intent.
        ApiClient.getInstance(this).createNote(req)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(rx.e.e.d()).a(rx.a.b.a_2.a())
                .b(new SBRespHandler<UserNoteRes>() {
                    @Override
                    public void onSuccess(UserNoteRes data) {
                        hideLoading();
                        commentEdit.setText("");
                        List<UserNoteRes> list = adapter.getData();
                        if (list != null) {
                            // The empty view is hidden before the first note is inserted into a
                            // list that was empty.
                            if (list.size() == 0) {
                                hideEmptyView();
                            }
                            // createdAt is rewritten with formatDate before the note is put at
                            // index 0, so the new note shows first.
                            String date = formatDate(data.createdAt);
                            data.createdAt = date;
                            list.add(0, data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        hideLoading();
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * recyclerView.refresh calls the listener's loadPage, and then onRefresh replaces the adapter
     * data.
     */
    private void refreshList() {
        recyclerView.refresh();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private c_2<Page<UserNoteRes>> fetchPage(int page) {
        // Page size is fixed at 10, with the page index taken from the LoadListener.
        return ApiClient.getInstance(this).fetchNotes(10, page, topicId);
    }

    // Reformats a microsecond timestamp to second precision; returns the input if it cannot be parsed
    private String formatDate(String isoStr) {
        // Null or empty input becomes an empty string rather than going to the parser.
        if (TextUtils.isEmpty(isoStr)) {
            return "";
        }
        // Starts as the raw input, so any parse failure returns the string unchanged.
        String date = isoStr;
        // For example, "2020-01-02T03:04:05.123456+0800" is cut to ".123" before parsing. Left as
        // "123456", it would be read as 123456 ms, shifting the time by about two minutes.
        try {
            // SimpleDateFormat reads "S" digits as a millisecond count, so the fraction is cut
            // to its first three digits before parsing.
            date = displayDateFormat.format(isoMicrosFormat.parse(
                    isoStr.replaceFirst("(\\.\\d{3})\\d+", "$1")));
        } catch (ParseException e) {
            // ignore
        }
        // Input with no fraction, such as "2020-01-02T03:04:05+0800", fails the ".SSS" pattern and
        // comes back as it was.
        return date;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids other than close and publish fall through to tracking
        // alone.
        int id = v.getId();
        if (id == R.id.grammy_iv_close_page) {
            finish();
        } else if (id == R.id.publish) {
            submitComment();
        }
        // Runs after every click, including the close click that has already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitComment() {
        // Surrounding whitespace is trimmed, and a blank result sends nothing and shows no
        // message.
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        publishComment(content);
    }

    /**
     * Set once in onCreate; it is read by fetchPage and publishComment.
     */
    private String topicId;

    /**
     * The extra key must match the one onCreate reads, otherwise topicId stays null.
     */
    public static Intent newIntent(Context context, String topicId) {
        Intent intent = new Intent(context, GrammyCommentListActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        return intent;
    }
}
