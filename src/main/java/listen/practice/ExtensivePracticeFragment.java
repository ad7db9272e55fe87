/*
 * Runs a lesson's listening practice one sentence at a time and leaves layout, text display and
 * per-mode behaviour to subclasses through abstract hooks. loadSentences fetches the sentence
 * list, clamps the saved index and calls showSentence. That plays either a per-sentence clip or a
 * slice of one lesson-wide audio file between startMillis and endMillis. Each finished play raises
 * playedTimes, and onSentenceEnded either replays after a 2 s timer or advances. Advancing is
 * gated by the shared flags correct, progressSaved and requestPending, so progress is uploaded
 * once before moving on. onCreateView must run before sentences load, because it creates the
 * players that setupAudioListener and playback use.
 */
package listen.practice;

import rx.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.FragmentState;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.guideview.GuideBuilder;
import com.solvilix.listen.common.model.ExtensiveTrainProgress;
import com.solvilix.listen.common.model.SentenceTrain;
import com.solvilix.listen.common.model.TrainSentences;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSetting;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.PlayTimes;
import com.solvilix.listen.learning.extensive.practice.Rate;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.SpeedRate;
import com.solvilix.listen.learning.extensive.practice.activity.ListenPracticeProgressActivity;
import com.solvilix.listen.misc.cview.EasyDialog;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.trello.rxlifecycle.FragmentEvent;

import app.analytics.ListenEventTracker;
import app.media.Md5Util;
import listen.practice.dialog.FeedbackDialog;
import listen.practice.dialog.PracticeSettingDialog;
import guide.GuideImageItem;
import kotlin.Unit;
import app.media2.MediaSource;
import playback.PlaybackController;
import listen.practice2.PlayCountLimits;
import listen.practice2.PracticePrefs;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import listen.settings.ReviewPrefs;
import audio.AudioPlayer;
import app.util2.SubtitleTimer;
import com.solvilix.listen.analytics.EventTracker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class ExtensivePracticeFragment extends BaseFragment
    implements Setting.SettingChangeListener, PracticeSettingDialog.SettingListener,
    SubtitleTimer.TimerListener {
  /**
   * Parses subtitle timestamps such as "00:00:05,250". parseTimeToMillis prefixes the epoch date,
   * so the parsed value is the time of day in milliseconds.
   */
  private static final SimpleDateFormat timeFormat =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
  /**
   * Subtitle sizes in sp, picked by the same index as sizesSmall from
   * ReviewPrefs.getSubtitleSizePos. Each array has five entries, so that position must be 0 to 4
   * or onCreateView throws ArrayIndexOutOfBoundsException.
   */
  protected static final float[] sizesBig = new float[] {17, 18, 19, 20, 21};
  protected static final float[] sizesSmall = new float[] {13, 14, 15, 16, 17};

  static {
    // Fixing the zone to GMT keeps the device's zone offset out of parsed times, so "00:00:01,000"
    // yields 1000 rather than a shifted value.
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  /**
   * Read from the fragment arguments in onActivityCreated; it stays null until then, including
   * during the first onCreateView.
   */
  protected Lesson lesson;
  protected Setting setting;
  /**
   * The sentence at sentenceIndex. After showSentence moves past the end, it keeps the last
   * sentence shown.
   */
  protected SentenceTrain currentSentence;
  protected View listenPanel;
  protected WordDialog dictionaryDialog;
  private PracticeView2 controller;
  private AudioPlayer soundPlayer;
  private List<SentenceTrain> sentences;
  private PlaybackController audioPlayer;
  private EasyDialog progressDialog;
  private ImageView likeButton;
  private PracticeSettingDialog settingDialog;
  /**
   * Non-null only while a replay delay is pending; onFinish from this timer replays the sentence.
   */
  private SubtitleTimer countDownTimer;

  /**
   * Counts completed plays of the current sentence, through onRepeatPlayed. It is compared with
   * setting.playTimes.times to decide between replaying and advancing.
   */
  private int playedTimes;
  /**
   * Counts play starts, raised by playCurrentSentence. playedTimes only counts finished plays.
   */
  private int loopCount;
  /**
   * Bounds of the current sentence inside the lesson-wide audio, in milliseconds. They are used
   * only when sentences have no audio of their own.
   */
  private long startMillis;
  private long endMillis;
  /**
   * Zero-based index into sentences. A value equal to sentenceCount marks the lesson as finished,
   * which isFinished checks.
   */
  private int sentenceIndex;
  private int sentenceCount;
  /**
   * Decided from the first sentence only, and it selects which playback listener
   * setupAudioListener installs.
   */
  private boolean hasAudio;
  private boolean isVip;
  /**
   * Number of sentences a non-VIP user may open, from PlayCountLimits.suggestedCount. isOverLimit
   * compares indexes against it.
   */
  private int pageCount;
  /**
   * True when showSentence was asked not to start playback. togglePlayback then loads the audio
   * before resuming.
   */
  private boolean autoPlay;
  /**
   * Set by markCorrect and cleared for each new sentence. It picks the reporting path and the
   * feedback icon and sound.
   */
  private boolean correct;
  /**
   * True once the current sentence's progress upload succeeded, so advancing skips a second
   * upload.
   */
  private boolean progressSaved;
  /**
   * Set while a progress upload or its 800 ms delay is pending. onSentenceEnded, advanceToNext and
   * advanceScratch do nothing while it is set.
   */
  private boolean requestPending;
  private boolean paused;
  /**
   * Guides waiting to be shown. showGuide shows them one at a time and takes the next one when the
   * current guide is dismissed.
   */
  private final LinkedList<GuideImageItem> guideQueue = new LinkedList<>();

  public void setController(PracticeView2 controller) {
    this.controller = controller;
  }

  // 设置TextView的字号
  protected final void setTextSizes(float sizeSP, TextView... textViews) {
    // Applies the size in scaled pixels, so the user's system font scale still affects it.
    for (TextView textView : textViews) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSP);
    }
  }

  // 设置TextView的字
  protected final void applySettingText(TextView textView, String text) {
    textView.setText(text);
  }

  // 处理AudioPlayer的连播间隔
  private void cancelCountDown() {
    // Any exception from cancel is swallowed. The field is cleared only when cancel returns
    // normally.
    try {
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
    } catch (Exception e) {
      // nothing
    }
  }

  // 显示关联信息
  @SuppressLint("SetTextI18n")
  private void bindLessonInfo(View view, Lesson lesson) {
    final TextView tvSentenceCount = view.findViewById(R.id.sentence_count);
    final TextView tvWordCount = view.findViewById(R.id.word_count);
    final TextView tvSpeedCount = view.findViewById(R.id.speed);
    // This one id comes from the com.arialyy.aria resource class, not the app's R.
    final TextView tvTime = view.findViewById(com.arialyy.aria.R.id.time);

    tvSentenceCount.setText(lesson.sentencesCount + "");
    tvWordCount.setText(lesson.wordsCount + "");

    // When the lesson has no word density, words per minute is derived from its length. For
    // example, 300 words over 120 s gives 300 / 2 = 150. The lengthSec > 0 check avoids dividing
    // by zero.
    if (lesson.wordsDensity == 0 && lesson.lengthSec > 0) {
      int speed = Math.round(lesson.wordsCount / (lesson.lengthSec / 60f));
      tvSpeedCount.setText(speed + "");
    } else {
      tvSpeedCount.setText(lesson.wordsDensity + "");
    }
    // Estimated minutes at 20 s per sentence. For example, 45 sentences gives 15, and 10 sentences
    // gives 3.33, which rounds to 3.
    int time = Math.round(lesson.sentencesCount * 20f / 60f);
    tvTime.setText(time + "");
  }

  // 显示状态
  protected void showStatusIcon(boolean correct) {
    getResultIcon().setVisibility(View.VISIBLE);
    if (correct) {
      getResultIcon().setImageResource(R.drawable.icon_extensive_practice_great);
    } else {
      getResultIcon().setImageResource(R.drawable.icon_extensive_practice_skipped);
    }
  }

  // 播放
  private void playCurrentSentence() {
    // With lesson-wide audio, playback seeks to the sentence start and resumes the already loaded
    // file. With a per-sentence clip, it loads the clip's URL with a cache directory and the MD5
    // of the clip's file name as key, then applies the speed setting. Either way, one more loop is
    // counted.
    if (currentSentence == null) {
      return;
    }
    if (TextUtils.isEmpty(currentSentence.audio)) {
      audioPlayer.seekTo(startMillis);
      audioPlayer.resume();
    } else {
      final String name = AudioFileUtils.getUsWordFileName(currentSentence.audioKey);
      final String dir = StorageUtils.getDirPath(1);
      final MediaSource source = new MediaSource.MediaSourceBuilder().addUrl(currentSentence.audio)
          .setUrlAndKey(dir, Md5Util.md5(name))
          .build();
      audioPlayer.load(source);
      applySpeedRate();
    }
    increaseLoopCount();
  }

  /**
   * Prepares the current sentence's audio the same way as playCurrentSentence, but does not apply
   * the speed or count a loop. togglePlayback uses it when the sentence was shown without
   * playback.
   */
  private void downloadCurrentAudio() {
    if (currentSentence == null) {
      return;
    }
    if (TextUtils.isEmpty(currentSentence.audio)) {
      audioPlayer.seekTo(startMillis);
      audioPlayer.resume();
    } else {
      final String name = AudioFileUtils.getUsWordFileName(currentSentence.audioKey);
      final String dir = StorageUtils.getDirPath(1);
      final MediaSource source = new MediaSource.MediaSourceBuilder().addUrl(currentSentence.audio)
          .setUrlAndKey(dir, Md5Util.md5(name))
          .build();
      audioPlayer.load(source);
    }
  }

  private void playFeedbackSound() {
    // The feedback sound plays only when PracticePrefs.isDisplayAudio is on. The asset is chosen
    // by correct.
    if (PracticePrefs.isDisplayAudio(getContext())) {
      final MediaSource sound = correct
          ? new MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_correct.mp3").build()
          : new MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_skip.mp3").build();
      soundPlayer.play(sound);
    }
  }

  // 保存Mode和rate
  private void saveModeAndRate(final Mode mode, final Rate rate) {
    // Only mode and rate are uploaded. The fragment's setting is changed only after the server
    // accepts them.
    UserSetting userSetting = new UserSetting();
    userSetting.mode = mode.mode;
    userSetting.spellRate = rate.rate;
    showProgress();

    ExtensiveService.getInstance(getContext())
        .uploadUserTrainSetting(userSetting)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SBRespController.create(getContext(), new SBRespHandler<UserSetting>() {
          @Override public void onSuccess(UserSetting data) {
            dismissProgressDialog();
            final Setting setting = ExtensivePracticeFragment.this.setting;
            // If the mode is unchanged, only the rate changes: the setting is reapplied and
            // sentences reload for the same mode. A new mode is handed to controller.setMode
            // without reloading here.
            if (setting.mode == mode) {
              setting.rate = rate;
              ExtensivePracticeFragment.this.applySetting(setting);
              loadSentences();
            } else {
              setting.mode = mode;
              setting.rate = rate;
              controller.setMode(mode);
            }
            controller.onSettingChanged(ExtensivePracticeFragment.this.setting);
          }

          @Override public void onFailure(Throwable error) {
            dismissProgressDialog();
            if (error != null) {
              showToast(error.getMessage());
            }
          }
        }));
  }

  /**
   * Called back as the SettingChangeListener, for example from the Setting.equals comparison in
   * onSettingsChanged.
   */
  @Override public void onModeRateChanged(Mode mode, Rate rate) {
    saveModeAndRate(mode, rate);
  }

  //===================================================
  // 播放外部接口
  //===================================================
  private void playNextSentence() {
    // Passes autoPlay false, so the next sentence starts playing at once. playPreviousSentence
    // passes true, so the previous sentence is shown without playback.
    this.showSentence(sentenceIndex + 1, false, false);
  }

  private void playPreviousSentence() {
    this.showSentence(sentenceIndex - 1, true, false);
  }

  private void onSentenceEnded() {
    // Fewer finished plays than the setting asks for means a replay after a 2 s pause, through
    // onFinish. For example, with playTimes 3, the first and second finishes schedule a replay and
    // the third falls through.
    if (getPlayedTimes() < setting.playTimes.times) {
      cancelCountDown();
      countDownTimer = new SubtitleTimer(2000L);
      countDownTimer.setTimerListener(this);
      countDownTimer.start();
      return;
    }

    // A pending upload will advance by itself if needed, so no second advance starts here.
    if (requestPending) {
      return;
    }

    if (shouldAutoNext()) {
      // Scratch mode advances through advanceScratch, which skips the free-limit check. Other
      // modes go through advanceToNext.
      if (getMode() == Mode.SCRATCH) {
        advanceScratch();
      } else {
        advanceToNext();
      }
    }
  }

  private void showResultIcon() {
    showStatusIcon(correct);
  }

  /**
   * autoPlay is recorded even when the index is rejected. A non-VIP index at or past pageCount
   * only refreshes the controller. An index at or past the end resets state, stops audio and
   * stores the index so isFinished turns true. With persistent true, playback goes through the
   * subclass's playSentenceAudio; otherwise it starts only when autoPlay is false.
   */
  private void showSentence(int index, boolean autoPlay, boolean persistent) {
    this.autoPlay = autoPlay;
    if (isIndexNegative(index)) {
      return;
    }
    if (isOverLimit(index)) {
      controller.refresh();
      return;
    }
    if (index >= sentenceCount) {
      resetPractice();
      stopAllAudio();
      sentenceIndex = index;
      controller.updateCount(sentenceCount, sentenceCount);
      controller.setProgressVisible(persistent);
    } else {
      resetPractice();
      sentenceIndex = index;
      currentSentence = sentences.get(sentenceIndex);
      // Missing or unparsable timestamps become 0, so such a sentence's slice starts or ends at
      // the beginning of the file.
      startMillis = parseTimeToMillis(currentSentence.start);
      endMillis = parseTimeToMillis(currentSentence.end);

      controller.updateCount(sentenceIndex + 1, sentenceCount);
      onShowSentence(currentSentence, autoPlay, persistent);
      if (likeButton != null) {
        // 更新喜欢按钮逻辑
        likeButton.setImageResource(currentSentence.like ? R.drawable.icon_listen_practice_sentence_like
            : R.drawable.icon_listen_practice_sentence_unlike);
      }

      if (persistent) {
        playSentenceAudio();
      } else {
        if (!autoPlay) {
          playCurrentSentence();
        }
      }
    }
  }

  // 判断
  private boolean isIndexNegative(int index) {
    return index < 0;
  }

  private void resetLoopCount() {
    loopCount = 0;
    updateLoopCount(0);
  }

  protected abstract void updateLoopCount(int loopCount);

  private void resetPlayCount() {
    playedTimes = 0;
    updatePlayCount(playedTimes);
  }

  private void loadSentences() {
    // Assumes the response holds at least one sentence, because hasAudio reads element 0. Loading
    // is bound to the view lifecycle, so callbacks stop after DESTROY_VIEW.
    getIndicator().showLoading();
    ExtensiveService.getInstance(getContext())
        .getSentenceTrain(lesson.id, setting.mode.mode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(ExtensivePracticeFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(SBRespController.create(getContext(), new SBRespHandler<TrainSentences>() {
          @Override public void onSuccess(TrainSentences data) {
            getIndicator().hideLoading();
            sentences = data.objects;
            sentenceCount = sentences.size();
            pageCount = PlayCountLimits.suggestedCount(sentenceCount);
            hasAudio = !TextUtils.isEmpty(sentences.get(0).audio);
            // The listener is installed only after hasAudio is known. For lesson-wide audio this
            // also loads the whole lesson file.
            setupAudioListener();

            // Saved progress is clamped. A non-VIP index beyond the free range moves to the last
            // free sentence, so pageCount 5 and index 8 give index 4. When pageCount is 1 or less,
            // it is left for showSentence to refresh. An index past the end moves to the last
            // sentence with the progress view shown.
            if (isOverLimit(sentenceIndex) && pageCount - 1 > 0) {
              controller.refresh();
              sentenceIndex = pageCount - 1;
            } else if (sentenceIndex >= sentenceCount) {
              sentenceIndex = sentenceCount - 1;
              controller.setProgressVisible(true);
            }
            // persistent true routes playback through the subclass's playSentenceAudio.
            showSentence(sentenceIndex, false, true);
          }

          @Override public void onFailure(Throwable error) {
            getIndicator().hideLoading();
            if (error != null) {
              showToast(error.getMessage());
            }
          }
        }));
  }

  protected boolean isOverLimit(int index) {
    // VIP users are never limited. For others, indexes 0 to pageCount - 1 are allowed.
    if (isVip) return false;
    return index >= pageCount;
  }

  /**
   * Runs on each resume, so VIP status and answer visibility follow the server profile. Only a
   * success callback is given.
   */
  private void loadVipStatus() {
    ListenService2.getInstance(getContext())
        .getUserProfile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(ExtensivePracticeFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(SBRespController.create(getContext(), new SBRespHandler<UserProfile>() {
          @Override public void onSuccess(UserProfile userProfile) {
            isVip = userProfile != null && userProfile.isVip();
            controller.setAnswerShown(isVip);
          }
        }));
  }

  /**
   * Clears all per-sentence state before a sentence is shown, so counters, flags and the result
   * icon never carry over from the previous sentence.
   */
  protected void resetPractice() {
    cancelCountDown();
    correct = false;
    progressSaved = false;
    paused = false;
    resetPlayCount();
    resetLoopCount();
    getResultIcon().setVisibility(View.INVISIBLE);
    onReset();
  }

  protected void onReset() {
  }

  protected void onAudioFinish() {
  }

  protected void updatePlayCount(int playTimes) {
  }

  //===================================================
  // 播放器逻辑
  //===================================================
  private void applySpeedRate() {
    // Maps the chosen speed to the player's rate. Any value not listed leaves the player's current
    // speed unchanged.
    switch (setting.speedRate) {
      case SPEED100:
        audioPlayer.setSpeed(SpeedRate.SPEED100.rate);
        break;
      case SPEED120:
        audioPlayer.setSpeed(SpeedRate.SPEED120.rate);
        break;
      case SPEED150:
        audioPlayer.setSpeed(SpeedRate.SPEED150.rate);
        break;
      case SPEED50:
        audioPlayer.setSpeed(SpeedRate.SPEED50.rate);
        break;
      case SPEED80:
        audioPlayer.setSpeed(SpeedRate.SPEED80.rate);
        break;
    }
  }

  // 排队显示尚未展示过的引导
  protected final void showGuides(View repeatTimesView, View hideView, View displayView,
      int offsetX, int offsetY) {
    // A guide is queued only if its anchor view exists and PracticePrefs says it was not shown
    // yet.
    final boolean showRepeatGuide =
        repeatTimesView != null && !PracticePrefs.isRepeatGuideShown(getContext());
    final boolean showHideGuide = hideView != null && !PracticePrefs.isChoiceGuideShown(getContext());
    final boolean showDisplayGuide =
        displayView != null && !PracticePrefs.isDisplayGuideShown(getContext());
    if (showRepeatGuide) {
      // The third constructor argument, 0, 1 or 2, comes back as getAnchorY in showGuide and
      // selects which preference is updated once the guide is shown.
      final GuideImageItem item = new GuideImageItem(getContext(), repeatTimesView, 0, 0,
          R.drawable.icon_listen_practice_guide_repeat_times, 4, 48);
      item.setOffsetX(offsetX);
      item.setOffsetY(offsetY);
      guideQueue.add(item);
    }
    if (showHideGuide) {
      final GuideImageItem item = new GuideImageItem(getContext(), hideView, 0, 1,
          R.drawable.icon_listen_practice_guide_choice_hide, 4, 48);
      item.setOffsetX(offsetX);
      item.setOffsetY(offsetY);
      guideQueue.add(item);
    }
    if (showDisplayGuide) {
      final GuideImageItem item = new GuideImageItem(getContext(), displayView, 1, 2,
          R.drawable.icon_listen_practice_guide_display, 2, 48);
      guideQueue.add(item);
    }
    // With nothing to show, playback resumes at once. Otherwise resumeFragment runs only after the
    // last queued guide is dismissed.
    if (guideQueue.isEmpty()) {
      resumeFragment();
    } else {
      showGuide(guideQueue.poll());
    }
  }

  private void showGuide(final GuideImageItem item) {
    if (item == null) {
      return;
    }

    final GuideBuilder builder = new GuideBuilder();
    builder.setTargetView(item.getAnchorView())
        .setAlpha(127)
        .addComponent(item)
        .setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
          @Override public void onDismiss() {
            if (!guideQueue.isEmpty()) {
              showGuide(guideQueue.poll());
            } else {
              resumeFragment();
            }
          }

          @Override public void onShown() {
            // Calls the PracticePrefs method that matches the guide's anchor-Y value: 0 for
            // repeat, 1 for choice, 2 for display.
            switch (item.getAnchorY()) {
              case 0:
                PracticePrefs.shouldShowRepeatGuide(getContext());
                break;
              case 1:
                PracticePrefs.shouldShowChoiceGuide(getContext());
                break;
              case 2:
                PracticePrefs.shouldShowDisplayGuide(getContext());
                break;
            }
          }
        });
    builder.createGuide().show(getActivity());
  }

  protected final void dismissDictionary() {
    // Expects onActivityCreated to have created the dialog, since it is not null-checked here.
    dictionaryDialog.dismiss();
  }

  //===================================================
  // 字典逻辑
  //===================================================
  protected final void lookupWord(String word) {
    dictionaryDialog.showWord(word);
    ListenEventTracker.getInstance().logLongPress(2, word);
    ListenEventTracker.getInstance().logListenTrainingClick("点击查词");
  }

  // 获取播放次数
  private int getPlayedTimes() {
    return playedTimes;
  }

  // 这个方法用于不正确的情况
  private void finishAndReport() {
    // Skip path: the icon and sound give feedback first, and progress is reported with mode 0
    // after 800 ms. requestPending is set at once so no other advance starts during the delay.
    stopAudio();
    showResultIcon();
    playFeedbackSound();
    requestPending = true;
    getResultIcon().postDelayed(new Runnable() {
      @Override public void run() {
        reportProgress(0, true);
      }
    }, 800);
  }

  //===================================================
  // 时间处理
  //===================================================

  private long parseTimeToMillis(String timeString) {
    if (timeString == null) {
      return 0;
    }
    try {
      // Adding the epoch date lets the full-date pattern parse a bare time. A null string or any
      // parse error returns 0.
      return timeFormat.parse(String.format("1970-01-01 %s", timeString)).getTime();
    } catch (Exception e) {
      // nothing
    }
    return 0;
  }

  // 重新返回状态
  private void resumeFragment() {
    // onResumeState runs once the fragment reaches the RESUME state and then resumes playback.
    whenResumed(FragmentState.RESUME, this::onResumeState);
  }

  private void trackHiddenWords(boolean autoHide) {
    final EventTracker event =
        EventTracker.getInstance().event("Listen_ListenTraining_HiddenWords");
    event.put("is_hidden", autoHide);
    event.send();
  }

  private void trackSettings(String loopPlayback, boolean autoNext, boolean displayAudio) {
    final EventTracker settingEvent =
        EventTracker.getInstance().event("Listen_ListenTraining_Setting");
    settingEvent.put("loopplayback", loopPlayback);
    settingEvent.put("autonext", autoNext);
    settingEvent.put("nextsound", displayAudio);
    settingEvent.send();
  }

  //=======================================================
  // 跟播放状态有关
  //=======================================================
  private void increaseLoopCount() {
    loopCount += 1;
    updateLoopCount(loopCount);
  }

  private void increasePlayCount() {
    playedTimes += 1;
    updatePlayCount(playedTimes);
  }

  // 处理AudioPlayer的setListener
  private void setupAudioListener() {
    // Per-sentence clips end by themselves, so onFinish counts the play and handles the sentence
    // end.
    if (hasAudio) {
      audioPlayer.setListener(new PlaybackController.PlaybackListener() {
        @Override public void onStart() {
          onAudioStart();
          paused = false;
        }

        @Override public void onPause() {
          onAudioPause();
          paused = true;
        }

        @Override public void onSeek(long position, long duration) {
        }

        @Override public void onFinish() {
          onRepeatPlayed();
          onSentenceEnded();
          paused = false;
          onAudioFinish();
        }

        @Override public void onError() {
          paused = false;
        }
      });
    } else {
      audioPlayer.setListener(new PlaybackController.PlaybackListener() {
        @Override public void onStart() {
          onAudioStart();
          paused = false;
        }

        @Override public void onPause() {
          onAudioPause();
          paused = true;
        }

        @Override public void onSeek(long position, long duration) {
          // Lesson-wide audio has no per-sentence end event. Once a position report passes
          // endMillis, playback pauses and rewinds to the sentence start, the play is counted and
          // the end is handled as for a clip.
          if (position > endMillis) {
            audioPlayer.pause();
            audioPlayer.seekTo(startMillis);
            onRepeatPlayed();
            onSentenceEnded();
            paused = false;
          }
        }

        @Override public void onFinish() {
        }

        @Override public void onError() {
        }
      });

      // The cache key depends only on the lesson id, so every load of the same lesson maps to the
      // same cached file. The player is paused right after loading, so nothing plays until a
      // sentence asks for it.
      final String audioKey = String.format("extensive-lesson-%s-v1", lesson.id);
      final String keyName = AudioFileUtils.getUsWordFileName(audioKey);
      final MediaSource source = new MediaSource.MediaSourceBuilder().addUrl(lesson.res)
          .setUrlAndKey(StorageUtils.getDirPath(1), Md5Util.md5(keyName))
          .build();
      audioPlayer.load(source);
      audioPlayer.pause();
    }
  }

  //===================================================
  // 请求 报告Progress
  //===================================================
  private void reportProgress(int mode, boolean autoNext) {
    // query.process carries the sentence's sequence, not its list index.
    if (currentSentence == null) {
      return;
    }

    ExtensiveApi.ProcessQuery query = new ExtensiveApi.ProcessQuery();
    query.mode = mode;
    query.process = currentSentence.sequence;

    // requestPending stays set until a callback arrives and blocks other advances meanwhile.
    requestPending = true;
    showProgress();

    ExtensiveService.getInstance(getContext())
        .uploadUserTrainProcess(lesson.id, query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(ExtensivePracticeFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(SBRespController.create(getContext(), new SBRespHandler<ExtensiveTrainProgress>() {
          @Override public void onSuccess(ExtensiveTrainProgress data) {
            dismissProgressDialog();
            progressSaved = true;
            requestPending = false;

            // 达到标准后自动下一条
            if (shouldAutoNext() || autoNext) {
              playNextSentence();
            }

            onProgressReported();
          }

          // On failure nothing advances and progressSaved stays false, so the next advance tries
          // to upload again. An empty error message is replaced with a fixed text.
          @Override public void onFailure(Throwable error) {
            dismissProgressDialog();
            onProgressReported();
            requestPending = false;
            if (error != null) {
              String message = error.getMessage();
              if (TextUtils.isEmpty(message)) {
                message = "未知错误";
              }
              showToast(message);
            }
          }
        }));
  }

  protected abstract void onProgressReported();

  //=======================================================
  // Listener 方法
  //=======================================================
  @Override public void dismissProgressDialog() {
    progressDialog.dismiss();
  }

  public void reportError() {
    // Needs a current sentence; before the first sentence is shown, currentSentence.sequence
    // throws.
    final FeedbackDialog errorDialog =
        new FeedbackDialog(lesson.id, currentSentence.sequence, setting.mode.mode);
    errorDialog.show(getParentFragmentManager(), null);
    ListenEventTracker.getInstance().logListenTrainingClick("报错");
  }

  @Override public void onPlaybackChanged(boolean autoNext, PlayTimes playedTimes, boolean autoHide,
      boolean autoReset, SpeedRate speedRate) {
    // Auto-next, play count and auto-hide are saved to PracticePrefs. The speed is stored only on
    // the in-memory setting and takes effect through applySetting and the next clip load.
    setting.autoNext = autoNext;
    PracticePrefs.setExtensiveAutoNext(getContext(), setting.autoNext);
    setting.playTimes = playedTimes;
    PracticePrefs.setPlayTimes(getContext(), setting.playTimes.times);
    setting.autoHide = autoHide;
    PracticePrefs.setExtensiveAutoHide(getContext(), setting.autoHide);
    setting.speedRate = speedRate;
    applySetting(setting);
    controller.onSettingChanged(setting);

    // When autoReset is false, the counters restart and the current sentence plays again from its
    // start with the new settings.
    if (!autoReset) {
      cancelCountDown();
      resetPlayCount();
      resetLoopCount();
      playCurrentSentence();
    }

    trackSettings(playedTimes.name.trim(), setting.autoNext,
        PracticePrefs.isDisplayAudio(getContext()));
    trackHiddenWords(setting.autoHide);
  }

  protected final void showSettingDialog() {
    // While this dialog field is set, hasPendingSetting makes shouldAutoNext false, so automatic
    // advancing waits until onSettingsChanged clears it.
    settingDialog = new PracticeSettingDialog(lesson.id, currentSentence.sequence, setting, this);
    settingDialog.show(getChildFragmentManager(), null);
    ListenEventTracker.getInstance().logListenTrainingClick("设置");
  }

  public void showProgress() {
    progressDialog.show();
  }

  public void changeMode(Mode mode) {
    // The current setting is copied, so it is not changed until onSettingsChanged handles the
    // comparison.
    Setting newSetting = new Setting(setting);
    newSetting.mode = mode;
    onSettingsChanged(newSetting);
  }

  protected abstract int getLayoutResId();

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Bundle args = getArguments();
    // Without arguments, nothing is set up and no sentences are loaded.
    if (args == null) {
      return;
    }
    lesson = args.getParcelable("extra_lesson");
    dictionaryDialog = new WordDialog(getActivity());
    dictionaryDialog.setLessonId(lesson.id);
    // A saved index is used as the starting sentence. loadSentences clamps it once the count is
    // known.
    sentenceIndex = args.getInt("extra_train_progress", 0);
    setting = (Setting) args.getSerializable("extra_setting");
    isVip = args.getBoolean("extra_is_vip");
    // Runs before loadSentences, so counters and flags are clear before the first sentence is
    // shown.
    resetPractice();
    applySetting(setting);
    loadSentences();

    // onCreateView runs before this method, when lesson is still null on first creation, so the
    // lesson info is bound here.
    if (listenPanel != null && lesson != null) {
      bindLessonInfo(listenPanel, lesson);
    }
  }

  public boolean onBackPressed() {
    if (dictionaryDialog != null && dictionaryDialog.isShowing()) {
      dismissDictionary();
      return true;
    }
    return false;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(getLayoutResId(), container, false);
    final int sizeIndex = ReviewPrefs.getSubtitleSizePos(getContext());
    // The same position picks both the big and the small size, and it must be 0 to 4 for these
    // arrays.
    setupLayout(view, sizesBig[sizeIndex], sizesSmall[sizeIndex]);
    // Tapping the indicator's failure state retries the sentence request.
    getIndicator().setOnHandleFailureListener(this::reloadSentences);

    progressDialog = new EasyDialog.Builder(getActivity()).setLayoutResource(
        R.layout.dialog_grammy_progress)
        .setWidthRatio(getResources().getDimension(com.arialyy.aria.R.dimen.width38))
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setDimAmount(0f)
        .setGravity(Gravity.CENTER)
        .setCanceledOnTouchOutside(false)
        .create();

    // Both players are created here and released in onDestroyView, so onActivityCreated and all
    // later playback rely on this having run first.
    audioPlayer = new PlaybackController(getActivity());
    soundPlayer = new AudioPlayer(getActivity());
    likeButton = view.findViewById(R.id.cb_like);
    listenPanel = view.findViewById(R.id.container_listen_panel);
    if (likeButton != null) {
      likeButton.setOnClickListener(this::onLikeClick);
    }
    if (listenPanel != null && lesson != null) {
      bindLessonInfo(listenPanel, lesson);
    }
    return view;
  }

  @SensorsDataInstrumented private void onLikeClick(View v) {
    if (currentSentence != null) {
      ListenEventTracker.getInstance().logVipFavorite();
      // The like state is flipped and shown locally before the server call. LikeSubscriber ignores
      // the result, so a failed request leaves the local state flipped.
      final boolean isLiked = currentSentence.like;
      currentSentence.like = !isLiked;
      // 更新喜欢按钮的逻辑
      likeButton.setImageResource(
          !isLiked ? R.drawable.icon_listen_practice_sentence_like : R.drawable.icon_listen_practice_sentence_unlike);

      // 同步到服务器
      ExtensiveService.getInstance(v.getContext())
          .setSentenceLiked(lesson.id, currentSentence.sequence, currentSentence.like)
          .subscribeOn(Schedulers.io())
          .subscribe(new LikeSubscriber());
      ListenEventTracker.getInstance().logListenTrainingClick("收藏");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override public void onDestroyView() {
    // Releases both players and cancels any pending replay before the view goes away.
    audioPlayer.release();
    soundPlayer.release();
    cancelCountDown();
    dismissDictionary();
    dismissProgressDialog();
    super.onDestroyView();
  }

  @Override public void onFinish() {
    // Called by countDownTimer after its 2 s delay, and it replays the current sentence.
    playCurrentSentence();
  }

  @Override public void onPause() {
    // Cancelling the timer stops a scheduled replay from starting audio while the fragment is in
    // the background.
    cancelCountDown();
    stopAllAudio();
    super.onPause();
  }

  @Override public void onResume() {
    loadVipStatus();
    super.onResume();
  }

  @Override public void onSettingsChanged(Setting setting) {
    // 将新设置与当前设置比较
    this.setting.equals(setting, this);
    settingDialog = null;
  }

  @Override public void onTick(long millisUntilFinished) {
    // empty
  }

  public void openProgress() {
    if (sentences == null || sentences.isEmpty()) return;
    startActivity(ListenPracticeProgressActivity.createIntent(getContext(), sentenceIndex,
        new ArrayList<>(this.sentences)));
    ListenEventTracker.getInstance().logListenTrainingClick("全文");
  }

  // 直接从起始位置播放
  public void playSentenceFromStart() {
    playCurrentSentence();
  }

  protected final void startSessionPlayback() {
    markCorrect();
    startDelayedReport(shouldAutoNext());
  }

  public boolean isFinished() {
    // Before sentences load, sentenceCount is 0, so this returns true.
    return sentenceIndex >= sentenceCount;
  }

  /**
   * Shows feedback first and reports with the current mode after 800 ms. b decides whether the
   * sentence advances even without shouldAutoNext.
   */
  protected final void startDelayedReport(final boolean b) {
    stopAudio();
    showResultIcon();
    playFeedbackSound();
    requestPending = true;
    getResultIcon().postDelayed(new Runnable() {
      @Override public void run() {
        reportProgress(getMode().mode, b);
      }
    }, 800);
  }

  /**
   * Order matters: a pending request blocks, the free limit is checked next, and only then does
   * the sentence advance. It moves at once if progress is saved, uploads without delay if correct,
   * or takes the skip path with feedback otherwise.
   */
  protected final void advanceToNext() {
    if (requestPending) {
      return;
    }
    if (isOverLimit(sentenceIndex + 1)) {
      controller.refresh();
      return;
    }
    stopAllAudio();
    if (progressSaved) {
      playNextSentence();
    } else if (correct) {
      reportProgress(getMode().mode, true);
    } else {
      finishAndReport();
    }
  }

  /**
   * Same as advanceToNext but without the free-limit check. A correct answer is reported after the
   * 800 ms feedback delay instead of at once.
   */
  protected final void advanceScratch() {
    if (requestPending) {
      return;
    }
    stopAllAudio();
    if (progressSaved) {
      playNextSentence();
    } else if (correct) {
      startDelayedReport(true);
    } else {
      finishAndReport();
    }
  }

  protected final void markCorrect() {
    correct = true;
  }

  protected final void stopAudioOnly() {
    audioPlayer.pause();
  }

  protected final void stopAllAudio() {
    audioPlayer.pause();
    soundPlayer.stop();
  }

  protected final void togglePlayback() {
    cancelCountDown();
    // A sentence shown with autoPlay has no audio prepared yet, so it is loaded before the resume
    // check.
    if (this.autoPlay) {
      this.autoPlay = false;
      downloadCurrentAudio();
    }
    // A prepared, stopped player resumes where it stopped. In every other case the sentence
    // restarts from its start and counts as a new loop.
    if ((audioPlayer.isPrepared() && !audioPlayer.isPlaying())) {
      audioPlayer.resume();
      return;
    }
    playCurrentSentence();
  }

  protected void resumePlayback() {
    togglePlayback();
  }

  protected void onRepeatPlayed() {
    increasePlayCount();
  }

  // hook methods
  protected abstract void stopAudio();

  protected abstract void onShowSentence(SentenceTrain currentSentence, boolean autoPlay,
      boolean persistent);

  protected abstract void playSentenceAudio();

  protected abstract ImageView getResultIcon();

  protected abstract IndicatorWrapper getIndicator();

  protected abstract int getStartIndex();

  protected abstract void applySetting(Setting setting);

  protected abstract void setupLayout(View view, float sizeBig, float sizeSmall);

  protected abstract void onAudioStart();

  protected abstract void onAudioPause();

  protected abstract Mode getMode();

  // 是否应该自动下一条
  private boolean shouldAutoNext() {
    // For example, with playTimes 2, a correct answer, autoNext on and no open setting dialog,
    // this returns true only after the second finished play.
    return correct
        && setting.autoNext
        && getPlayedTimes() >= setting.playTimes.times
        && !hasPendingSetting();
  }

  private boolean hasPendingSetting() {
    return settingDialog != null;
  }

  protected final void skipToPrevious() {
    stopAllAudio();
    playPreviousSentence();
  }

  /**
   * Returns null for the Kotlin Unit type that whenResumed expects.
   */
  private Unit onResumeState(FragmentState resumeState) {
    resumePlayback();
    return null;
  }

  private void reloadSentences() {
    loadSentences();
  }

  /**
   * Receives the result of the like request on the io scheduler. All callbacks are empty, so the
   * server response does not change the like state.
   */
  class LikeSubscriber extends Subscriber<JsonElement> {

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
    }

    @Override public void onNext(JsonElement jsonElement) {
    }
  }
}
