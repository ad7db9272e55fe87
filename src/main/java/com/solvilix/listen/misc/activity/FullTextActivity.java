/*
 * Plays a whole article sentence by sentence. onCreate creates one shared media player and the
 * word dialog, then loads the article. Each sentence becomes a row with a play/stop control and a
 * word-selectable text view, wrapped in a SentenceItem that owns its playback look. Playback
 * starts at the first row, and when a row's audio stops the next row plays, until the last one.
 * Tapping a row's sound control sends that row's index to every item, and tapping a word clears
 * all selections and opens the word dialog.
 */
package com.solvilix.listen.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Article;
import com.solvilix.listen.common.model.Sentence;
import com.solvilix.listen.misc.cview.SoundPlayView;
import com.solvilix.listen.misc.cview.SoundStopView;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.solvilix.tools.media.MediaPlayer;
import com.trello.rxlifecycle.ActivityEvent;

import app.media.Md5Util;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 整篇课文
 */
public class FullTextActivity extends ListenActivity implements View.OnClickListener {

    /**
     * The article id is the only extra; onCreate reads it with -1 as the default.
     */
    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, FullTextActivity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    private IndicatorWrapper indicator;
    private ScrollView scrollView;

    /**
     * One player serves every row; onStop pauses it and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set from the loaded article before rows are built.
     */
    private List<Sentence> sentences;
    private WordDialog wordDialog;
    private LinearLayout sentenceContainer;

    /**
     * Position in this list equals the sentence index stored as the tag on each row's sound view
     * and text view.
     */
    private List<SentenceItem> sentenceItems = new ArrayList<>();

    /**
     * -1 means the intent carried no id, so nothing loads and no indicator is shown. The service
     * reply is reduced to its sentence list before it reaches the main thread, and the
     * subscription ends with the activity.
     */
    private void loadSentences(long articleId) {
        if (articleId == -1) {
            return;
        }
        showProgressDialog();
        ListenService.getInstance(this).getArticle(articleId)
                .map(new Func1<Article, List<Sentence>>() {
                    @Override
                    public List<Sentence> call(Article article) {
                        return article.sentences;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Sentence>>() {
                    @Override
                    public void onSuccess(List<Sentence> data) {
                        // Rows are built before the loading indicator is hidden.
                        sentences = data;
                        renderSentences();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Builds one row per sentence and its SentenceItem, then starts playing row 0. Each row's
     * audio source combines a cache location keyed by the MD5 of the audio name, a local file
     * under the app root directory and the sentence's remote addresses.
     */
    private void renderSentences() {
        // A null or empty list adds no rows and starts no playback.
        if (sentences == null || sentences.isEmpty()) {
            return;
        }
        for (int i = 0; i < sentences.size(); i++) {
            Sentence sentence = sentences.get(i);
            MediaSource audioRequest = new MediaSource.MediaSourceBuilder()
                    .setUrlAndKey(StorageUtils.getCacheDir(this, 8), Md5Util.md5(sentence.audioName))
                    .setFile(new File(StorageUtils.getRootDir("com.solvilix.listen", 1), AudioFileUtils.getUsWordFileName(sentence.audioName)))
                    .addUrls(sentence.audioAddresses).build();
            View item = LayoutInflater.from(this).inflate(R.layout.item_full_text, null);
            FrameLayout sound = (FrameLayout) item.findViewById(R.id.sound);
            // The index tag is how onClick knows which row was tapped.
            sound.setTag(i);
            sound.setOnClickListener(this);
            SoundPlayView playButton = (SoundPlayView) item.findViewById(R.id.sound_play);
            SoundStopView stopButton = (SoundStopView) item.findViewById(R.id.sound_stop);
            WordSelectionView wordView = (WordSelectionView) item.findViewById(R.id.span_view);
            wordView.setTag(i);
            wordView.setContent(sentence.content);
            wordView.setLineSpacing(0, 1.3f);
            wordView.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
                @Override
                public void onWordSelected(WordSelectionView view, String selectedWord) {
                    // Clears the selection in every row before opening the word dialog for the
                    // picked word.
                    for (int i = 0; i < sentenceItems.size(); i++) {
                        TextView wordView = sentenceItems.get(i).getWordView();
                        if (wordView != null) {
                            ((WordSelectionView) wordView).clearSelection();
                        }
                    }
                    showWord(selectedWord);
                }
            });
            wordView.setWordSelectable(true);
            sentenceContainer.addView(item);
            SentenceItem sentenceItem = new SentenceItem();
            sentenceItem.setPlaying(false).setItemView(item);
            sentenceItem.setPlayView(playButton);
            sentenceItem.setStopView(stopButton).setWordView(wordView);
            // setPaint restyles the text view's own paint, and bold and unbold later change that
            // same paint.
            sentenceItem.setIndex(i).setPaint(wordView.getPaint());
            sentenceItem.setAudioRequest(audioRequest).setPlayer(mediaPlayer);
            // lastIndex marks where auto-advance stops.
            sentenceItem.setLastIndex(sentences.size() - 1);
            sentenceItems.add(sentenceItem);
        }
        // Playback begins at the first sentence as soon as the rows exist.
        playSentence(0);
    }

    /**
     * Scrolls down by one item height when the item's bottom edge on screen reaches or passes the
     * scroll view's bottom. A scroll view at top 100 with height 800 has its bottom at 900; an
     * item at 850 with height 120 ends at 970, so the view scrolls by 120. Items above the visible
     * area cause no scroll.
     */
    private void scrollIntoView(int y, int height) {
        int[] coords = new int[2];
        scrollView.getLocationOnScreen(coords);
        if (coords[1] + scrollView.getHeight() <= y + height) {
            scrollView.scrollBy(0, height);
        }
    }

    private void showWord(String word) {
        wordDialog.showWord(word);
    }

    /**
     * Toggles only the chosen item, and the other rows keep their state; a tap, by contrast,
     * notifies every row.
     */
    private void playSentence(int index) {
        SentenceItem item = sentenceItems.get(index);
        item.togglePlay(index);
    }

    /**
     * Both progress overrides use the inline indicator instead of a dialog, so loadSentences
     * drives it.
     */
    @Override
    public void dismissProgressDialog() {
        indicator.hideLoading();
    }

    @Override
    public void showProgressDialog() {
        indicator.showLoading();
    }

    /**
     * Back first closes an open word dialog, and finishes the screen only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (wordDialog != null && wordDialog.isShowing()) {
            wordDialog.dismiss();
            return;
        }
        finish();
    }

    /**
     * Every item receives the tapped index: the matching one starts or pauses, and the rest reset
     * their progress and show the stopped look. With three rows and row 1 tapped, rows 0 and 2
     * reset and row 1 toggles.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sound) {
            int index = (Integer) v.getTag();
            for (SentenceItem item : sentenceItems) {
                item.togglePlay(index);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player must exist before rows are built, because each SentenceItem stores it.
        mediaPlayer = MediaPlayerHelper.createListenPlayer(this);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        sentenceContainer = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        wordDialog = new WordDialog(this);
        loadSentences(getIntent().getLongExtra("articleId", -1));
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Pauses audio whenever the screen leaves view.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onStop();
    }

    /**
     * Per-row state: the views whose look shows playback, the row's audio source, the shared
     * player, the row's index and the last index used for auto-advance. Setters return the item so
     * calls can be chained.
     */
    private class SentenceItem {

        private WordSelectionView wordView;
        private View itemView;
        private SoundPlayView playView;
        private MediaSource audioRequest;
        private MediaPlayer player;
        private SoundStopView stopView;
        private Paint paint;

        private int index;
        private int lastIndex;
        /**
         * Whether this row is shown as playing; togglePlay uses it to choose between pausing and
         * starting.
         */
        private boolean playing;

        public TextView getWordView() {
            return wordView;
        }

        public SentenceItem setAudioRequest(MediaSource audioRequest) {
            this.audioRequest = audioRequest;
            return this;
        }

        public SentenceItem setPlayer(MediaPlayer player) {
            this.player = player;
            return this;
        }

        public SentenceItem setIndex(int index) {
            this.index = index;
            return this;
        }

        public SentenceItem setLastIndex(int lastIndex) {
            this.lastIndex = lastIndex;
            return this;
        }

        /**
         * Changes the passed paint itself (text size, anti-aliasing and a grey colour), so the
         * view that owns the paint picks up the styling.
         */
        public SentenceItem setPaint(Paint paint) {
            this.paint = paint;
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize19));
            paint.setAntiAlias(true);
            paint.setColor(Color.rgb(95, 95, 95));
            return this;
        }

        public SentenceItem setPlaying(boolean playing) {
            this.playing = playing;
            return this;
        }

        public SentenceItem setItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        public SentenceItem setPlayView(SoundPlayView playView) {
            this.playView = playView;
            return this;
        }

        public SentenceItem setStopView(SoundStopView stopView) {
            this.stopView = stopView;
            return this;
        }

        public SentenceItem setWordView(WordSelectionView wordView) {
            this.wordView = wordView;
            return this;
        }

        /**
         * bold and unbold switch fake bold on the shared paint; a null paint is skipped.
         */
        public SentenceItem unbold() {
            if (paint != null) {
                paint.setFakeBoldText(false);
            }
            return this;
        }

        public SentenceItem bold() {
            if (paint != null) {
                paint.setFakeBoldText(true);
            }
            return this;
        }

        /**
         * Playing shows the play view with its progress and bold text; stopped shows the stop view
         * and regular text. invalidate is needed because changing the paint alone does not redraw
         * the text view.
         */
        private void setPlaybackState(boolean playing) {
            if (playing) {
                bold();
                wordView.invalidate();
                playView.setVisibility(View.VISIBLE);
                stopView.setVisibility(View.INVISIBLE);
                this.playing = true;
            } else {
                unbold();
                wordView.invalidate();
                playView.setVisibility(View.INVISIBLE);
                stopView.setVisibility(View.VISIBLE);
                this.playing = false;
            }
        }

        /**
         * index is the row being toggled, and the player callbacks below capture it for
         * auto-advance.
         */
        public void togglePlay(final int index) {
            // Another row was chosen, so this one only resets its progress and its stopped look,
            // without touching the player.
            if (index != this.index) {
                playView.reset();
                setPlaybackState(false);
                return;
            }
            // A playing row pauses the shared player.
            if (playing) {
                setPlaybackState(false);
                player.pause();
            } else {
                // Otherwise the row is marked playing, scrolled into view if it reaches the bottom
                // edge, and its audio is prepared on the shared player.
                setPlaybackState(true);
                int itemY[] = new int[2];
                itemView.getLocationOnScreen(itemY);
                scrollIntoView(itemY[1], itemView.getHeight());
                player.prepare(audioRequest, new NoOpPlayerListener() {
                    @Override
                    public void onPrepared(MediaSource source) {
                        setPlaybackState(false);
                    }

                    @Override
                    public void onStopped(MediaSource source) {
                        // On stop the row resets and, unless it is the last, the next row plays,
                        // so the article plays through to the end from whichever row started.
                        setPlaybackState(false);
                        playView.reset();
                        if (index != lastIndex) {
                            playSentence(index + 1);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A playback error leaves the row stopped with a toast and does not
                        // advance.
                        setPlaybackState(false);
                        showToast("播放失败");
                    }

                    @Override
                    public void onSeek(long position, long duration) {
                        // Progress feeds the play view only while it is visible, which is while
                        // this row shows as playing; the duration sets the maximum.
                        if (playView != null && playView.getVisibility() == View.VISIBLE) {
                            playView.setMaxProgress(duration);
                            playView.setProgress(position);
                        }
                    }
                });
            }
        }
    }
}
