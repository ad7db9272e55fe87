/*
 * Shows the details of one saved note: the headword, phonetic, definitions, example sentences and
 * the passage the word came from. onCreate rebuilds the Note from the JSON extra that createIntent
 * writes. loadVocabDetail then fetches only the example sentences, and once that request completes
 * it fills every section at once. A LoadingController switches between the loading, content and
 * failure states, and its retry runs the same load again. One AudioPlayer and one FrameAnimator
 * serve both the word pronunciation and the source-passage audio, and each play stops the current
 * clip first.
 */
package com.solvilix.listen.vocabularybook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.misc.issue.WordIssueActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.note.Note;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import java.io.File;
import java.util.List;

import app.ui.widget.FrameAnimator;
import example.ExampleSentence;
import functions.ErrorMapper;
import loading.FailureListener;
import loading.LoadingController;
import log.Logger;
import app.media2.MediaSource;
import player.AudioPlayer;
import schedulers.AndroidSchedulers;
import app.network.ExampleSentenceService;
import app.media.Md5Util;
import vocab.ExampleController;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Detail screen for a single Note, opened through createIntent.
 */
public class VocabDetailActivityV2 extends ListenActivity {
    private View exampleLayout;
    private View dividerView;
    private TextView wordView;
    private View reportView;
    private ImageView soundView;
    private TextView pronView;
    private TextView defnView;
    private LinearLayout exampleContainer;

    /**
     * Switches the page between loading, content and failure views; its retry listener is set in
     * onCreate.
     */
    private LoadingController loadingController;

    private AudioPlayer audioPlayer;
    private FrameAnimator audioAnimator;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_detail_v2);
        bindViews();
        audioAnimator = new FrameAnimator(this, R.drawable.anim_wordbook_audio,
                R.drawable.icon_wordbook_audio_03);
        audioPlayer = new AudioPlayer(this);

        // Keeps the animator in step with playback: it animates while playing and shows the static
        // icon on pause, finish or stop, while seeks are ignored.
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                audioAnimator.playAnimation();
            }

            @Override
            public void onPause() {
                audioAnimator.showStaticImage();
            }

            @Override
            public void onFinish() {
                audioAnimator.showStaticImage();
            }

            @Override
            public void onSeek(long from, long to) {

            }

            @Override
            public void onStop() {
                audioAnimator.showStaticImage();
            }
        });

        // Parsed from the extra that createIntent stores with Model.toJson, so both sides must use
        // the same key and the same Note type.
        Note note = Model.fromJson(
                getIntent().getStringExtra("extra_note"),
                Note.class);

        loadingController = LoadingController.create(this);
        loadingController.setFailureListener(new FailureListener() {
            @Override
            public void onRetry() {
                // Retry reloads with the same parsed note; nothing is read from the intent again.
                loadVocabDetail(note);
            }
        });
        loadVocabDetail(note);
    }

    /**
     * Fills the issue order with the word and vocab id, and with the dictionary id of the first
     * sense when senses exist; otherwise dictId stays unset.
     */
    private void reportWordIssue(Note note) {
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.word = note.vocabWithSenses.word;
        order.id = note.vocabId;
        List<Vocabulary.Definition> definitions = note.vocabWithSenses == null ? null : note.vocabWithSenses.senses;
        if (definitions != null && definitions.size() > 0) {
            Vocabulary.Definition def = note.vocabWithSenses.senses.get(0);
            order.dictId = def.dictionaryId;
        }
        startActivity(WordIssueActivity.createIntent(this, order));
    }

    public static Intent createIntent(Context context, Note note) {
        Intent intent = new Intent(context, VocabDetailActivityV2.class);
        // Serialised with Model.toJson so that onCreate can rebuild the Note with Model.fromJson.
        intent.putExtra("extra_note", Model.toJson(note));
        return intent;
    }

    /**
     * The word, senses and source all come from the note already held in memory; only the example
     * sentences are fetched, and the whole page is drawn only after that fetch completes.
     */
    private void loadVocabDetail(final Note note) {
        loadingController.showLoading();
        ExampleSentenceService.getInstance(this)
                .fetchExampleSentences(note.vocabId)
                .u(new ErrorMapper<List<V3ExampleSentenceApi.ExampleData>, Observable<List<ExampleSentence>>>() {
                    @Override
                    public Observable<List<ExampleSentence>> call(List<V3ExampleSentenceApi.ExampleData> examples) {
                        // Each ExampleData becomes an ExampleSentence with its id, Chinese text
                        // and English text copied over.
                        return Observable.v(examples)
                                .u(data -> {
                                    ExampleSentence sentence = new ExampleSentence();
                                    sentence.id = data.id;
                                    sentence.contentCn = data.contentCn;
                                    sentence.contentEn = data.contentEn;
                                    return Observable.z(sentence);
                                })
                                .m0();
                    }
                })
                .K(new ErrorMapper<Throwable, Observable<List<ExampleSentence>>>() {
                    // This handler ignores the throwable and returns Observable.z(null), and
                    // showExamples treats a null list like an empty one by hiding the examples
                    // section.
                    @Override
                    public Observable<List<ExampleSentence>> call(Throwable throwable) {
                        return Observable.z(null);
                    }})
                .b0(Schedulers.c())
                .I(AndroidSchedulers.mainThread())
                .Z(new SBRespHandler<List<ExampleSentence>>() {
                    @Override
                    public void onSuccess(List<ExampleSentence> list) {
                        // Content is shown before the sections are filled; every section reads
                        // from the same note, and only the examples come from the response.
                        loadingController.showContent();
                        showVocab(note);
                        showExamples(list);
                        showSource(note);
                    }

                    @Override
                    public void onFailure(RespException ex) {
                        loadingController.showFailure();
                        showToast(ex.getMessage());
                        Logger.error("VocabDetailActivity", "fetchVocabDetail", ex);
                    }
                });
    }

    /**
     * Builds one line per sense as the part of speech followed directly by the Chinese definition,
     * joined by newlines with no trailing one; for example, senses (n., a) and (v., b) give
     * "n.a\nv.b". A null or empty list gives an empty string.
     */
    private String buildDefinitionText(List<Vocabulary.Definition> senses) {
        if (senses == null || senses.isEmpty()) return "";
        StringBuilder definitionText = new StringBuilder();
        for (int i = 0; i < senses.size(); i++) {
            Vocabulary.Definition definition = senses.get(i);
            definitionText.append(definition.pos)
                    .append(definition.definitionCn);
            if (i != senses.size() - 1) {
                definitionText.append("\n");
            }
        }
        return definitionText.toString();
    }

    private void bindViews() {
        wordView = (TextView) findViewById(R.id.tv_word);
        pronView = (TextView) findViewById(R.id.tv_pron);
        defnView = (TextView) findViewById(R.id.tv_defn);

        soundView = (ImageView) findViewById(R.id.iv_sound);
        reportView = findViewById(R.id.tv_report);
        dividerView = findViewById(R.id.view_divider);
        exampleLayout = findViewById(R.id.layout_example);

        exampleContainer = (LinearLayout) findViewById(R.id.example_container);

        // The word and phonetic views use fonts loaded by file name through FontUtils.
        wordView.setTypeface(FontUtils.getTypeface(this, "Roboto-Bold.otf"));
        pronView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
    }

    /**
     * Stops the current clip before moving the animator to the new icon. The local file name comes
     * from the word and accent, is stored in StorageUtils directory 1 and is cached in directory 8
     * under the MD5 of that name.
     */
    private void playAudio(ImageView playIcon, String word, List<String> urlList, AudioType audioType) {
        audioPlayer.stop();
        audioAnimator.setImageView(playIcon);
        String fileName = AudioFileUtils.getFileName(word, audioType);
        String dirPath = StorageUtils.getDirPath(this, 1);
        File dirFile = new File(dirPath, fileName);
        String cachePath = StorageUtils.getDirPath(this, 8);
        String fileKey = Md5Util.md5(fileName);
        MediaSource source = new MediaSource.Builder()
                .urls(urlList)
                .file(dirFile)
                .cache(cachePath, fileKey)
                .build();
        audioPlayer.play(source);
    }

    private void showExamples(List<ExampleSentence> examples) {
        // Old example views are removed first because a retry after a failure can call this again.
        exampleContainer.removeAllViews();
        if (examples == null || examples.isEmpty()) {
            dividerView.setVisibility(View.GONE);
            exampleLayout.setVisibility(View.GONE);
            return;
        }

        dividerView.setVisibility(View.VISIBLE);
        exampleLayout.setVisibility(View.VISIBLE);

        int size = examples.size();
        for (int i = 0; i < size; i++) {
            ExampleSentence exampleItem = examples.get(i);
            ExampleController controller = new ExampleController(this, exampleContainer);
            // Every example but the last gets a divider; with three examples, the first two show
            // one.
            boolean showDivider = (i != size - 1);
            controller.bind(exampleItem, showDivider);
            exampleContainer.addView(controller.getView());
        }
    }

    // Colours every occurrence of highlight inside text.
    private CharSequence highlightText(String text, String highlight) {
        SpannableString spannableString = new SpannableString(text);
        int color = getResources().getColor(R.color.color_28bea0_7f28bea0);
        // Each search starts at start, and after a match start jumps past it so matches never
        // overlap; for example, text "aaaa" with highlight "aa" gets spans 0 to 2 and 2 to 4. The
        // highlight must be non-empty, which showSource ensures before calling.
        int start = 0;
        while (start < text.length()
                && (start = text.indexOf(highlight, start)) != -1) {
            spannableString.setSpan(new ForegroundColorSpan(color), start,
                    start + highlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start += highlight.length();
        }
        return spannableString;
    }

    /**
     * The source block appears only when the content, source name and summary are all non-empty
     * and the sequence is non-zero. Tapping the source name opens the lesson review at that
     * sequence, and the sound icon plays the note's audio URL directly, with no local file or
     * cache key.
     */
    private void showSource(final Note note) {
        View sourceContainer = findViewById(R.id.container_source);
        if (TextUtils.isEmpty(note.sourceContent)
                || TextUtils.isEmpty(note.sourceName)
                || TextUtils.isEmpty(note.summary)
                || note.sequence == 0) {
            sourceContainer.setVisibility(View.GONE);
        } else {
            sourceContainer.setVisibility(View.VISIBLE);
            TextView contentView = (TextView) findViewById(R.id.source_content);
            // The summary text is coloured wherever it appears inside the source passage.
            CharSequence content = highlightText(note.sourceContent, note.summary);
            contentView.setText(content);
            TextView tvSourceName = (TextView) findViewById(R.id.source_ref);
            tvSourceName.setText("来源 | " + note.sourceName);
            tvSourceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewOption reviewOption = new ReviewOption(new Lesson(note.lessonId));
                    reviewOption.setSeekToSequence(note.sequence);
                    startActivity(ExtensiveReviewActivity.createIntentWithOption(
                            view.getContext(), reviewOption));
                }
            });

            View soundView = findViewById(R.id.iv_note_sound);
            // Returning here skips only the audio setup; the passage and source name are already
            // shown.
            if (TextUtils.isEmpty(note.sourceAudio)) {
                soundView.setVisibility(View.GONE);
                return;
            }

            soundView.setVisibility(View.VISIBLE);
            soundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the current clip, as playAudio does, before moving the animation to
                    // this icon.
                    audioPlayer.stop();
                    audioAnimator.setImageView((ImageView) v);
                    MediaSource source = new MediaSource.Builder()
                            .url(note.sourceAudio)
                            .build();
                    audioPlayer.play(source);
                }
            });
        }
    }

    /**
     * Picks the IPA, audio name and URLs for the accent from the audio setting; the UK setting
     * takes the UK fields, and any other value takes the US fields.
     */
    private void showVocab(final Note note) {
        AudioType audioType = BdcSettingUtils.getAudioType(this);
        String pron = "";
        String audioName = "";
        List<String> urlList = null;
        Vocabulary.Audio vocabAudio = note.vocabWithSenses.sound;
        if (vocabAudio != null) {
            if (audioType == AudioType.UK) {
                pron = vocabAudio.ipaUk;
                audioName = vocabAudio.audioUkName;
                urlList = vocabAudio.audioUkUrls;
            } else {
                pron = vocabAudio.ipaUs;
                audioName = vocabAudio.audioUsName;
                urlList = vocabAudio.audioUsUrls;
            }
        }

        // word
        String word = note.vocabWithSenses.word;
        wordView.setText(word);

        // pron
        pronView.setVisibility(TextUtils.isEmpty(pron) ? View.GONE : View.VISIBLE);
        // The view is hidden when pron is empty, but the text is still set to the "/%s/" form.
        pronView.setText(String.format("/%s/", pron));

        // definition
        List<Vocabulary.Definition> definitions = note.vocabWithSenses == null ? null : note.vocabWithSenses.senses;
        // When the sense list gives an empty text, the definition view is hidden.
        if (definitions != null && !TextUtils.isEmpty(buildDefinitionText(definitions))) {
            defnView.setVisibility(View.VISIBLE);
            defnView.setText(buildDefinitionText(definitions));
        } else {
            defnView.setVisibility(View.GONE);
        }

        // play audio
        soundView.setVisibility(vocabAudio != null &&
                !TextUtils.isEmpty(audioName) ? View.VISIBLE : View.GONE);

        // The sound icon is visible only when an audio object exists and its name is non-empty.
        // These final copies let the click listener capture the chosen name and URL list.
        final String funAudioName = audioName;
        final List<String> funUrlList = urlList;
        soundView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playAudio((ImageView) view, funAudioName, funUrlList, audioType);
                    }
                });

        // report word
        reportView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportWordIssue(note);
                    }
                });
    }
}
