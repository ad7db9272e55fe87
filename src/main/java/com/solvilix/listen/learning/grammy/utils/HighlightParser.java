/*
 * Turns a subtitle line with inline tags such as <a>so</a> into bold spanned text, and records
 * where each tagged word sits. The text is split on whitespace and rebuilt word by word with
 * single spaces. Each tagged word becomes a TextSegment with inclusive offsets into the rebuilt
 * text. These segments are kept in one ordered list and also grouped by tag name, and both are
 * returned with the text as a SubtitleContent.
 */
package com.solvilix.listen.learning.grammy.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.learning.grammy.model.SubtitleContent;
import com.solvilix.listen.learning.grammy.model.TextSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solvilix.base.android.AppContextHolder;

//文本“Music <юг>is</юг> <a>so</a> <setn>s</setn>good<.>.</.>.”
//总体是对这段文本的一个遍历，遇到带有类似于<xxx>标签的进行处理
public class HighlightParser {

  private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
  private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]+>");

  private static void logMessage(String content) {
    logging.Logger.d("HighLightUtils", content);
  }

  /**
   * Returns the text inside the first tag's brackets and the word with every tag stripped, so
   * "<a>so</a>" gives ("a", "so"). Returns null when nothing matches, as for ">x<".
   */
  private static Pair<String, String> parseTag(String content) {
    Pattern p = TAG_PATTERN;
    //利用的是类 Matcher
    Matcher m = p.matcher(content);
    if (m.find()) {
      String tag = m.group();
      String format = p.pattern();
      String pureWord = content.replaceAll(format, "");
      return new Pair<>(tag.substring(1, tag.length() - 1), pureWord);
    } else {
      return null;
    }
  }

  public static SubtitleContent parseHighlight(CharSequence source) {
    if (source == null || TextUtils.isEmpty(source)) {
      // Empty or null input yields empty text with null segment collections, not empty ones.
      return new SubtitleContent("", null, null);
    }
    List<TextSegment> allSegments = new ArrayList<>();
    HashMap<String, List<TextSegment>> mapSegments = new HashMap<>();
    //将文本进行加粗展示
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    // Any run of whitespace splits the text, so runs collapse into one space in the output.
    // Leading whitespace yields an empty first token.
    String[] results = source.toString().split(WHITESPACE_PATTERN.pattern());
    Typeface font = FontUtils.getTypeface(AppContextHolder.getContext(), "Roboto-Bold.otf");
    // Offset in stringBuilder where the next word will start; it is refreshed after each appended
    // word.
    int currentIndex = 0;
    boolean isLastWord;
    for (int i = 0; i < results.length; i++) {
      //判断是否是最后一个词
      isLastWord = i == results.length - 1;
      //处理带有<xxx>形式的单词
      String word = results[i];
      if (word.contains("<") && word.contains(">")) {
        Pair<String, String> parsedWord = parseTag(word);
        //如果失败就按普通文本追加，进入下一个循环
        if (parsedWord == null) {
          logMessage("handle word error");
          stringBuilder.append(word);
          if (!isLastWord) {
            stringBuilder.append(' ');
          }
          currentIndex = stringBuilder.length();
          continue;
        }
        //first是标签名，second是去掉标签后的词汇
        String lang = parsedWord.first;
        String mWord = parsedWord.second;
        // A word made only of tags, such as "<a></a>", is dropped entirely, with no trailing
        // space.
        if (mWord.length() <= 0) {
          logMessage("error word empty");
          continue;
        }
        List<TextSegment> segments = mapSegments.get(lang);
        if (segments == null) {
          segments = new ArrayList<>();
        }
        // The end offset is inclusive. After "Music " currentIndex is 6, so "so" in "Music
        // <a>so</a>" spans 6 to 7.
        TextSegment segment = new TextSegment(mWord, lang, currentIndex,
            currentIndex + mWord.length() - 1);
        allSegments.add(segment);
        segments.add(segment);
        mapSegments.put(lang, segments);
        SpannableString spannableString = new SpannableString(mWord);
        //字体加粗展示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          spannableString.setSpan(FontSpanUtils.createTypefaceSpan(font), 0,
              spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        //不是最后一个词的话，就在后面加一个空格
        if (!isLastWord) {
          stringBuilder.append(' ');
        }
      } else {
        stringBuilder.append(word);
        if (!isLastWord) {
          stringBuilder.append(' ');
        }
      }
      currentIndex = stringBuilder.length();
    }

    return new SubtitleContent(stringBuilder, allSegments, mapSegments);
  }
}
