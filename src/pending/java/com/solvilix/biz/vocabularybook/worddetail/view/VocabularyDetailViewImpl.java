/*
 * Renders the word-detail screen and turns user actions into presenter calls. showDetail fills in
 * the word, pronunciation and definitions. It then filters the detail's source list and hands the
 * result to showSources, which inflates one row per source and wires each source name to an
 * article or book chapter. showExamples adds one row per example with the <vocab> markup shown in
 * bold. Clicking the sound button plays a frame animation and the pronunciation for the dialect in
 * the audio settings. The add, forget and word-book controls call the presenter, and the delete
 * menu item opens a confirmation dialog first.
 */
package com.solvilix.biz.vocabularybook.worddetail.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.AudioPlayer;
import com.solvilix.biz.common.utils.AudioSettings;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.news.sdk.NewsNavigator;
import com.solvilix.biz.vocabularybook.utils.DateParser;
import com.solvilix.biz.vocabularybook.utils.SourceTextFormatter;
import com.solvilix.biz.vocabularybook.worddetail.presenter.VocabularyDetailPresenter;
import com.solvilix.biz.vocabularybook.wordlist.activity.VocabularyListActivity;
import com.solvilix.kit.DateUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.c_2;
import rx.e.e;

public class VocabularyDetailViewImpl extends SBMvpView<VocabularyDetailPresenter> implements View.OnClickListener,
        VocabularyDetailView {

    // Header - Word
    private TextView wordView;
    private TextView pronView;
    private ImageView soundButton;
    private TextView definitionView;

    /**
     * Read from the sound button's background; onClick reads it again because the button's
     * background is swapped for a fresh drawable after each play.
     */
    private AnimationDrawable soundAnimation;

    // Sources
    private LinearLayout sourceLayout;
    private LinearLayout exampleLayout;
    private LinearLayout sourceContainer;
    private LinearLayout exampleContainer;

    private TextView addButton;
    private LinearLayout addedContainer;
    private LinearLayout forgetContainer;
    private TextView forgetView;
    private TextView wordBookView;

    /**
     * Stays null until showDetail has run; playSound returns early while it is null.
     */
    private Vocabulary.Audio audio;
    private MenuItem deleteMenuItem;
    /**
     * Set by showDetail and used for the delete dialog text, source highlighting and the audio
     * file name.
     */
    private String vocabWord;

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.vocab_detail_indicator_wrapper;
    }

    /**
     * Every view lookup uses the activity, so the activity's content view must already be set when
     * this constructor runs.
     */
    public VocabularyDetailViewImpl(Activity activity) {
        super(activity);

        wordView = (TextView) activity.findViewById(R.id.word);
        pronView = (TextView) activity.findViewById(R.id.pron);
        pronView.setTypeface(FontUtils.getTypeface(activity, ""));
        soundButton = (ImageView) activity.findViewById(R.id.sound);
        definitionView = (TextView) activity.findViewById(R.id.definition);

        sourceLayout = (LinearLayout) activity.findViewById(R.id.ll_source);
        exampleLayout = (LinearLayout) activity.findViewById(R.id.ll_example);
        sourceContainer = (LinearLayout) activity.findViewById(R.id.source_container);
        exampleContainer = (LinearLayout) activity.findViewById(R.id.example_container);
        addButton = (TextView) activity.findViewById(R.id.tv_word_add);
        addedContainer = (LinearLayout) activity.findViewById(R.id.added_container);
        forgetContainer = (LinearLayout) activity.findViewById(R.id.forget_container);
        forgetView = (TextView) activity.findViewById(R.id.forget);
        wordBookView = (TextView) activity.findViewById(R.id.word_book);

        soundButton.setOnClickListener(this);

        addButton.setOnClickListener(this);
        wordBookView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        // The cast assumes the sound button's background is an AnimationDrawable.
        soundAnimation = (AnimationDrawable) soundButton.getBackground();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemChosen(final MenuItem item) {
        // Only the delete item is handled here; it returns true after opening the confirmation
        // dialog, and any other item returns false so the caller's own handling decides.
        if (item.getItemId() == R.id.delete) {
            confirmDelete(vocabWord);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.biz_actionbar_vocabulary_book_detail, menu);
        // The delete item is kept from the menu this view inflates; the method returns true so the
        // menu is shown.
        deleteMenuItem = menu.findItem(R.id.delete);
        return true;
    }

    @Override
    public void showDetail(VocabularyDetailRes res) {
        if (res == null) {
            return;
        }
        // The word is stored before loadSources runs, because the source rows highlight it.
        vocabWord = res.vocabulary.word;
        // show definition & word
        showWord(res.vocabulary);
        // show source sentence
        loadSources(res.objects);
    }

    @Override
    public void showExamples(List<V3ExampleSentenceApi.ExampleData> examples) {
        // A null or empty list hides the example section and adds no rows.
        if (examples == null || examples.isEmpty()) {
            setExampleVisible(false);
            return;
        }

        for (V3ExampleSentenceApi.ExampleData item : examples) {
            // Rows are appended to the container, so each call adds to any rows already there.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.biz_vocabulary_book_detail_example_item, null);
            TextView sentenceView = (TextView) view.findViewById(R.id.example_sentence);
            TextView defView = (TextView) view.findViewById(R.id.example_def);

            sentenceView.setText(toSpannedText(item.contentEn));
            defView.setText(item.contentCn);
            exampleContainer.addView(view);
        }
    }

    @Override
    public void setAddVisible(boolean visible) {
        if (visible) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAddedVisible(boolean visible) {
        if (visible) {
            addedContainer.setVisibility(View.VISIBLE);
        } else {
            addedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setForgetVisible(boolean visible) {
        if (visible) {
            forgetContainer.setVisibility(View.VISIBLE);
        } else {
            forgetContainer.setVisibility(View.GONE);
        }
    }

    public void setSourceVisible(boolean visible) {
        if (visible) {
            sourceLayout.setVisibility(View.VISIBLE);
        } else {
            sourceLayout.setVisibility(View.GONE);
        }
    }

    public void setExampleVisible(boolean visible) {
        if (visible) {
            exampleLayout.setVisibility(View.VISIBLE);
        } else {
            exampleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void openWordList() {
        getActivity().startActivity(VocabularyListActivity.createIntent(getActivity()));
    }

    @Override
    public void showHint() {
        AudioPlayer.stop();
    }

    /**
     * Each <vocab>…</vocab> span is replaced non-greedily, so two tagged words in one sentence are
     * bolded separately. For example, "I <vocab>run</vocab> fast" becomes "I <font> <strong> run
     * </strong> </font>  fast" before HTML parsing, which shows "run" in bold.
     */
    private Spanned toSpannedText(String text) {
        if (StringUtils.isEmpty(text)) {
            return Html.fromHtml("______");
        }

        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(text);
        String boldTag = "<font> <strong> $1 </strong> </font> ";
        String replacedText = matcher.replaceAll(boldTag);

        return Html.fromHtml(replacedText);
    }

    /**
     * The presenter's deleteWord runs only when the positive button is pressed; the negative
     * button has no listener and just dismisses the dialog.
     */
    private void confirmDelete(String word) {
        String msg = "" + word + " 从生词本删除吗？";
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().deleteWord();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("", null)
                .create()
                .show();
    }

    /**
     * US audio is checked first, then UK. The sound button shows when either audio name is set.
     * The IPA text is written only when that dialect's IPA is not blank. With neither audio name,
     * the pronunciation text is cleared and the button hidden.
     */
    private void showWord(Vocabulary vocabulary) {
        this.wordView.setText(vocabulary.word);
        this.audio = vocabulary.sound;

        if (!TextUtils.isEmpty(audio.audioUsName)) {
            if (StringUtils.isNotBlank(audio.ipaUs)) {
                this.pronView.setText("/" + audio.ipaUs + "/");
            }
            this.soundButton.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(audio.audioUkName)) {
            if (StringUtils.isNotBlank(audio.ipaUk)) {
                this.pronView.setText("/" + audio.ipaUk + "/");
            }
            this.soundButton.setVisibility(View.VISIBLE);
        } else {
            this.pronView.setText("");
            this.soundButton.setVisibility(View.GONE);
        }

        this.definitionView.setText(joinDefinitions(vocabulary.senses));
    }

    /**
     * Each sense gives its part of speech followed directly by its Chinese definition, and senses
     * are separated by newlines with none after the last. For example, senses ("n.", "A") and
     * ("v.", "B") give "n.A\nv.B".
     */
    private String joinDefinitions(List<Vocabulary.Definition> definitions) {
        if (definitions == null || definitions.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int pos = 0; pos < definitions.size(); pos++) {
            Vocabulary.Definition definition = definitions.get(pos);
            builder.append(definition.pos);
            builder.append(definition.definitionCn);
            if (pos != definitions.size() - 1) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }

    /**
     * Null entries are skipped. Each row shows the formatted update date, the content with the
     * current word highlighted, and the formatted source name.
     */
    private void showSources(List<Source> sources) {
        if (sources != null && !sources.isEmpty()) {
            for (final Source source : sources) {
                if (source == null) {
                    continue;
                }

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.biz_vocabulary_book_detail_source_item, null);
                final TextView sourceNameView = (TextView) view.findViewById(R.id.source_name);
                final TextView sourceContentView = (TextView) view.findViewById(R.id.source_content);
                TextView dateView = (TextView) view.findViewById(R.id.date);

                String dateDesc = DateUtils.format(DateParser.parse(source.updatedAt));
                dateView.setText(dateDesc);
                sourceContentView.setText(SourceTextFormatter.highlight(source.sourceContent, vocabWord));
                sourceNameView.setText(SourceTextFormatter.formatSourceName(getActivity(), "" + source.sourceName));
                sourceNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // A source with no objective shows a short toast and does not navigate.
                        Source.ObjectiveBean objective = source.objective;
                        //无详情页的来源，点击不跳转
                        if (objective == null){
                            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        NewsNavigator newsNavigator = ServiceManager.getInstance().getService(NewsNavigator.class);
                        //点击短文对应文章和对应段落
                        if (source.businessId == 2) {
                            Intent intent = newsNavigator.createArticleIntent(getActivity(), objective.getArticleCode(), objective.getParagraphCode());
                            getActivity().startActivity(intent);
                        }
                        //点击书对应书章节
                        else if (source.businessId == 1) {
                            newsNavigator.openBookArticle(getActivity(), objective.getBookCode(), objective.getArticleCode(), objective.getParagraphCode());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                sourceContainer.addView(view);
            }
        }

        // The count is of the container's rows, not of this list, so earlier rows also keep the
        // section visible. When rows exist, the example section gets a top margin of margin4 to
        // sit below them.
        if (sourceContainer.getChildCount() <= 0) {
            setSourceVisible(false);
        } else {
            setMargins2(exampleLayout, 0, getActivity().getResources().getDimensionPixelSize(R.dimen.margin4), 0, 0);
        }
    }

    /**
     * Changes the margins only when the view's layout params support margins; otherwise the call
     * does nothing.
     */
    private void setMargins2(View view, int l, int t, int r, int b) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

    /**
     * A null or empty list returns before any work is done, leaving the source section as it is.
     */
    private void loadSources(List<Source> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }

        c_2.a(sources).c(new rx.b.e<Source, Boolean>() {
            // A source is kept only when it is non-null and both its name and content are not
            // blank.
            public Boolean isValidSource(Source source) {
                return source != null && !StringUtils.isBlank(source.sourceName)
                        && !StringUtils.isBlank(source.sourceContent);
            }

            @Override
            public Boolean call(Source source) {
                return isValidSource(source);
            }
        }).b(3).j().b(e.d()).a(rx.a.b.a_2.a()).c(new rx.b.b<List<Source>>() {
            // The kept sources arrive here as one list and go straight to showSources.
            public void onSourcesLoaded(List<Source> bookContents) {
                showSources(bookContents);
            }

            @Override
            public void call(List<Source> bookContents) {
                onSourcesLoaded(bookContents);
            }
        });
    }

    /**
     * The audio setting picks the UK URLs when it is UK and the US URLs otherwise. The cached file
     * name is built from the current word and that setting.
     */
    private void playSound(View view) {
        AudioType audioType = AudioSettings.getAudioType(getActivity());
        String fileName = AudioPlayer.getAudioFileName(vocabWord, audioType);
        if (audio == null) return;
        if (audioType == AudioType.UK) {
            AudioPlayer.play(getActivity(), audio.audioUkUrls, fileName, view);
        } else {
            AudioPlayer.play(getActivity(), audio.audioUsUrls, fileName, view);
        }
    }

    /**
     * Sums the per-frame durations of the animation; for example, frames of 100, 100 and 150 ms
     * give 350 ms.
     */
    private int getAnimationDuration() {
        int duration = 0;
        for (int index = 0; index < soundAnimation.getNumberOfFrames(); index++) {
            duration += soundAnimation.getDuration(index); //计算动画所需时间
        }
        return duration;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sound) {
            // The background is read again because the delayed task below replaces it with a new
            // drawable, so the old field would point at a drawable no longer shown.
            soundAnimation = (AnimationDrawable) soundButton.getBackground();
            soundAnimation.start();//启动动画
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After one full animation cycle, the background is reset from the resource so
                    // the button returns to its initial frame.
                    soundButton.setBackground(null);
                    soundButton.setBackgroundResource(R.drawable.biz_anim_word_sound);
                }
            }, getAnimationDuration());
            playSound(v);
        } else if (v.getId() == R.id.tv_word_add) {
            // Add, forget and word-book clicks are forwarded to the presenter without any work in
            // the view.
            getPresenter().addWord();
        } else if (v.getId() == R.id.forget) {
            getPresenter().forgetWord();
        } else if (v.getId() == R.id.word_book) {
            getPresenter().onWordBookClick(v);
        }

        // Each click is recorded once here, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
