/*
 * Shows one vocabulary entry, looked up by the id in the intent. Two requests are zipped: the
 * entry details and its example sentences. A failure of the example request is turned into null,
 * so only a details failure reaches the error view with retry. The result fills in the word, the
 * pronunciation and audio for the user's chosen accent, the joined definitions and the example
 * list. It also sets a sound button, whose player callbacks start and stop a frame animation on
 * the tapped icon, and a report button that opens the word issue screen.
 */
package com.solvilix.listen.vocabularybook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.VocabularyBookRepository;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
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
import com.trello.rxlifecycle.ActivityEvent;

import app.media.Md5Util;
import app.media2.MediaSource;
import app.network.ExampleSentenceService;
import app.ui.widget.FrameAnimator;

import vocab.ui.VocabExampleHolder;

import rx.functions.Func1;
import rx.functions.Func2;

import example.ExampleSentence;
import vocabdata.VocabDetailData;

import java.io.File;
import java.util.List;

import loading.FailureListener;
import loading.LoadingController;

import rx.Observable;

import rx.schedulers.Schedulers;

import audio.AudioPlayer;

import rx.android.schedulers.AndroidSchedulers;

import logging.Logger;

public class VocabDetailActivity extends ListenActivity {

    /**
     * Intent extra key for the vocabulary id, written by newIntent and read in onCreate.
     */
    private final static String EXTRA_VOCAB_ID = "extra_vocab_id";

    private LoadingController loadingController;
    private TextView tvWord;
    private TextView tvPron;
    private TextView tvDefn;
    private ImageView ivSound;
    private View tvReport;
    private View viewDivider;
    private View layoutExample;
    private LinearLayout exampleContainer;
    /**
     * The animator is pointed at whichever sound icon was tapped, and the player listener set in
     * onCreate drives it.
     */
    private FrameAnimator audioAnimation;
    /**
     * Created once in onCreate; every playAudio call goes through this one player.
     */
    private AudioPlayer audioPlayer;

    public static Intent newIntent(Context context, String vocabId) {
        Intent intent = new Intent(context, VocabDetailActivity.class);
        intent.putExtra(EXTRA_VOCAB_ID, vocabId);
        return intent;
    }

    /**
     * zip emits only after both requests have delivered. Because the example branch replaces any
     * error with null, a failure here comes from the details request or from the zip function
     * itself.
     */
    private void fetchVocabDetail(String vocabId) {
        loadingController.show();
        Observable<List<ExampleSentence>> exampleObs = ExampleSentenceService.getInstance(this)
                .fetchExampleSentences(vocabId)
                .flatMap(new Func1<List<V3ExampleSentenceApi.ExampleData>, Observable<List<ExampleSentence>>>() {
                    @Override
                    public Observable<List<ExampleSentence>> call(List<V3ExampleSentenceApi.ExampleData> exampleDataList) {
                        // Maps each API item to an ExampleSentence and gathers them back into one
                        // list with toList.
                        return Observable.from(exampleDataList).flatMap(new Func1<V3ExampleSentenceApi.ExampleData, Observable<ExampleSentence>>() {
                            @Override
                            public Observable<ExampleSentence> call(V3ExampleSentenceApi.ExampleData exampleData) {
                                ExampleSentence sentence = new ExampleSentence();
                                sentence.id = exampleData.id;
                                sentence.contentCn = exampleData.contentCn;
                                sentence.contentEn = exampleData.contentEn;
                                return Observable.just(sentence);
                            }
                        }).toList();
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<List<ExampleSentence>>>() {
                    @Override
                    public Observable<List<ExampleSentence>> call(Throwable throwable) {
                        // Emitting null rather than the error lets zip still produce a result;
                        // showExamples treats null as "no examples" and hides that section.
                        return Observable.just(null);
                    }
                });
        Observable<VocabularyDetailRes> detailObs = VocabularyBookRepository.getInstance(this)
                .fetchVocabularyInfo(vocabId);
        Observable.zip(exampleObs, detailObs, new Func2<List<ExampleSentence>, VocabularyDetailRes, VocabDetailData>() {
            @Override
            public VocabDetailData call(List<ExampleSentence> exampleSentences, VocabularyDetailRes vocabularyDetailRes) {
                VocabDetailData data = new VocabDetailData();
                data.examples = exampleSentences;
                // Only the vocabulary part of the details response is kept.
                data.vocabulary = vocabularyDetailRes.vocabulary;
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<VocabDetailData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<VocabDetailData>() {
                    @Override
                    public void onSuccess(VocabDetailData data) {
                        // Hides the loading view before binding so the content becomes visible.
                        loadingController.hide();
                        bindVocabulary(data.vocabulary);
                        showExamples(data.examples);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The retry listener from onCreate refetches the same id from this error
                        // view.
                        loadingController.showError();
                        showToast(error.getMessage());
                        Logger.error("VocabDetailActivity", "fetchVocabDetail", error);
                    }
                });
    }

    /**
     * Builds one line per definition: part of speech followed directly by the Chinese text, with a
     * newline only between entries. For example, two senses ("n.", "apple") and ("v.", "peel")
     * give "n.apple\nv.peel". A null or empty list gives "".
     */
    private String joinDefinitions(List<Vocabulary.Definition> definitionList) {
        if (definitionList == null || definitionList.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < definitionList.size(); i++) {
                Vocabulary.Definition definition = definitionList.get(i);
                builder.append(definition.pos);
                builder.append(definition.definitionCn);
                if (i != definitionList.size() - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the layout set there.
     */
    private void bindViews() {
        tvWord = (TextView) findViewById(R.id.tv_word);
        tvPron = (TextView) findViewById(R.id.tv_pron);
        tvDefn = (TextView) findViewById(R.id.tv_defn);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        tvReport = findViewById(R.id.tv_report);
        viewDivider = findViewById(R.id.view_divider);
        layoutExample = findViewById(R.id.layout_example);
        exampleContainer = (LinearLayout) findViewById(R.id.example_container);
        tvWord.setTypeface(FontUtils.getTypeface(this, "Roboto-Bold.otf"));
        tvPron.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
    }

    /**
     * Builds the media source from the candidate URLs, a local file named from the audio name and
     * accent, a second storage directory, and the MD5 of the file name as its key, then hands it
     * to the shared player.
     */
    private void playAudio(ImageView imageView, String audioName, List<String> audioUrls, AudioType audioType) {
        // Retargeting first makes the start and stop callbacks animate the icon that was just
        // tapped.
        audioAnimation.setImageView(imageView);
        String fileName = AudioFileUtils.getWordFileName(audioName, audioType);
        String dirPath = StorageUtils.getDirPath(this, 1);
        File file = new File(dirPath, fileName);
        MediaSource populated = new MediaSource.MediaSourceBuilder()
                .addUrls(audioUrls)
                .setFile(file).setUrlAndKey(StorageUtils.getDirPath(this, 8),
                        Md5Util.md5(fileName)).build();
        audioPlayer.play(populated);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * The container is cleared first so a refetch does not add a second copy of the examples.
     */
    private void showExamples(List<ExampleSentence> examples) {
        exampleContainer.removeAllViews();
        if (examples == null || examples.isEmpty()) {
            viewDivider.setVisibility(View.GONE);
            layoutExample.setVisibility(View.GONE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
            layoutExample.setVisibility(View.VISIBLE);
            int size = examples.size();
            for (int i = 0; i < size; i++) {
                ExampleSentence sentence = examples.get(i);
                VocabExampleHolder itemView = new VocabExampleHolder(this, exampleContainer);
                // The second argument is true for every item but the last; with three examples the
                // items get true, true, false.
                itemView.bind(sentence, i != size - 1);
                exampleContainer.addView(itemView.getView());
            }
        }
    }

    /**
     * The accent comes from the user's setting: UK uses the UK pronunciation, audio name and URLs,
     * and any other value uses the US ones. audioName and audioUrls are final because the click
     * listener below captures them.
     */
    private void bindVocabulary(final Vocabulary vocabulary) {
        String pron = "";
        final String audioName;
        final List<String> audioUrls;
        final AudioType audioType = BdcSettingUtils.getUserAudioType(this);
        Vocabulary.Audio sound = vocabulary.sound;
        if (sound != null) {
            if (audioType == AudioType.UK) {
                pron = sound.ipaUk;
                audioName = sound.audioUkName;
                audioUrls = sound.audioUkUrls;
            } else {
                pron = sound.ipaUs;
                audioName = sound.audioUsName;
                audioUrls = sound.audioUsUrls;
            }
        } else {
            // With no sound data the name is empty and the URL list null, and the sound icon is
            // hidden below.
            audioName = "";
            audioUrls = null;
        }
        String word = vocabulary.word;
        tvWord.setText(word);
        tvPron.setVisibility(TextUtils.isEmpty(pron) ? View.GONE : View.VISIBLE);
        // With a pronunciation such as "ab" the text becomes "/ab/"; when the pronunciation is
        // empty the view is already hidden, so the bare slashes never show.
        tvPron.setText(String.format("/%s/", pron));
        List<Vocabulary.Definition> defnList = vocabulary.senses;
        // The definition view is hidden when the list is null or its joined text is empty, which
        // includes an empty list.
        if (defnList != null && !TextUtils.isEmpty(joinDefinitions(defnList))) {
            tvDefn.setVisibility(View.VISIBLE);
            tvDefn.setText(joinDefinitions(defnList));
        } else {
            tvDefn.setVisibility(View.GONE);
        }
        // Visible only when sound data exists and the chosen accent has an audio name;
        // hidden otherwise.
        ivSound.setVisibility(sound != null && !TextUtils.isEmpty(audioName) ? View.VISIBLE : View.GONE);
        // The listener captures the accent and audio fields chosen above, so a tap plays the audio
        // that matches the pronunciation shown.
        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                playAudio((ImageView) v, audioName, audioUrls, audioType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openIssueReport(vocabulary);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends the word and its id to the issue screen. The dictionary id is taken from the first
     * sense only, and only when there is at least one.
     */
    private void openIssueReport(Vocabulary vocabulary) {
        WordIssueActivity.WordIssueOrder wordIssueOrder = new WordIssueActivity.WordIssueOrder();
        wordIssueOrder.word = vocabulary.word;
        wordIssueOrder.id = vocabulary.vocabularyId;
        List<Vocabulary.Definition> defnList = vocabulary.senses;
        if (defnList != null && defnList.size() > 0) {
            wordIssueOrder.dictId = vocabulary.senses.get(0).dictionaryId;
        }
        Intent intent = WordIssueActivity.createIntent(this, wordIssueOrder);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout before bindViews, and the animator and player before any
        // tap can reach playAudio.
        setContentView(R.layout.activity_vocab_detail);
        bindViews();
        audioAnimation = new FrameAnimator(this,
                R.drawable.anim_wordbook_audio,
                R.drawable.icon_wordbook_audio_03);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onSeek(long position, long duration) {

            }

            @Override
            public void onStart() {
                // Playback start switches the tapped icon to the animated drawable.
                audioAnimation.playAnimation();
            }

            @Override
            public void onStop() {
                // Stop, finish and pause all return the icon to its static frame.
                audioAnimation.showStaticImage();
            }

            @Override
            public void onFinish() {
                audioAnimation.showStaticImage();
            }

            @Override
            public void onPause() {
                audioAnimation.showStaticImage();
            }
        });
        // The same id is captured by the retry listener, so a retry repeats the identical request.
        final String vocabId = getIntent().getStringExtra(EXTRA_VOCAB_ID);
        loadingController = LoadingController.create(this);
        loadingController.setRetryListener(new FailureListener() {
            @Override
            public void onRetry() {
                fetchVocabDetail(vocabId);
            }
        });
        fetchVocabDetail(vocabId);
    }

}
