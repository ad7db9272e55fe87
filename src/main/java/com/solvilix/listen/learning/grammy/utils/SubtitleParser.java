/*
 * Builds lists of SubtitleCue in two ways. parseWithOptions reads an SRT-style stream line by line
 * through a small state machine: cue number, time range, one or two text lines, then a blank
 * separator. When asked, it replaces a cue's text with bold tagged spans from HighlightParser.
 * loadSubtitles first fetches the user's liked sentences, then turns server sentences into
 * CrossLearnSentenceRenderer cues, sets matching cues bold, and emits them as one list. Both read
 * times as "HH:mm:ss,SSS" in GMT, giving milliseconds from zero.
 */
package com.solvilix.listen.learning.grammy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;
import com.solvilix.listen.learning.grammy.model.HighlightedSubtitle;
import com.solvilix.listen.learning.grammy.model.SubtitleContent;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import rx.functions.Func1;
import indexfilter.TagIndexFilter;
import logging.Logger;
import app.subtitle.vocab.BaseSubtitleRenderer;
import app.subtitle.vocab.CrossLearnSentenceRenderer;
import rx.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SubtitleParser {

  /**
   * Shared by parseTimestamp; with GMT, "00:01:02,500" parses to 62500 ms.
   */
  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss,SSS",
      Locale.US);

  static {
    TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  @SuppressLint("RestrictedApi")
  private static void parseTimeRange(String timeRange, SubtitleCue subtitleCue) {
    try {
      // "00:00:01,000 --> 00:00:02,500" sets start 1000 and end 2500. A line without "-->" or with
      // a bad time is only logged, and the cue's times stay unchanged.
      String[] beginToEndTimes = timeRange.split("-->");
      long begin = parseTimestamp(beginToEndTimes[0].trim());
      long end = parseTimestamp(beginToEndTimes[1].trim());
      subtitleCue.startTime = begin;
      subtitleCue.endTime = end;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("RestrictedApi")
  public static void applyHighlight(HighlightedSubtitle highlightedSubtitle, CharSequence text) {
    SubtitleContent subtitleContent = HighlightParser.parseHighlight(text);
    highlightedSubtitle.highlightText = subtitleContent.text;
    highlightedSubtitle.text = subtitleContent.text;
    highlightedSubtitle.highlightSegments = subtitleContent.segments;
    highlightedSubtitle.highlightSegmentsByLanguage = subtitleContent.segmentsByLanguage;
  }

  /**
   * A renderer counts as liked when its revision equals any liked sentence's sequence; a null or
   * empty list means not liked.
   */
  private static boolean isLiked(BaseSubtitleRenderer subtitleRenderer,
      List<ExtensiveApi.LikeSentence> likeSentences) {
    if (likeSentences == null) {
      return false;
    }
    if (likeSentences.isEmpty()) {
      return false;
    }
    for (ExtensiveApi.LikeSentence likeSentence : likeSentences) {
      if (subtitleRenderer.getRevision() == likeSentence.sequence) {
        return true;
      }
    }
    return false;
  }

  public static List<SubtitleCue> parse(
      @NonNull InputStream inputStream) {
    return parseWithOptions(inputStream, false);
  }

  //将原始数据来源转化为字幕列表，可选高亮处理
  @SuppressLint("RestrictedApi")
  @NonNull
  public static List<SubtitleCue> parseWithOptions(
      @NonNull InputStream inputStream, boolean highlight) {
    List<SubtitleCue> subtitleCueList = new ArrayList<>();
    // Placeholder so the end-of-stream check always has a non-null cue, even for an empty stream;
    // case 0 replaces it before any field is set.
    HighlightedSubtitle subtitle = new HighlightedSubtitle();
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    try {
      String line;
      //解析时的状态信息
      //0代表初始状态，依次经过1、2、3，之后变为4状态
      //4状态读取一行后回到0状态
      int lastState = 0;
      while ((line = bufferedReader.readLine()) != null) {
        //解析到空行的话先判断是否结束单句的解析
        if (TextUtils.isEmpty(line) && (lastState == 3)) {
          //只有一行文本时，将其作为正文
          if (TextUtils.isEmpty(subtitle.text)
              && !TextUtils.isEmpty(subtitle.rawText)) {
            subtitle.text = subtitle.rawText;
            subtitle.rawText = "";
            if (highlight) {
              applyHighlight(subtitle, subtitle.text);
            }
            subtitleCueList.add(subtitle);
          }
          lastState = 4;
        }
        switch (lastState) {
          case 0:
            //初始状态，进行字幕的创建
            subtitle = new HighlightedSubtitle();
            subtitle.index = (subtitleCueList.size() + 1);
            lastState = 1;
            break;
          case 1:
            //打轴解析状态
            parseTimeRange(line, subtitle);
            lastState = 2;
            break;
          case 2:
            lastState = 3;
            // With two text lines, such as "Hello" then "Hi", rawText keeps "Hello" and text
            // becomes "Hi".
            subtitle.rawText = line;
            break;
          case 3:
            subtitle.text = line;
            if (highlight) {
              applyHighlight(subtitle, subtitle.text);
            }
            subtitleCueList.add(subtitle);
            lastState = 4;
            break;
          // Skips one line, normally the blank separator after a two-line cue.
          case 4:
            //结束状态，跳过本行并回到初始状态
            lastState = 0;
            break;
          default:
            break;
        }
      }

      //兜底文本为空结束时候的检查
      if (!subtitleCueList.contains(subtitle) && (lastState == 3)
          && TextUtils.isEmpty(subtitle.text)
          && !TextUtils.isEmpty(subtitle.rawText)) {
        subtitle.text = subtitle.rawText;
        subtitle.rawText = "";
        if (highlight) {
          applyHighlight(subtitle, subtitle.text);
        }
        subtitleCueList.add(subtitle);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        bufferedReader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return subtitleCueList;
  }

  private static long parseTime(DateFormat sdf, String s) throws ParseException {
    return sdf.parse(s).getTime();
  }

  //将句子转化为字幕的集合
  @SuppressLint("RestrictedApi")
  private static Observable<List<SubtitleCue>> buildSubtitles(Context context, final String sourceID,
      final List<CrossLearnApi.CrossLearningSentence> crossLearningSentenceList,
      final List<Integer> tagIndexList) {
    // A null or empty tag index list falls back to the no-argument filter.
    final TagIndexFilter filter = tagIndexList != null && !tagIndexList.isEmpty()
        ? new TagIndexFilter(tagIndexList) : new TagIndexFilter();
    // A local formatter with the same pattern and zone as TIME_FORMAT, used only by this chain's
    // mapping.
    final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss,SSS", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    //这里获取的是用户标记的句子集合
    return ExtensiveService.getInstance(context)
        .getLikeSentenceList(sourceID)
        .flatMap(new Func1<List<ExtensiveApi.LikeSentence>, Observable<? extends List<SubtitleCue>>>() {
          @Override
          public Observable<? extends List<SubtitleCue>> call(
              List<ExtensiveApi.LikeSentence> likeSentences) {
            //逐条转换每个句子
            return Observable.from(crossLearningSentenceList)
                .map(new Func1<CrossLearnApi.CrossLearningSentence, SubtitleCue>() {
                  @Override
                  public SubtitleCue call(CrossLearnApi.CrossLearningSentence crossLearningSentence) {
                    try {
                      CrossLearnSentenceRenderer subtitle = new CrossLearnSentenceRenderer(
                          crossLearningSentence, filter);
                      subtitle.startTime = parseTime(format, crossLearningSentence.getStart());
                      subtitle.endTime = parseTime(format, crossLearningSentence.getEnd());
                      if (subtitle.startTime < 0 || subtitle.endTime < 0) {
                        throw new RuntimeException("时间戳格式错误");
                      }
                      subtitle.rawText = crossLearningSentence.getTranslation();
                      subtitle.text = crossLearningSentence.getContent();
                      //绑定本条语句的序号
                      subtitle.setRevision(crossLearningSentence.getSequence());
                      //标记是否为喜欢的句子
                      subtitle.setBold(isLiked(subtitle, likeSentences));
                      return subtitle;
                    } catch (Throwable e) {
                      Logger.exception("SrtParser", e);
                      throw new RuntimeException(e);
                    }
                  }
                })
                .toList();
          }
        });
  }

  //加载字幕的入口，返回的是一个observable
  public static Observable<List<SubtitleCue>> loadSubtitles(
      Context context, final String sourceID,
      final List<CrossLearnApi.CrossLearningSentence> crossLearningSentenceList,
      final List<Integer> tagIndexList) {
    return buildSubtitles(context, sourceID, crossLearningSentenceList,
        tagIndexList);
  }

  /**
   * Uses the shared static formatter and throws ParseException when the text does not match the
   * pattern.
   */
  public static long parseTimestamp(String timeString) throws ParseException {
    return TIME_FORMAT.parse(timeString).getTime();
  }
}
