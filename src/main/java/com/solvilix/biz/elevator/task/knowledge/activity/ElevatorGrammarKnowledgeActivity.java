/*
 * Shows one grammar knowledge item from a TaskMetadata sent as JSON in the launching Intent: a
 * stage label, a bold title and formatted body text whose words can be tapped. Each tapped word is
 * handed to a WordSearchingWidget, and when that widget is dismissed the highlighted word in the
 * text is cleared. The back key first closes an open widget and leaves the screen only once the
 * widget is already dismissed. The screen registers with the event bus in onCreate and unregisters
 * in onDestroy.
 */
package com.solvilix.biz.elevator.task.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvilix.text.TextFormatUtils;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.delegate.DefaultWordSearchingDelegate;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;

import java.util.Locale;

public class ElevatorGrammarKnowledgeActivity extends BizActivity {

    /**
     * Built in bindContent, so it exists once onCreate has finished; the word click listener and
     * onBackPressed both rely on it.
     */
    private WordSearchingWidget wordSearchingWidget;

    private TextView stageView;
    private TextView titleView;
    private WordSearchingView wordSearchingView;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_elevator_activity_elevator_grammar_knowledge);

        // The extra key must match the one createIntent writes, or no metadata is found.
        String metaJson = getIntent().getStringExtra("key_metadata");
        TaskMetadata metadata = Model.fromJson(metaJson, TaskMetadata.class);
        String content = metadata.getKnowledge();
        String title = metadata.getTitle();
        int stageIndex = metadata.getStageIndex();

        stageView = (TextView) findViewById(R.id.training_grammar_knowledge_stage);
        titleView = (TextView) findViewById(R.id.training_grammar_knowledge_title);
        // Draws the title in simulated bold through its Paint rather than with a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        wordSearchingView = (WordSearchingView) findViewById(R.id.training_grammar_knowledge_word_searching_view);
        wordSearchingView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
        // Enables word taps; the listener below forwards each tapped word to the widget that
        // bindContent creates.
        wordSearchingView.setWordClickable(true);
        wordSearchingView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View view, String word) {
                wordSearchingWidget.search(word);
            }
        });

        // Runs after all views are looked up, because bindContent writes straight into them and
        // builds the widget the listener uses.
        bindContent(content, stageIndex, title);
        EventBusUtils.register(this);
    }

    private void bindContent(String content, int stageIndex, String title) {
        setTitle(title);
        // Locale.US keeps the number in ASCII digits; a stage index of 3 gives the label "第3阶".
        stageView.setText(String.format(Locale.US, "第%d阶", stageIndex));
        titleView.setText(title);
        wordSearchingView.setContent(TextFormatUtils.formatContent(content));
        //CHECKSTYLE:OFF
        wordSearchingWidget = new WordSearchingWidget.Builder(this)
                .setDelegate(new DefaultWordSearchingDelegate())
                .setListener(new WordSearchingWidget.StateListener() {
                    @Override
                    public void onShown(View view) {
                    }

                    @Override
                    public void onExpanded(View view) {
                    }

                    @Override
                    public void onDismissed(View view) {
                        // Removes the highlight from the word that was searched, so the text
                        // matches the closed widget.
                        wordSearchingView.clearSelection();
                    }
                })
                .build();
        //CHECKSTYLE:ON
    }

    /**
     * Serializes the metadata to JSON under the same key that onCreate reads back.
     */
    public static Intent createIntent(Context context, TaskMetadata data) {
        Intent intent = new Intent(context, ElevatorGrammarKnowledgeActivity.class);
        intent.putExtra("key_metadata", Model.toJson(data));
        return intent;
    }

    @Override
    public void onBackPressed() {

        // While the widget is still showing, back only dismisses it; a second press then falls
        // through to the default behaviour.
        if (!wordSearchingWidget.isDismissed()) {
            wordSearchingWidget.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
