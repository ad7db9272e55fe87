/*
 * Shows a lesson's subtitles as an Android list and keeps the highlighted sentence in step with
 * playback. Subtitles are either parsed from the lesson's sentences or loaded as cross-learn
 * subtitles, off the main thread. The result becomes one adapter list: an unlock header, the cues,
 * an optional recommended-course card and a footer. The host reports the playback time through
 * onTimeUpdate, and the widget answers through SubtitleListener with seeks, mode changes and word
 * events. Display modes are worked out from the loaded cues and restored from the saved choice,
 * and they change through a floating mode button. That button slides aside on drag or when a 5 s
 * timer ends. Call loadLesson before actions that read lesson, and setUserProfile before loading
 * so translation locks use the current membership.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.KtListenApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.ButtonBean;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.databinding.LayoutExtensiveReviewNativeSubtitleBinding;
import com.solvilix.listen.learning.extensive.course.TextWithFlag;
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;
import com.solvilix.listen.learning.extensive.event.VipAdEvent;
import com.solvilix.listen.learning.extensive.model.CrossLearnData;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.LessonSentence;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.LessonCommentActivity;
import com.solvilix.listen.learning.extensive.review.adapter.SubtitleAdapter;
import com.solvilix.listen.learning.extensive.review.dialog.BuyVipWithTranslateDialog;
import com.solvilix.listen.learning.extensive.review.dialog.SubtitleModeDialog;
import com.solvilix.listen.learning.extensive.review.widget.subtitle.SubtitleLayoutManger;
import com.solvilix.listen.learning.grammy.model.CourseSelection;
import com.solvilix.listen.learning.grammy.model.MemberUnlockInfo;
import com.solvilix.listen.learning.grammy.model.SubtitleFoot;
import com.solvilix.listen.learning.grammy.utils.ListenSentencesSrtParserKt;
import com.solvilix.listen.learning.grammy.utils.SubtitleParser;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.ListenEventTracker;
import app.eventbus.EventBusPoster;
import app.listen.subtitle.ItemSpacingDecoration;
import app.subtitle.vocab.BaseSubtitleRenderer;
import app.subtitle.vocab.RenderConfig;
import app.util2.SubtitleTimer;
import abtest.VipAdSwitch;
import logging.Logger;
import presenter.ActivityPresenter;
import listen.settings.SubtitleFinder;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;
import org.jetbrains.annotations.NotNull;

/**
 * 原生字幕控件
 */
public class NativeSubtitleWidget extends ActivityHelper
    implements View.OnClickListener, SubtitleTimer.TimerListener, DefaultLifecycleObserver, Runnable {

  /**
   * Callbacks to the host player; the widget calls them from adapter events, the mode dialog and
   * subtitle loading, and reads getModeIndex back each time a new subtitle list is applied.
   */
  public interface SubtitleListener {

    /**
     * 播放
     */
    void onPlay();

    /**
     * 暂停
     */
    void onPause();

    /**
     * Seek
     *
     * @param offset 偏移量
     */
    void onSeekTo(long offset);

    /**
     * 申请重复
     *
     * @param repeatManager 重复管理器
     */
    void onRepeatChanged(RepeatManager repeatManager);

    /**
     * 获取当前模式
     *
     * @return 当前模式
     */
    int getModeIndex();

    /**
     * 模式切换
     *
     * @param mode 模式
     */
    void onModeChanged(Mode mode);

    /**
     * 添加单词
     */
    void onWordAdded();

    /**
     * 词典弹窗消失
     */
    void onWordDialogDismissed();

    /**
     * 词库回调
     *
     * @param vocabId 词库id
     */
    void onVocabClick(String vocabId);

    /**
     * 模式准备就绪回调
     *
     * @param subtitleList 字幕列表
     * @param modes 模式
     * @param mode 当前模式
     */
    void onModesReady(SubtitleList subtitleList, Mode[] modes, Mode mode);

    /**
     * 定位到句子
     *
     * @param seekMillSeconds 定位
     */
    void onSentenceSelected(int seekMillSeconds);

    /**
     * 句子循环
     *
     * @param position adapter 位置
     * @param start 开始时间
     * @param end 结束时间
     */
    void onSentenceRange(int position, long start, long end);
  }

  // 加载字幕后的回调
  private interface DoneCallback {

    /**
     * Called by loadSentenceSubtitles right after setSubtitles, whether parsing succeeded, failed
     * or had no sentences to parse.
     */
    void onDone();
  }

  /**
   * Countdown of 5000 ms created by startTimer; its onFinish hides the mode button, so every
   * restart postpones the hiding.
   */
  private SubtitleTimer timer;

  private final FloatingActionButton modeSwitch;
  private final SubtitleAdapter adapter;
  private final MoreButtonWidget moreButtonWidget;
  private final LinearLayoutManager layoutManager;
  /**
   * One animator serves both hiding and showing the mode button; hidePanel and showPanel return
   * early while it runs, so two slides never overlap.
   */
  private final ObjectAnimator translationAnimator;
  private final SubtitleModeDialog modeDialog;
  private final WordDialog wordDialog;
  // 字幕布局
  private final LayoutExtensiveReviewNativeSubtitleBinding subtitleBinding;
  // 购买会员弹窗
  private final BuyVipWithTranslateDialog buyVipDialog;
  // 页面广告开关
  private boolean vipAdEnabled;

  /**
   * Current lesson, set by loadLessonSubtitles, loadCrossLearnLesson and updateLesson; tracking
   * and setSubtitles read its fields without null checks.
   */
  private Lesson lesson;
  private UserProfile userProfile = null;
  private ButtonBean buttonBean = null;
  /**
   * Time lookup over the current cues, rebuilt in setSubtitles; while it is null, updateCueAt and
   * updateCurrentCue return early.
   */
  private SubtitleList subtitleList;
  /**
   * Modes offered for the current cues, chosen by resolveModes; modeIndex points into this array.
   */
  private Mode[] modes;
  private int modeIndex = 0;
  /**
   * True while the mode button is slid aside; a tap then only brings it back.
   */
  private boolean panelHidden = false;
  /**
   * Passed to LessonCommentActivity when comments are opened and forwarded by setDisplayMode.
   */
  private int displayMode = 3;
  /**
   * True whenever the list is dragging or settling, per the scroll listener.
   */
  private boolean scrolling;
  private boolean listenCarefullyEnabled = false;
  /**
   * Revision of the cue to jump to after the next load; it starts from the option and is reset to
   * -1 once used, so later loads do not jump again.
   */
  private int seekSequence = -1;

  private final SubtitleListener listener;

  // 页面上次的位置
  private int scrollPosition = 0;

  // 当前展示的cue
  private BaseSubtitleRenderer currentRenderer = null;

  /**
   * Wires the adapter, list, mode button, dialogs and timer onto the screen binding. The countdown
   * starts here, and release() stops it.
   */
  public NativeSubtitleWidget(
      final BizActivity activity,
      final FragmentExtensiveReviewBinding binding,
      final ReviewOption option,
      final SubtitleListener subtitleListener) {
    super(activity);

    EventBusPoster.postDelayedEvent(this);

    this.subtitleBinding = binding.indicatorWrapper;
    this.listener = subtitleListener;
    this.vipAdEnabled = VipAdSwitch.INSTANCE.isEnabled(activity);

    // A failed load can be retried from the root view; retryLoad reloads the current lesson with
    // the option captured here.
    subtitleBinding.getRoot().setOnHandleFailureListener(() -> retryLoad(option));

    adapter = new SubtitleAdapter(activity);
    // Stable ids let RecyclerView match existing rows to items across the many
    // notifyDataSetChanged calls made on mode and selection changes.
    adapter.setHasStableIds(true);
    adapter.setListener(
        new SubtitleAdapter.Listener() {
          @Override
          public void onWordLongClick(int position, @Nullable String vocabId) {
            // Long-press acts only on words that carry a vocab id.
            if (TextUtils.isEmpty(vocabId)) {
              return;
            }
            showRemoveVocabPopup(position, vocabId);
            trackSearchWordPv();
            // 词汇长按
            ListenEventTracker.getInstance().logLongPress(1, vocabId);
          }

          @Override
          public void onWordClick(int position, @Nullable String vocabId) {
            // Taps before any lesson is loaded are ignored, since the search tracking reads lesson
            // fields.
            if (lesson == null) {
              return;
            }
            showAddVocabPopup(position, vocabId);
            trackSearchWordPv();
          }

          @Override
          public void onSentenceClick(int position) {
            // An open dictionary popup is closed before the new sentence is selected and the
            // player seeks to it.
            dismissWordDialog();
            selectSubtitleAt(position);
            trackPlaySentence();
          }

          @Override
          public void onSentenceSelected(int position) {
            if (listener != null) {
              listener.onSentenceSelected(position);
            }
          }

          @Override
          public void onCommentClick() {
            openComments();
          }

          @Override
          public void onPlay() {
            listener.onPlay();
          }

          @Override
          public void onPause() {
            listener.onPause();
          }

          @Override
          public void onFavoriteClick(String vocabId, int position) {
            toggleFavorite(vocabId, position);
          }

          @Override
          public void onRepeatChanged(RepeatManager repeatManager) {
            listener.onRepeatChanged(repeatManager);
          }

          @Override
          public void onSentenceRange(int position, long start, long end) {
            listener.onSentenceRange(position, start, end);
          }

          @Override
          public void onBuyVipClick() {
            // Falls back to a fixed promotion address when no server button or redirect address is
            // present.
            final String url =
                buttonBean != null && !TextUtils.isEmpty(buttonBean.getRedirectUrl())
                    ? buttonBean.getRedirectUrl()
                    : "https://promo.example/t/vip";

            buyVipDialog.showWithUrl(url);
          }

          @Override
          public void onAdClick(String text) {
            // The ad click is logged only when a server button exists; the address uses the same
            // fallback as the buy button.
            if(buttonBean != null) {
              ListenEventTracker.getInstance().logLessonAdClick(buttonBean.getTitle());
            }
            final String url =
                buttonBean != null && !TextUtils.isEmpty(buttonBean.getRedirectUrl())
                    ? buttonBean.getRedirectUrl()
                    : "https://promo.example/t/vip";
            UrlRouter.openUrl(getActivity(), url);
          }
        });
    final Resources res = getResources();
    subtitleBinding.recyclerView.addItemDecoration(
        new ItemSpacingDecoration(res.getDimensionPixelSize(R.dimen.padding10)));
    subtitleBinding.recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Any non-idle state counts as scrolling, and a user drag also slides the mode button
            // away.
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
              hidePanel();
            }
          }

          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 滚动到最后一项时通知adapter
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Once the last item is fully visible, the adapter is told on a posted runnable, so
            // the change happens after the current scroll pass and not inside it.
            if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
              recyclerView.post(new Runnable() {
                @Override
                public void run() {
                  adapter.setScrolledToEnd(true);
                }
              });
            }
          }
        });
    // Custom linear manager used for the smooth scrolls that follow the highlighted sentence.
    layoutManager = new SubtitleLayoutManger(activity);
    subtitleBinding.recyclerView.setLayoutManager(layoutManager);
    subtitleBinding.recyclerView.setAdapter(adapter);
    // 禁用item animator
    subtitleBinding.recyclerView.setItemAnimator(null);
    modeSwitch = binding.modeSwitch;
    modeSwitch.setOnClickListener(this);
    moreButtonWidget =
        new MoreButtonWidget(
            binding, activity, new MoreButtonWidget.MoreClickListener() {
          @Override
          public void onMoreClick() {
            openComments();
          }
        });

    wordDialog = new WordDialog(activity);
    wordDialog.setVocabListener(
        new WordDialog.VocabDialogListener() {
          // 添加到词库
          @Override
          public void onVocabAdded(String vocabId) {
            // Marks the word as added in the adapter so rows show it as part of the user's
            // vocabulary.
            adapter.addVocab(vocabId);
          }
        });
    wordDialog.setVisibilityListener(
        new ActivityPresenter.VisibilityListener() {
          @Override
          public void onDismissed(ActivityPresenter<?> presenter) {
            // 词典框消失,去掉选中
            adapter.clearWordSelection();
            // Clears the adapter's word highlight before the host hears of the dismissal.
            listener.onWordDialogDismissed();
          }

          @Override
          public void onAttached(ActivityPresenter<?> presenter, WindowAttribute windowAttribute) {
          }
        });

    // Both end values start at 0; hidePanel and showPanel set the real range before each start.
    translationAnimator =
        ObjectAnimator.ofFloat(modeSwitch, View.TRANSLATION_X, new float[]{0.0F, 0.0F});
    translationAnimator.setDuration(200L);
    translationAnimator.setInterpolator(new AccelerateInterpolator());

    // The first auto-hide countdown begins as soon as the widget exists.
    startTimer();
    modeDialog =
        new SubtitleModeDialog(
            activity,
            new SubtitleModeDialog.OnModeSelectedListener() {
              @Override
              public void onModeSelected(@NonNull Mode mode) {
                // A picked mode is applied, saved so that applySubtitleList restores it on the
                // next load, and tracked.
                applyMode(mode);
                SubtitleModeDialog.saveMode(getActivity(), mode);
                trackSubtitlesSwitch(mode.name);
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "字幕").send();
              }
            });

    buyVipDialog = new BuyVipWithTranslateDialog(activity);

    // Remembered until setSubtitles finds a cue whose revision matches it.
    this.seekSequence = option.getSeekToSequence();
  }

  /**
   * Opens the dictionary only when modeIndex equals the value of Mode.ALL or Mode.EN, then tells
   * the host through onWordAdded; in other modes the tap does nothing.
   */
  private void showAddVocabPopup(int pos, String vocabId) {
    if (modeIndex != Mode.ALL.mode && modeIndex != Mode.EN.mode) {
      return;
    }
    wordDialog.showWord(vocabId);
    if (listener != null) {
      listener.onWordAdded();
    }
  }

  /**
   * Same gate and effect as showAddVocabPopup.
   */
  private void showRemoveVocabPopup(int pos, String vocabId) {
    if (modeIndex != Mode.ALL.mode && modeIndex != Mode.EN.mode) {
      return;
    }
    wordDialog.showWord(vocabId);
    if (listener != null) {
      listener.onWordAdded();
    }
  }

  /**
   * Picks the cue to highlight: the cue found for the current time if there is one, otherwise the
   * first cue starting at or after nowMillis. For example, with cues starting at 0, 4000 and 9000
   * ms and no match at 5000 ms, the 9000 ms cue is chosen. Each cue is cast to
   * BaseSubtitleRenderer, so the list must hold renderers only.
   */
  @SuppressLint("RestrictedApi")
  private void updateCurrentCue(long nowMillis, SubtitleCue currentCue, boolean fromUser) {
    if (currentCue != null) {
      BaseSubtitleRenderer renderer = (BaseSubtitleRenderer) currentCue;
      currentRenderer = renderer;
      // The value given to setContentWidth in setSubtitles is the cue's index in the item list,
      // and it is used here as the position to select.
      final int contentWidth = currentRenderer.getContentWidth();
      selectSentence(contentWidth, fromUser);
      return;
    }
    if (subtitleList == null) {
      return;
    }
    final List<SubtitleCue> cues = subtitleList.getCues();
    if (cues == null || cues.isEmpty()) {
      return;
    }
    for (SubtitleCue cue : cues) {
      if (cue == null || cue.startTime < nowMillis) {
        continue;
      }
      BaseSubtitleRenderer renderer = (BaseSubtitleRenderer) cue;
      currentRenderer = renderer;
      final int contentWidth = currentRenderer.getContentWidth();
      selectSentence(contentWidth, fromUser);
      return;
    }
  }

  // 选中指定位置的句子
  private void selectSentence(int contentWidth, boolean fromUser) {
    // Moves the highlight to an adapter position. It returns early when that position is already
    // selected, or when a single-sentence loop is active and the position lies past the loop's
    // last cue. For example, with cueEndPosition 5, position 6 is ignored, so playback running
    // past the loop end keeps the loop's sentence highlighted.
    final RenderConfig renderConfig = adapter.getRenderConfig();
    final int selectedSequence = renderConfig.getSelectedSequence();
    if (selectedSequence == contentWidth) {
      return;
    }
    RepeatManager repeatManager = RepeatManager.getInstance();
    RepeatManager.RepeatParam sentenceParam = repeatManager.getSentenceParam();
    if (sentenceParam != null && contentWidth > sentenceParam.cueEndPosition) {
      // 单句循环 到结束后 不应该更改选中;
      return;
    }
    renderConfig.setSelectedSequence(contentWidth);
    // -1 means nothing was selected before, so there is no old row to redraw.
    if (selectedSequence != -1) {
      adapter.notifyItemChanged(selectedSequence);
    }
    adapter.notifyItemChanged(contentWidth);
    // An out-of-range position is stored as the target that scrollToSavedPosition later scrolls
    // to.
    if (contentWidth < 0 || contentWidth >= adapter.getItemCount()) {
      scrollPosition = contentWidth;
    }
    subtitleBinding.recyclerView.smoothScrollToPosition(contentWidth);
  }

  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Ticks are not used; only onFinish matters.
   */
  @Override
  public void onTick(long millisUntilFinished) {
  }

  /**
   * The dialog gets the same fallback purchase address as the buy button. Tracking fires only when
   * it opens on a mode other than ALL, and it reads lesson fields.
   */
  private void showModeDialog(Mode currentMode) {
    String url =
        buttonBean != null && !TextUtils.isEmpty(buttonBean.getRedirectUrl())
            ? buttonBean.getRedirectUrl()
            : "https://promo.example/t/vip";
    modeDialog.showWithModes(currentMode, modes, url);
    if (currentMode != Mode.ALL) {
      EventTracker builder =
          EventTracker.getInstance().event("Listen_Lesson_SubtitleSetting");
      builder.put("lesson_title", lesson.cnTitle);
      builder.put("course_title", lesson.courseTitle);
      builder.send();
    }
  }

  /**
   * Cancels any running countdown first, so repeated calls never leave two timers that both call
   * onFinish.
   */
  private void startTimer() {
    cancelTimer();
    timer = new SubtitleTimer(5000L);
    timer.setTimerListener(this);
    timer.start();
  }

  /**
   * Sets the button icon and the adapter's two visibility flags for the mode, records the mode's
   * index in modes and redraws every row. The second flag is true in ALL and CN unless the lesson
   * has an official translation and the user is neither VIP nor big member; EN and NONE always
   * pass false. For example, with an official translation and a non-member, ALL passes (true,
   * false).
   */
  @SuppressLint("NotifyDataSetChanged")
  private void applyMode(Mode mode) {
    final boolean isVip = userProfile != null && (userProfile.isVip() || userProfile.isBigMember());
    final boolean lockHoc =
        lesson.hasOfficialTranslation && !isVip;
    final boolean lockHocVip = !lockHoc;

    switch (mode) {
      case ALL:
        modeSwitch.setImageResource(R.drawable.icon_extensive_review_mode_all);
        adapter.setSubtitleVisible(true, lockHocVip);
        break;
      case EN:
        modeSwitch.setImageResource(R.drawable.icon_extensive_review_mode_en);
        adapter.setSubtitleVisible(true, false);
        break;
      case CN:
        modeSwitch.setImageResource(R.drawable.icon_extensive_review_mode_cn);
        adapter.setSubtitleVisible(false, lockHocVip);
        break;
      case NONE:
        modeSwitch.setImageResource(R.drawable.icon_extensive_review_mode_none);
        adapter.setSubtitleVisible(false, false);
        break;
      default:
        break;
    }
    // When the mode is missing from modes, or modes is still null, modeIndex keeps its previous
    // value.
    if (this.modes != null) {

      for (int i = 0; i < this.modes.length; i++) {
        if (mode.mode == this.modes[i].mode) {
          modeIndex = i;
          break;
        }
      }
    }

    adapter.notifyDataSetChanged();
    if (listener != null) {
      listener.onModeChanged(mode);
    }
  }

  // 点击播放句子埋点
  private void trackPlaySentence() {
    EventTracker.getInstance().event("Listen_Lesson_Playsentence").send();
  }

  /**
   * setSubtitles puts the unlock header first, so a non-empty list has it at 0; -1 signals that
   * there are no items.
   */
  private int getFirstPosition() {
    List<Object> items = adapter.getItems();
    if (items == null || items.isEmpty()) {
      return -1;
    }
    return 0;
  }

  // 查词埋点
  private void trackSearchWordPv() {
    EventTracker builder = EventTracker.getInstance().event("Listen_SearchWord_PV");
    builder.put("lesson_title", lesson.cnTitle);
    builder.send();
  }

  /**
   * Opens comments for the current lesson with the current display mode; lesson must already be
   * set.
   */
  private void openComments() {
    Intent intent = LessonCommentActivity.createIntent(getActivity(), lesson, displayMode);
    getActivity().startActivity(intent);
  }

  // 字幕展示切换行为 埋点
  private void trackSubtitlesSwitch(@NonNull String type) {
    // Maps a mode name to its analytics value: ALL gives both, EN gives en, CN gives cn, and any
    // other name gives none.
    String newType = "none";
    switch (type) {
      case "ALL":
        newType = "both";
        break;
      case "EN":
        newType = "en";
        break;
      case "CN":
        newType = "cn";
        break;
      case "NONE":
        newType = "none";
        break;
    }

    EventTracker builder = EventTracker.getInstance().event("ExtListen_SubtitlesSwitch");
    builder.put("lesson_title", lesson.cnTitle);
    builder.put("course_title", lesson.courseTitle);
    builder.put("type", newType);
    builder.send();
  }

  /**
   * Builds the adapter list in this order: unlock header, every cue, an optional
   * recommended-course card, and a footer only when cues exist. Modes and subtitleList are rebuilt
   * before setItems runs. A pending seek is taken from seekSequence only after the items are in
   * place, because selecting needs the adapter to hold them.
   */
  private void setSubtitles(
      @SuppressLint("RestrictedApi") List<SubtitleCue> cues, ReviewOption option, String ugcNotice) {
    boolean empty = cues.isEmpty();
    resolveModes(cues);
    List<Object> items = new ArrayList<>();
    MemberUnlockInfo memberUnlockInfo = new MemberUnlockInfo();
    // True when the lesson has no official translation, or when the user is VIP or big member.
    boolean lockHocVip =
        !lesson.hasOfficialTranslation || (userProfile != null && (userProfile.isVip() || userProfile.isBigMember()));
    if (lesson.hasOfficialTranslation) {
      // Only lessons with an official translation set isUnlocked, as the inverse of lockHocVip;
      // the same value decides whether the mode dialog shows its VIP entry.
      memberUnlockInfo.isUnlocked = !lockHocVip;
      modeDialog.setVipVisible(memberUnlockInfo.isUnlocked);
    }
    memberUnlockInfo.title = lesson.cnTitle;
    memberUnlockInfo.actionUrl = lesson.introImage;
    items.add(memberUnlockInfo);
    items.addAll(cues);
    int firstCuePosition = -1;
    for (int i = 0; i < items.size(); i++) {
      Object item = items.get(i);
      if (item instanceof BaseSubtitleRenderer) {
        BaseSubtitleRenderer renderer = (BaseSubtitleRenderer) item;
        // Because the header sits at index 0, the first cue records 1, the second 2, and so on.
        renderer.setContentWidth(i);
        if (renderer.getRevision() ==
            seekSequence) {
          firstCuePosition = i;
        }
      }
    }

    // The course card is added now with only its id and filled in later by loadRecommendCourse.
    if (!TextUtils.isEmpty(lesson.recommendCourseId)) {
      String courseId = lesson.recommendCourseId;
      CourseSelection courseSelection = new CourseSelection(courseId);
      items.add(courseSelection);
      loadRecommendCourse(courseSelection);
    }

    if (!empty) {
      boolean showListenCarefullyBtn = false;
      if (listenCarefullyEnabled && lesson != null) {
        // The listen-carefully button needs the feature enabled and a lesson with at least one
        // sentence.
        showListenCarefullyBtn = lesson.sentencesCount >= 1;
      }
      items.add(new SubtitleFoot(ugcNotice, showListenCarefullyBtn));
    }

    subtitleList = new SubtitleFinder(cues);
    applySubtitleList(subtitleList);
    moreButtonWidget.reset();
    // 关闭动画
    final RecyclerView.ItemAnimator itemAnimator = subtitleBinding.recyclerView.getItemAnimator();
    subtitleBinding.recyclerView.setItemAnimator(null);
    adapter.setItems(items, lesson.isCompleted());
    subtitleBinding.recyclerView.setItemAnimator(itemAnimator);
    // With no cues, the more button is pinned when the lesson is completed.
    if (empty) {
      moreButtonWidget.setPinned(lesson.isCompleted());
    }

    // Selecting also asks the host to seek through onSeekTo; seekSequence is cleared so a reload
    // does not jump back.
    if (firstCuePosition >= 0) {
      selectSubtitleAt(firstCuePosition);
      seekSequence = -1;
    }
  }

  /**
   * Fetches the course and the user's progress in parallel with zip, then merges both into the
   * given selection. If either call fails, the pair is retried up to two more times. The adapter
   * is updated on the main thread, and a final error leaves the card unchanged.
   */
  private void loadRecommendCourse(CourseSelection courseSelection) {
    final BizActivity activity = getActivity();
    Observable.zip(
        ExtensiveService.getInstance(activity)
            .getCourse(courseSelection.courseId)
            .subscribeOn(Schedulers.io()),
        ExtensiveService.getInstance(activity)
            .getUserCourse(courseSelection.courseId)
            .subscribeOn(Schedulers.io()),
        (category, userCourse) -> mergeCourseSelection(courseSelection, category, userCourse))
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Subscriber<CourseSelection>() {
              @Override
              public void onNext(CourseSelection courseSelection) {
                adapter.updateRecommendCourse(courseSelection);
              }

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable throwable) {
              }
            });
  }

  /**
   * Ignores positions outside the list or ones holding a non-cue item such as the header, course
   * card or footer; otherwise it highlights the position and asks the host to seek to the cue's
   * start.
   */
  @SuppressLint("RestrictedApi")
  private void selectSubtitleAt(int position) {
    if (position < 0 || position >= adapter.getItemCount()) {
      return;
    }
    Object item = adapter.getItem(position);
    if (!(item instanceof BaseSubtitleRenderer)) {
      return;
    }
    SubtitleCue cue = ((BaseSubtitleRenderer) item);
    selectSentence(position, true);
    if (listener != null) {
      listener.onSeekTo(cue.startTime);
    }
  }

  /**
   * Clamps negative times to 0 and skips the lookup while the time stays inside the current cue,
   * allowing 50 ms past its end. For example, with a cue of 1000–3000 ms, 3040 gives 2990 ≤ 3000
   * and nothing changes, while 3060 triggers a lookup.
   */
  @SuppressLint("RestrictedApi")
  private void updateCueAt(long millis, boolean fromUser) {
    if (millis < 0) {
      millis = 0;
    }
    SubtitleCue currentCue = currentRenderer;
    if (currentCue != null) {
      if (millis >= currentCue.startTime && millis - 50 <= currentCue.endTime) {
        return;
      }
    }
    if (subtitleList == null) {
      return;
    }
    updateCurrentCue(millis, subtitleList.findCue(millis), fromUser);
  }

  /**
   * Does nothing without modes or when NONE is the only mode. modeIndex is wrapped into range and
   * the dialog opens on that mode; the dialog's listener, not this method, applies any change.
   * Cross-learn lessons also log the mode the dialog opened on.
   */
  private void switchMode() {
    if (modes == null) {
      return;
    }
    if (modes.length == 1 && modes[0] == Mode.NONE) {
      return;
    }
    modeIndex %= modes.length;
    final Mode mode = modes[modeIndex];
    showModeDialog(mode);
    if (lesson.hasCrossLearn) {
      switch (mode) {
        case NONE:
          ListenEventTracker.getInstance().logCrossLearningClick("都不展示");
          break;
        case EN:
          ListenEventTracker.getInstance().logCrossLearningClick("中翻英-英文");
          break;
        case CN:
          ListenEventTracker.getInstance().logCrossLearningClick("中翻英-中文");
          break;
        case ALL:
          ListenEventTracker.getInstance().logCrossLearningClick("中翻英-英文中文");
          break;
      }
    }
  }

  /**
   * Takes the host's mode index first, then shows the no-subtitle hint and hides the button when
   * NONE is the only mode. The host then gets onModesReady with NONE in that case, or with the
   * saved mode otherwise.
   */
  private void applySubtitleList(SubtitleList subtitleList) {
    modeIndex = listener.getModeIndex();
    if (modes.length == 1 && modes[0] == Mode.NONE) {
      subtitleBinding.noSubtitle.setVisibility(View.VISIBLE);
      modeSwitch.setVisibility(View.GONE);
    } else {
      subtitleBinding.noSubtitle.setVisibility(View.GONE);
      modeSwitch.setVisibility(View.VISIBLE);
    }
    if (listener == null) {
      return;
    }
    if (modes.length == 1 && modes[0] == Mode.NONE) {
      setModeByValue(modes[0].mode);
      listener.onModesReady(subtitleList, modes, modes[0]);
      return;
    }
    // The saved mode is applied even if it is missing from modes; setModeByValue then keeps the
    // previous modeIndex, wrapped into modes.
    Mode mode = SubtitleModeDialog.getSavedMode(getActivity());
    setModeByValue(mode.mode);
    listener.onModesReady(subtitleList, modes, mode);
  }

  /**
   * Optimistic toggle: the sentence's bold flag is flipped and the row redrawn at once, and then
   * the server is told. On failure the flag is flipped back and the row redrawn. For example, an
   * unbold sentence turns bold and liked=true is sent, and a failure restores it. The subscription
   * ends when the activity is destroyed.
   */
  private void toggleFavorite(String vocabId, final int position) {
    if (position < 0 || position >= adapter.getItemCount()) {
      return;
    }
    final Object item = adapter.getItem(position);
    if (!(item instanceof BaseSubtitleRenderer)) {
      return;
    }
    if (listener != null) {
      listener.onVocabClick(vocabId);
    }
    final BaseSubtitleRenderer renderer = (BaseSubtitleRenderer) item;
    final BizActivity activity = getActivity();
    final boolean liked = !renderer.isBold();
    renderer.setBold(liked);
    adapter.notifyItemChanged(position);

    ExtensiveService.getInstance(activity)
        .setSentenceLiked(lesson.id, renderer.getRevision(), liked)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(
            new SBRespHandler<JsonElement>() {
              @Override
              public void onSuccess(JsonElement jsonElement) {
                activity.showToast(liked ? "成功收藏句子" : "取消收藏句子");
              }

              @Override
              public void onFailure(RespException e) {
                renderer.setBold(!liked);
                adapter.notifyItemChanged(position);
                activity.showToast(liked ? "收藏句子失败" : "取消收藏句子失败");
                Logger.error("NativeSubtitleWidget", e);
              }
            });
  }

  /**
   * No cues gives NONE only; any cue with non-empty rawText gives all four modes; otherwise only
   * EN and NONE are offered.
   */
  @SuppressLint("RestrictedApi")
  private void resolveModes(List<SubtitleCue> cues) {
    if (cues == null || cues.isEmpty()) {
      modes = new Mode[]{Mode.NONE};
      return;
    }
    for (SubtitleCue cue : cues) {
      if (!TextUtils.isEmpty(cue.rawText)) {
        modes = new Mode[]{Mode.ALL, Mode.EN, Mode.CN, Mode.NONE};
        return;
      }
    }
    modes = new Mode[]{Mode.EN, Mode.NONE};
  }

  // 官方译文的tips展示逻辑
  private void showTranslationTip(Lesson lesson) {
    if (lesson == null) {
      return;
    }
    if (lesson.hasOfficialTranslation || lesson.hasIntelligentTranslation) {
      subtitleBinding.tvOfficialTranslationTip.setVisibility(View.INVISIBLE);
      subtitleBinding.tvAiTranslationTip.setVisibility(View.INVISIBLE);
      if (lesson.hasOfficialTranslation) {
        subtitleBinding.tvOfficialTranslationTip.setVisibility(userProfile != null && userProfile.isVip() ? View.VISIBLE : View.GONE);
        if (subtitleBinding.tvOfficialTranslationTip.getVisibility() == View.VISIBLE) {
          subtitleBinding.tvOfficialTranslationTip.postDelayed(this, 3000);
        }
      } else {
        subtitleBinding.tvAiTranslationTip.setVisibility(View.VISIBLE);
        subtitleBinding.tvAiTranslationTip.postDelayed(this, 3000);
      }
    }
  }

  // 关闭去vip
  private void setupGotoVipClose() {
    // The close icon hides the go-to-VIP bar for the rest of the screen's life, until a VipAdEvent
    // shows it again.
    subtitleBinding.ivGotoVipClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        subtitleBinding.llGotoVip.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Reuses the current lesson, so a retry before the first load does nothing.
   */
  private void retryLoad(ReviewOption option) {
    loadLesson(lesson, option);
  }

  /**
   * Used with onErrorReturn so that a loading error becomes an empty cue list.
   */
  private static List emptyIfError(Throwable throwable) {
    return new ArrayList();
  }

  private void scrollToSavedPosition() {
    subtitleBinding.recyclerView.smoothScrollToPosition(scrollPosition);
  }

  /**
   * Lessons are compared by reference, so a new object for the same lesson counts as changed; a
   * change scrolls to scrollPosition after 300 ms.
   */
  private void scrollIfLessonChanged(Lesson oldLesson) {
    if (oldLesson == lesson && oldLesson != null) {
      return;
    }
    subtitleBinding.recyclerView.postDelayed(this::scrollToSavedPosition, 300L);
  }

  /**
   * Fills the given selection in place and returns it, so the update targets the same object
   * already placed in the item list.
   */
  private static CourseSelection mergeCourseSelection(
      CourseSelection courseSelection,
      CategoryCourse category,
      UserCourseSlim userCourseSlim) {
    courseSelection.category = category;
    courseSelection.userCourse = userCourseSlim;
    return courseSelection;
  }

  /* 中翻英 */

  // 加载中翻英字幕
  private void loadCrossLearnSubtitles(
      int recommendType,
      ReviewOption option,
      String ugcNotice,
      List<CrossLearnApi.CrossLearningSentence> data,
      CrossLearnApi.CrossLearningRecommendTypes types) {
    // The last type matching recommendType wins; with no match or no sentences, an empty list is
    // shown at once.
    CrossLearnApi.CrossLearningRecommendType recommendTypes = null;
    for (CrossLearnApi.CrossLearningRecommendType candidate : types.getObjects()) {
      if (candidate.getRecommendType() == recommendType) {
        recommendTypes = candidate;
      }
    }
    if (data.isEmpty() || recommendTypes == null) {
      setSubtitles(new ArrayList<>(), option, null);
      return;
    }
    // Parsing errors are turned into an empty list, and the cues are applied on the main thread
    // for as long as the screen is not destroyed.
    SubtitleParser.loadSubtitles(
        getActivity(), lesson.id, data, recommendTypes.getPrioritySources())
        .onErrorReturn(NativeSubtitleWidget::emptyIfError)
        .compose(untilDestroy())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new SBRespHandler<List<SubtitleCue>>() {
              @Override
              public void onSuccess(@SuppressLint("RestrictedApi") List<SubtitleCue> cues) {
                subtitleBinding.getRoot().hideLoading();
                setSubtitles(cues, option, ugcNotice);
              }

              @Override
              public void onFailure(RespException e) {
                setSubtitles(new ArrayList<>(), option, null);
                subtitleBinding.getRoot().hideLoading();
              }
            });
  }

  /**
   * Parses the lesson's sentences into cues on an io thread and applies them on the main thread;
   * empty input or a failure shows an empty list instead. doneCallback runs in every branch, after
   * setSubtitles.
   */
  private void loadSentenceSubtitles(
      List<LessonSentence> sentenceList, ReviewOption option, String ugcNotice,
      final DoneCallback doneCallback) {
    if (sentenceList == null || sentenceList.isEmpty()) {
      setSubtitles(new ArrayList<>(), option, null);
      doneCallback.onDone();
      return;
    }
    ListenSentencesSrtParserKt.parse(getActivity(), lesson.id, sentenceList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(untilDestroy())
        .subscribe(
            new SBRespHandler<List<SubtitleCue>>() {
              @Override
              public void onSuccess(List<SubtitleCue> cues) {
                subtitleBinding.getRoot().hideLoading();
                setSubtitles(cues, option, ugcNotice);
                doneCallback.onDone();
              }

              @Override
              public void onFailure(RespException e) {
                setSubtitles(new ArrayList<>(), option, null);
                subtitleBinding.getRoot().hideLoading();
                doneCallback.onDone();
              }
            });
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
  }

  /**
   * Removes the pending tip-hiding runnable so run() cannot touch the views after destroy.
   */
  @Override
  public void onDestroy(@NonNull @NotNull LifecycleOwner owner) {
    subtitleBinding.tvOfficialTranslationTip.removeCallbacks(this);
    EventBusPoster.postEventAsync(this);
  }

  /**
   * Handles a course state change whose text matches the recommended course id. A false flag
   * clears the user course and updates the card, and a true flag refetches only when no user
   * course is held.
   */
  public void onEventMainThread(TextWithFlag event) {
    CourseSelection courseSelection = null;
    for (int i = 0; i < adapter.getItemCount(); i++) {
      Object item = adapter.getItem(i);
      if (item instanceof CourseSelection) {
        courseSelection = (CourseSelection) item;
        break;
      }
    }
    if (courseSelection == null || !TextUtils.equals(courseSelection.courseId, event.text)) {
      return;
    }
    if (!event.flag) {
      courseSelection.userCourse = null;
      adapter.updateCourseState(event);
      return;
    }
    if (courseSelection.userCourse == null) {
      loadRecommendCourse(courseSelection);
    }
  }

  /**
   * The end of the countdown slides the mode button away.
   */
  @Override
  public void onFinish() {
    hidePanel();
  }

  @Override
  public void onPause(LifecycleOwner owner) {
  }

  @Override
  public void onResume(LifecycleOwner owner) {
  }

  @Override
  public void onStart(LifecycleOwner owner) {
  }

  @Override
  public void onStop(LifecycleOwner owner) {
  }

  /**
   * A lesson with cross-learn data goes to loadCrossLearnLesson, and any other lesson to
   * loadLessonSubtitles. A null lesson is ignored, so reload and retry do nothing before the first
   * load.
   */
  public void loadLesson(Lesson lesson, ReviewOption option) {
    if (lesson == null) {
      return;
    }

    wordDialog.setLessonId(lesson.id);

    if (!lesson.hasCrossLearn || lesson.crossLearnData == null) {
      loadLessonSubtitles(lesson, option);
      return;
    }

    loadCrossLearnLesson(lesson, option, lesson.crossLearnData);
  }

  /**
   * 重新加载当前课程
   */
  public void reload(ReviewOption option) {
    loadLesson(lesson, option);
  }

  /**
   * Posted with a 3000 ms delay by showTranslationTip, and hides both translation tips.
   */
  @Override
  public void run() {
    subtitleBinding.tvOfficialTranslationTip.setVisibility(View.INVISIBLE);
    subtitleBinding.tvAiTranslationTip.setVisibility(View.INVISIBLE);
  }

  public void setSelectable(boolean selectable) {
    adapter.setSelectable(selectable);
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns true when back closed the dictionary, so the host should not handle it further.
   */
  public boolean handleBackPress() {
    if (wordDialog != null && wordDialog.isShowing()) {
      wordDialog.dismiss();
      return true;
    }
    return false;
  }

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
    moreButtonWidget.setDisplayMode(displayMode);
    adapter.setDisplayMode(displayMode);
  }

  /**
   * Read on the next applyMode or setSubtitles; no rows are redrawn here.
   */
  public void setUserProfile(UserProfile userProfile) {
    this.userProfile = userProfile;
  }

  /**
   * If no mode has value i, modeIndex is kept, wrapped into modes (e.g. 3 with the 2-mode list [EN,
   * NONE] becomes 1), and that mode is reapplied.
   */
  public void setModeByValue(int i) {
    // Before the first load, modes is null and the call is ignored.
    if (modes == null) {
      return;
    }
    for (int j = 0; j < modes.length; j++) {
      if (modes[j].mode == i) {
        modeIndex = j;
        break;
      }
    }
    modeIndex %= modes.length;
    applyMode(modes[modeIndex]);
  }

  /**
   * Keeps the button for purchase addresses and writes its text into the header at position 0; the
   * cast expects the MemberUnlockInfo that setSubtitles puts there.
   */
  public void updateButton(final ButtonBean buttonBean) {
    if (buttonBean == null) {
      return;
    }
    this.buttonBean = buttonBean;
    final int position = getFirstPosition();
    if (position < 0) {
      return;
    }
    MemberUnlockInfo memberUnlockInfo = (MemberUnlockInfo) adapter.getItem(position);
    if (memberUnlockInfo == null) {
      return;
    }
    memberUnlockInfo.unlockMessage = buttonBean.getText();
    adapter.notifyItemChanged(position);
  }

  /**
   * Stores the flag for the next setSubtitles, and updates the footer now only if it is the last
   * item and its shown state differs from the computed one.
   */
  public void updateListenCarefullyButton(boolean enabled) {
    this.listenCarefullyEnabled = enabled;
    boolean showListenCarefullyButton = false;
    if (enabled && lesson != null) {
      showListenCarefullyButton = lesson.sentencesCount >= 1;
    }
    List<Object> items = adapter.getItems();
    if (items == null || items.size() <= 0) {
      return;
    }

    final int position = items.size() - 1;
    Object item = items.get(position);
    if (item instanceof SubtitleFoot) {
      SubtitleFoot subtitleFoot = (SubtitleFoot) item;
      if (subtitleFoot.isShowListenCarefullyBtn() != showListenCarefullyButton) {
        subtitleFoot.setShowListenCarefullyBtn(enabled);
        adapter.notifyItemChanged(position);
      }
    }
  }

  /**
   * Slides the mode button right by its right margin plus half its width, so half of it goes past
   * the parent's right edge. For example, a 16 px margin and a 56 px width give 44 px. It is
   * skipped when the button is already hidden or an animation is running.
   */
  public void hidePanel() {
    if (panelHidden) {
      return;
    }

    if (translationAnimator.isRunning()) {
      return;
    }
    final float translationX = modeSwitch.getTranslationX();
    final ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) modeSwitch.getLayoutParams();
    final float offset = (float) params.rightMargin + modeSwitch.getWidth() / 2f;
    final float newTranslationX = offset;
    translationAnimator.setFloatValues(translationX, newTranslationX);
    translationAnimator.start();
    panelHidden = true;
  }

  /**
   * Skipped during a page or sentence loop, so the looped selection stays in view.
   */
  public void scrollToTop() {
    RepeatManager instance = RepeatManager.getInstance();
    if (!instance.hasSentenceParam() && !instance.hasPageParam()) {
      subtitleBinding.recyclerView.smoothScrollToPosition(0);
    }
  }

  public void setPlayable(boolean playable) {
    adapter.setPlayable(playable);
  }

  /**
   * Turning selection off also clears the current selection before every row is redrawn.
   */
  public void setSelectionEnabled(boolean selectionEnabled) {
    adapter.setSelectionEnabled(selectionEnabled);
    if (!selectionEnabled) {
      adapter.clearSelection();
    }
    adapter.notifyDataSetChanged();
  }

  // 折叠状态
  public void setCompact(boolean compact) {
    adapter.setCompact(compact);
    adapter.notifyDataSetChanged();
  }

  /**
   * Unlike loadLessonSubtitles, it keeps scrollPosition and scrolls to the top at once. A
   * cross-learning status equal to 5 sets the adapter's second cross-learning flag.
   */
  public void loadCrossLearnLesson(Lesson lesson, ReviewOption option, CrossLearnData data) {
    if (lesson == null) {
      return;
    }
    adapter.setCrossLearning(true, data.getCrossLearningStatus().getStatus() == 5);
    this.lesson = lesson;
    modeSwitch.setVisibility(View.VISIBLE);
    applyMode(Mode.ALL);
    loadCrossLearnSubtitles(
        lesson.recoType, option, lesson.ugcNotice, data.getCrossLearningSentences(), data.getCrossLearningRecommendTypes());
    subtitleBinding.recyclerView.smoothScrollToPosition(0);
  }

  /**
   * A null level clears the adapter's levels with an empty list.
   */
  public void setVocabLevel(ExtensiveApi.VocabLevel vocabLevel) {
    if (vocabLevel == null) {
      adapter.setVocabLevels(Collections.<ExtensiveApi.VocabLevel>emptyList());
    } else {
      adapter.setVocabLevels(Collections.singletonList(vocabLevel));
    }
  }

  public void setVocabExplanations(ExtensiveApi.VocabExplanations vocabExplanations) {
    adapter.setVocabExplanations(vocabExplanations);
  }

  public void setVocabs(List<KtListenApi.LessonVocab> vocabs) {
    adapter.setVocabs(vocabs);
  }

  public void setCheckinProgress(long currentMs, long allMs) {
    subtitleBinding.checkinView.updateUsedTime(currentMs, allMs);
  }

  public void clearItems() {
    adapter.clear();
  }

  /**
   * Stops the auto-hide countdown and closes the dictionary; call it when the screen goes away.
   */
  public void release() {
    cancelTimer();
    dismissWordDialog();
  }

  public void dismissWordDialog(){
    if(wordDialog != null) {
      wordDialog.dismiss();
    }
  }

  public void resetAdapter() {
    adapter.clearSelection();
    adapter.setSelectionEnabled(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * Slides the button back to 0 and restarts the countdown, so it hides again after 5000 ms unless
   * tapped.
   */
  public void showPanel() {
    if (!panelHidden) {
      return;
    }
    if (translationAnimator.isRunning()) {
      return;
    }
    final float translationX = modeSwitch.getTranslationX();
    final float newTranslationX = 0f;
    translationAnimator.setFloatValues(translationX, newTranslationX);
    translationAnimator.start();
    panelHidden = false;
    startTimer();
  }

  /**
   * With no items yet, only the more button's animating state follows completion. Otherwise the
   * adapter's completion flag is set on a posted runnable that reads the lesson field when it
   * runs.
   */
  public void updateLesson(Lesson lesson) {
    if (lesson == null) {
      return;
    }
    this.lesson = lesson;
    List<Object> items = adapter.getItems();
    if (items == null || items.isEmpty()) {
      moreButtonWidget.setAnimating(lesson.isCompleted());
      return;
    }
    subtitleBinding.recyclerView.post(new Runnable() {
      @Override
      public void run() {
        adapter.setCompleted(NativeSubtitleWidget.this.lesson.isCompleted());
      }
    });
  }

  public void repeatSelectedSentence() {
    adapter.repeatSelected();
  }

  public void setPosition(int position) {
    adapter.setPosition(position);
    adapter.notifyDataSetChanged();
  }

  /**
   * A page loop takes precedence over a sentence loop, and selecting the loop's first cue also
   * seeks there; without any loop the panel is shown instead.
   */
  public void selectRepeatCue() {
    RepeatManager instance = RepeatManager.getInstance();
    if (instance != null) {
      if (instance.hasPageParam()) {
        RepeatManager.RepeatParam pageParam = instance.getPageParam();
        selectSubtitleAt(pageParam.cueStartPosition);
        return;
      }

      if (instance.hasSentenceParam()) {
        RepeatManager.RepeatParam sentenceParam = instance.getSentenceParam();
        selectSubtitleAt(sentenceParam.cueStartPosition);
        return;
      }
    }

    showPanel();
  }

  /**
   * A tap on a hidden button only brings it back; a tap on a visible one opens the mode dialog and
   * restarts the countdown.
   */
  @Override
  public void onClick(View v) {
    if (v == modeSwitch) {
      if (panelHidden) {
        showPanel();
      } else {
        switchMode();
        startTimer();
      }
    }
  }

  /**
   * Called with the player's progress; fromUser is passed through to the selection step.
   */
  public void onTimeUpdate(long nowMillis, boolean fromUser) {
    updateCueAt(nowMillis, fromUser);
  }

  /**
   * Every row is redrawn only when a sentence loop is set.
   */
  public void onRepeatStateChanged(RepeatManager repeatManager) {
    if (repeatManager == null ||
        repeatManager.getSentenceParam() == null ||
        repeatManager.getSentenceParam() == null) {
      return;
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Resets the scroll target and cross-learn flags, swaps in the new lesson while keeping the old
   * one, applies ALL and starts parsing. Once loading is done, the list scrolls only if the lesson
   * changed.
   */
  private void loadLessonSubtitles(Lesson lesson, ReviewOption option) {
    scrollPosition = 0;
    adapter.setCrossLearning(false, false);
    Lesson old = this.lesson;
    this.lesson = lesson;
    modeSwitch.setVisibility(View.VISIBLE);
    applyMode(Mode.ALL);
    loadSentenceSubtitles(lesson.sentences, option, lesson.ugcNotice, () -> {
      // 加载完成后 如果切换了课程 需要滚动
      scrollIfLessonChanged(old);
    });
    showTranslationTip(lesson);
    if (vipAdEnabled) {
      setupGotoVipClose();
    }
  }

  /**
   * Shows the go-to-VIP bar and logs it only when the page ad switch was on at construction.
   */
  public void onEventMainThread(VipAdEvent event) {
    if (vipAdEnabled) {
      subtitleBinding.llGotoVip.setVisibility(View.VISIBLE);
      ListenEventTracker.getInstance().logTryad(lesson.courseTitle);
    }
  }

}
