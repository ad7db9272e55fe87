/*
 * Shows a non-refreshable list of subtitle lines passed in as JSON, highlights the given words,
 * and opens a word lookup panel when a word is tapped. newIntent writes the detail and the word
 * list into extras, and onCreate reads them back under the same keys. The adapter, the lookup
 * widget and the scroll listener reach one another through the activity's fields. The scroll
 * listener closes the panel after a short scroll. As the widget's state listener, it also clears
 * the adapter selection whenever the panel is dismissed.
 */
package com.solvilix.biz.video.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.misc.SubtitleDetail;
import com.solvilix.biz.video.misc.adapter.SubtitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubtitleDetailActivity extends BizActivity {

    private static final String SUBTITLE_DETAIL_INFO = "subtitle_detail_info";
    private static final String SUBTITLE_HIGHLIGHT_WORDS = "subtitle_highlight_words";

    private SubtitleAdapter adapter;
    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();
    private WordSearchingWidget wordSearchingWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_subtitle_detail);

        // The activity expects an intent built by newIntent, since detail is used right away with
        // no null check.
        SubtitleDetail detail = Model.fromJson(getIntent().getStringExtra(SUBTITLE_DETAIL_INFO), SubtitleDetail.class);
        List<SubtitleAdapter.SubtitleItem> subtitles = detail.subtitlesList;
        ArrayList<String> highLightWords = getIntent().getStringArrayListExtra(SUBTITLE_HIGHLIGHT_WORDS);

        adapter = new SubtitleAdapter(this);
        adapter.setHighlightWords(highLightWords);
        adapter.setData(subtitles);
        adapter.setOnWordClickListener(new SubtitleAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(String wordId) {
                // The widget is assigned only at the end of onCreate, but word clicks arrive on
                // the main thread after onCreate has returned, so it is set by then.
                wordSearchingWidget.search(wordId);
            }

            @Override
            public void onSubtitleClick(int position) {}
        });

        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.subtitle_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        // The listener goes on the inner RecyclerView from getView, because that view produces the
        // scroll events.
        recyclerView.getView().addOnScrollListener(scrollListener);

        View headView = LayoutInflater.from(SubtitleDetailActivity.this).inflate(R.layout.biz_video_layout_subtitle_list_header,
                null);
        recyclerView.addHeaderView(headView);

        // The same scrollListener instance is also the widget's state listener, so a dismissal
        // from any source reaches onDismissed and clears the adapter selection.
        wordSearchingWidget = new WordSearchingWidget
                .Builder(this)
                .setStyle(new DefaultWordSearchingStyle())
                .setListener(scrollListener)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open lookup panel, and only a press made while the panel is already
        // dismissed finishes the activity.
        if (!wordSearchingWidget.isDismissed()) {
            wordSearchingWidget.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    public static Intent newIntent(Context context, SubtitleDetail detail, ArrayList<String> words) {
        Intent intent = new Intent(context, SubtitleDetailActivity.class);
        // The detail travels as a JSON string and is parsed back with Model.fromJson in onCreate.
        intent.putExtra(SUBTITLE_DETAIL_INFO, Model.toJson(detail));
        intent.putStringArrayListExtra(SUBTITLE_HIGHLIGHT_WORDS, words);
        return intent;
    }

    // Hides the word searching panel once the list has been scrolled far enough
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener implements WordSearchingWidget.StateListener {

        /**
         * This is the signed sum of dy since scrolling last went idle, so scrolling down 15 and
         * then up 15 brings it back to 0.
         */
        private int scrollDistance = 0;
        /**
         * This is the absolute distance in pixels at which the panel closes, so three scroll
         * events of 8, 8 and 6 total 22, which is at least 20 and triggers the dismissal.
         */
        private final int loadThreshold = 20;
        /**
         * Once the panel has been closed during the current gesture, this makes later onScrolled
         * calls skip all work until scrolling goes idle.
         */
        private boolean loadTriggered = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (loadTriggered) return;
            scrollDistance += dy;

            if (Math.abs(scrollDistance) >= loadThreshold) {
                // When the panel is already closed, the method returns without setting
                // loadTriggered, so the distance keeps growing and the check runs again on each
                // event.
                if (wordSearchingWidget.isDismissed()) return;
                loadTriggered = true;
                adapter.clearSelection();
                wordSearchingWidget.dismiss();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The value 0 is RecyclerView.SCROLL_STATE_IDLE, and resetting here makes the next
            // gesture measure its distance from zero.
            if (newState == 0) {
                scrollDistance = 0;
                loadTriggered = false;
            }
        }

        @Override
        public void onShown(View view) {
        }

        @Override
        public void onExpanded(View view) {
        }

        @Override
        public void onDismissed(View view) {
            adapter.clearSelection();
        }
    }
}
