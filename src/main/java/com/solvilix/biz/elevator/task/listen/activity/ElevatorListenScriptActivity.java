/*
 * Shows a listening script: an optional audio player above formatted script text whose words can
 * be tapped to look them up. The script arrives as a ListenScriptData serialized to JSON in the
 * launching Intent; onCreate decodes it and bindContent builds the player, the text and the word
 * search widget. Dismissing the widget clears the selected word in the text.
 */
package com.solvilix.biz.elevator.task.listen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.text.TextFormatUtils;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.delegate.DefaultWordSearchingDelegate;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.common.cview.AudioPlayerView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ElevatorListenScriptActivity extends BizActivity {

    private LinearLayout audioLayout;
    private AudioPlayerView audioPlayer;

    private WordSearchingWidget wordSearchingWidget;
    private WordSearchingView wordSearchingView;

    /**
     * Decoded once in onCreate; bindContent does nothing when it is null.
     */
    private ListenScriptData scriptData;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_elevator_activity_listen_script);
        setTitle(R.string.biz_elevator_label_listen_script);
        // Read under "listen_script", the key that createIntent writes.
        String listenScriptContent = getIntent().getStringExtra("listen_script");

        scriptData = Model.fromJson(listenScriptContent, ListenScriptData.class);
        bindContent();
    }

    private void bindContent() {
        // Without data, no audio player, text or widget is created and the layout stays as
        // inflated.
        if (scriptData == null) {
            return;
        }

        audioLayout = (LinearLayout) findViewById(R.id.listen_script_layout_audio);
        // The player is created whenever data is bound, but its view is placed in the layout only
        // when audio is present.
        audioPlayer = new AudioPlayerView(this, audioLayout);
        //设置文章音频url
        if (StringUtils.isNotBlank(scriptData.audioName) && !scriptData.audioUrls.isEmpty()) {
            audioPlayer.setAudioUrls(scriptData.audioUrls);
            // Clears whatever the audio area held before inserting the player's view.
            audioLayout.removeAllViews();
            audioLayout.addView(audioPlayer.view);
        }

        wordSearchingView = (WordSearchingView) findViewById(R.id.listen_script_content);
        wordSearchingView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
        wordSearchingView.setWordClickable(true);
        wordSearchingView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View view, String word) {
                // The widget is built after this listener is registered, so the null check covers
                // taps before it exists; blank words are ignored and others are trimmed, so " run
                // " is searched as "run".
                if (wordSearchingWidget != null && !StringUtils.isBlank(word)) {
                    wordSearchingWidget.search(StringUtils.trim(word));
                }
            }
        });
        wordSearchingView.setContent(TextFormatUtils.formatContent(scriptData.scriptContent));

        wordSearchingWidget = new WordSearchingWidget
                //CHECKSTYLE:OFF
                .Builder(this)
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
                        // Removes the highlight from the searched word once the widget closes.
                        wordSearchingView.clearSelection();
                    }
                })
                .build();
        //CHECKSTYLE:ON
    }

    /**
     * Writes the data as JSON under the key that onCreate reads.
     */
    public static Intent createIntent(Context context, ListenScriptData data) {
        Intent intent = new Intent(context, ElevatorListenScriptActivity.class);
        intent.putExtra("listen_script", Model.toJson(data));
        return intent;
    }

    /**
     * Carries the audio name, audio URLs and script text from the launching screen to this one as
     * JSON, through createIntent and onCreate.
     */
    public static class ListenScriptData extends Model {

        public String audioName;
        public List<String> audioUrls;
        public String scriptContent;

        public ListenScriptData(String audioName, List<String> audioUrls, String scriptContent) {
            this.audioName = audioName;
            this.audioUrls = audioUrls;
            this.scriptContent = scriptContent;
        }
    }
}
