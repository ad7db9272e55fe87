/*
 * Renders one word entry of a vocabulary list: the word, its phonetic symbol and pronunciation
 * button, its definitions, the first example sentence with the word highlighted, and an add
 * button. bind fills these in three steps from a VocabularyItemData. Clicks on the audio and add
 * buttons go to the WordListAdapter.WordItemListener returned by getListener. The user's UK or US
 * audio preference is read on each bind and decides which recording and symbol are shown.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.listen.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import example.ExampleSentence;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;

/**
 * 单词列表项对应的 ViewHolder
 */

public class VocabularyViewHolder
    extends TypedViewHolder<VocabularyViewHolder.VocabularyItemData, WordListAdapter.WordItemListener> {

  private TextView wordView;
  /**
   * 播放按钮
   */
  private ImageView playAudioView;
  /**
   * 加入生词本按钮
   */
  private TextView addView;
  /**
   * 音标
   */
  private TextView symbolView;
  /**
   * 词性 + 释义
   */
  private TextView transitionView;
  /**
   * 例句标题前面的 icon
   */
  private View iconView;
  /**
   * 例句标题
   */
  private TextView exampleTitleView;
  /**
   * 例句内容（英文）
   */
  private TextView exampleEnView;
  /**
   * 例句内容（中文）
   */
  private TextView exampleCnView;

  private View lineView;

  /**
   * Non-greedy, so each vocab tag pair in a sentence matches on its own instead of forming one
   * span from the first opening tag to the last closing tag.
   */
  private static Pattern VOCAB_PATTERN = Pattern.compile("<vocab>(.*?)</vocab>");

  VocabularyViewHolder(View itemView) {
    super(itemView);
    wordView = (TextView) findView(R.id.word);
    playAudioView = (ImageView) findView(R.id.play_audio);
    addView = (TextView) findView(R.id.add);
    symbolView = (TextView) findView(R.id.symbol);
    transitionView = (TextView) findView(R.id.transition);
    iconView = findView(R.id.icon);
    exampleTitleView = (TextView) findView(R.id.example_title);
    exampleEnView = (TextView) findView(R.id.tv_example_en);
    exampleCnView = (TextView) findView(R.id.tv_example_cn);
    lineView = findView(R.id.line);
  }

  /**
   * Joins each Def as pos followed directly by def, one per line: entries (n., apple) and (v.,
   * eat) give "n.apple\nv.eat". Returns null when there are none, which hides the view.
   */
  private String buildDefinitionText(V3VocabularyApi.Definition definition) {
    if (definition == null || definition.cn == null || definition.cn.isEmpty()) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < definition.cn.size(); i++) {
      V3VocabularyApi.Def def = definition.cn.get(i);
      builder.append(def.pos).append(def.def);
      if (i != definition.cn.size() - 1) {
        builder.append("\n");
      }
    }
    return builder.toString();
  }

  /**
   * True when this holder sits directly before the given position, for example a holder at 3 with
   * argument 4.
   */
  private boolean isPrecedingItem(int adapterPosition) {
    return getAdapterPosition() == adapterPosition - 1;
  }

  /**
   * Only the first example is shown; with none, the icon, title and both text views collapse
   * together.
   */
  private void bindExamples(List<ExampleSentence> examples) {
    if (examples == null || examples.isEmpty()) {
      iconView.setVisibility(View.GONE);
      exampleTitleView.setVisibility(View.GONE);
      exampleEnView.setVisibility(View.GONE);
      exampleCnView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      exampleTitleView.setVisibility(View.VISIBLE);
      exampleEnView.setVisibility(View.VISIBLE);
      exampleCnView.setVisibility(View.VISIBLE);

      ExampleSentence example = examples.get(0);
      exampleEnView.setText(highlightVocab(example.contentEn));
      exampleCnView.setText(example.contentCn);
    }
  }

  private void bindAddButton(int adapterPosition, boolean inBook) {
    // Once the word is in the book, the button shows as selected and is made unclickable, so the
    // add callback cannot fire again.
    if (inBook) {
      addView.setSelected(true);
      addView.setText(getItemContext().getString(R.string.grammy_word_item_in_book));
      addView.setTextColor(Color.WHITE);
      addView.setClickable(false);
    } else {
      addView.setSelected(false);
      addView.setText(getItemContext().getString(R.string.grammy_word_item_not_in_book));
      addView.setTextColor(ContextCompat.getColor(getItemContext(), R.color.color_e3c191));
      addView.setClickable(true);
    }

    // The divider is hidden when this holder's adapter position is one less than the item's stored
    // position.
    if (isPrecedingItem(adapterPosition)) {
      lineView.setVisibility(View.GONE);
    } else {
      lineView.setVisibility(View.VISIBLE);
    }
  }

  private void bindVocabulary(V3VocabularyApi.VocData vocabulary) {
    // Read on every bind, so a changed preference takes effect as rows are rebound.
    AudioType audioType = BdcSettingUtils.getUserAudioType(getItemContext());
    String word = vocabulary.content;
    String id = vocabulary.id;
    List<V3VocabularyApi.Audio> audioList = vocabulary.audios;
    if (audioList != null && audioList.size() > 0) {
      playAudioView.setVisibility(View.VISIBLE);
      // Only the first audio entry is used; its UK or US variant supplies the name, the URLs and
      // the IPA symbol.
      V3VocabularyApi.Audio audio = audioList.get(0);
      V3VocabularyApi.AudioData audioData = audioType == AudioType.UK ? audio.uk : audio.us;
      String audioName = audioData.name;
      List<String> audioUrls = audioData.urls;
      String symbol = audioData.ipa;

      playAudioView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          WordListAdapter.WordItemListener listener = getListener();
          if (listener != null) {
            listener.onImageRequest(playAudioView, audioName, audioUrls);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      symbolView.setVisibility(TextUtils.isEmpty(symbol) ? View.GONE : View.VISIBLE);
      // The symbol is wrapped in slashes, so ə is shown as /ə/.
      symbolView.setText(String.format("/%s/", symbol));
    } else {
      playAudioView.setVisibility(View.GONE);
      symbolView.setVisibility(View.GONE);
    }

    wordView.setText(word);
    String definitionText = buildDefinitionText(vocabulary.definitions);
    if (!TextUtils.isEmpty(definitionText)) {
      transitionView.setVisibility(View.VISIBLE);
      transitionView.setText(definitionText);
    } else {
      transitionView.setVisibility(View.GONE);
    }

    addView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        int adapterPosition = getAdapterPosition();
        // The position is read again at click time; a holder outside the adapter range, such as -1
        // after removal, is only tracked.
        if (adapterPosition < 0 || adapterPosition >= getAdapterCount()) {
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        WordListAdapter.WordItemListener listener = getListener();
        if (listener != null) {
          listener.onAddWord(adapterPosition, word, id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  private Spanned highlightVocab(String sentence) {
    if (TextUtils.isEmpty(sentence)) {
      // An empty sentence is shown as a blank underline instead of empty text.
      return Html.fromHtml("______");
    }

    Matcher matcher = VOCAB_PATTERN.matcher(sentence);

    // Each tagged word becomes a bold span in the highlight color with padding spaces, so "I
    // <vocab>run</vocab>." shows run in bold and color.
    return Html.fromHtml(matcher.replaceAll("<font color='#ca964c'> <strong> $1 </strong> </font> "));
  }

  @Override
  public void bind(VocabularyItemData data) {
    // Vocabulary is bound first, then the examples, then the add button and divider from the
    // stored position and inBook flag.
    bindVocabulary(data.vocabulary);
    bindExamples(data.examples);
    bindAddButton(data.position, data.inBook);
  }

  static class VocabularyItemData extends TypedItem {
    V3VocabularyApi.VocData vocabulary;
    List<ExampleSentence> examples;
    boolean inBook;
    int position;

    VocabularyItemData() {
      super(0);
    }
  }
}
