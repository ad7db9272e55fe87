/*
 * Shows one extensive-listening lesson as a tabbed page. onCreate reads a ReviewOption, or a bare
 * Lesson that it wraps in a default option, and hands both to ExtensiveReviewViewModel before
 * starting the load. Each Result from the view model's review LiveData drives the loading
 * indicator. Each success rebinds the title bar, while the tab pager and any cross-learning dialog
 * are built only on the first success. The lesson field is replaced by each loaded lesson, so
 * retry, the more menu and the favorite toggle act on the latest copy; IntentDispatcher receives
 * new intents and activity results, and the static factories build the intents and options callers
 * use to open the page.
 */
package com.solvilix.listen.learning.extensive.review.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.databinding.ActivityExtensiveReviewBinding;
import com.solvilix.listen.learning.extensive.course.ExtensiveReviewActivityManager;
import com.solvilix.listen.learning.extensive.model.CrossLearnData;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.NotificationPromptHelper;
import com.solvilix.listen.learning.extensive.review.dialog.CrossLearnDialog;
import com.solvilix.listen.learning.extensive.review.dialog.ExtensiveMenuDialog;
import com.solvilix.listen.learning.extensive.review.dialog.SynonymDialog;
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel;
import com.solvilix.listen.learning.extensive.review.widget.IntentDispatcher;
import com.solvilix.listen.learning.extensive.review.widget.ShareWidget;
import com.solvilix.lib.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.Result;
import comment.ExerciseFragmentAdapter;
import comment.ExerciseTypeItem;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 *
 */
public class ExtensiveReviewActivity extends ListenActivity {

  /**
   * Intent keys. When both extras are present, onCreate takes the lesson from the option and
   * ignores the plain lesson extra.
   */
  private static final String EXTRA_LESSON = "lesson";
  private static final String EXTRA_REVIEW_OPTION = "review_option";

  private ActivityExtensiveReviewBinding binding;
  private ExtensiveReviewViewModel viewModel;
  private IntentDispatcher intentWidget;
  private NotificationPromptHelper notificationPrompt;
  private ShareWidget shareWidget;
  private ExtensiveMenuDialog menuDialog;
  /**
   * Not null once onCreate passes its checks, because a missing option is replaced by a default
   * one built from the lesson.
   */
  private ReviewOption option;
  /**
   * Starts as the intent's lesson and is replaced by each successfully loaded lesson in
   * bindReview.
   */
  private Lesson lesson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_extensive_review);
    binding = ActivityExtensiveReviewBinding.bind(findViewById(R.id.indicator));

    Intent intent = getIntent();
    // Without an intent there is nothing to show, so the page closes before any view model or
    // widget is created.
    if (intent == null) {
      finish();
      return;
    }

    // The option carries the lesson; a plain lesson intent is played with the default option.
    option = intent.getParcelableExtra(EXTRA_REVIEW_OPTION);
    Lesson lesson = option != null ? option.getLesson() : intent.<Lesson>getParcelableExtra(EXTRA_LESSON);
    // Neither extra gave a lesson (for example the option's lesson was null), so the page closes.
    if (lesson == null) {
      finish();
      return;
    }
    if (option == null) {
      option = new ReviewOption(lesson);
    }
    this.lesson = lesson;

    // The page view event uses the intent's lesson and is sent before any network data arrives.
    EventTracker tracker = new EventTracker("ExtListen_LessonPageView");
    tracker.addParam("Lesson_ID", lesson.id);
    tracker.addParam("Lesson_Name", lesson.cnTitle);
    tracker.send();

    // Registered here and unregistered in onDestroy; the early finishes above return before this
    // registration.
    ExtensiveReviewActivityManager.getInstance().register(this);
    notificationPrompt = new NotificationPromptHelper(this);

    // attachContext and the selected lesson and option are set before the first startReview call,
    // which happens in initLesson at the end of onCreate.
    viewModel = new ViewModelProvider(this).get(ExtensiveReviewViewModel.class);
    viewModel.attachContext(this);
    viewModel.selectLesson(lesson);
    viewModel.selectReviewOption(option);
    viewModel.getReviewLive().observe(this, this::onReviewResult);
    // Retry reads this.lesson at tap time, so after a success it retries with the loaded lesson's
    // id, and it reuses the same option.
    binding.indicator.setOnHandleFailureListener(() -> viewModel.startReview(this.lesson.id, option));
    binding.ivBack.setOnClickListener(v -> onBackPressed());

    // Created before initLesson, which binds the lesson to it; bindReview, onNewIntent and
    // onDestroy also use it.
    intentWidget = new IntentDispatcher(this);
    initLesson(lesson);
  }

  private void initLesson(Lesson lesson) {
    logStage("init");

    viewModel.startReview(lesson.id, option);
    intentWidget.bindLesson(lesson);

    // The notification prompt is checked once per page creation, right after the load starts.
    checkNotificationPermission();
  }

  /**
   * Maps the three result kinds onto the indicator; a Success also rebinds the page, and any other
   * Result type is ignored.
   */
  private void onReviewResult(Result<ReviewData> result) {
    if (result instanceof Result.Loading) {
      binding.indicator.showLoading();
    } else if (result instanceof Result.Error) {
      binding.indicator.showFailure();
    } else if (result instanceof Result.Success) {
      ReviewData data = ((Result.Success<ReviewData>) result).getData();
      binding.indicator.showContent();
      bindReview(data);
    }
  }

  /**
   * The tabs are built once, from what the lesson has: its text and audio, careful listening and
   * speaking always, vocabulary explanations and exercises when the lesson holds them.
   */
  private void bindReview(ReviewData data) {
    // Retry, the more menu and the favorite toggle read this field, so it takes the loaded lesson
    // before the title bar is bound.
    lesson = data.lesson;
    intentWidget.updateLesson(lesson);
    bindTitleBar(data);
    // Tabs and the cross-learning dialog are built on the first success only; later results just
    // refresh the lesson and the title bar above.
    if (binding.viewpager.getAdapter() != null) {
      return;
    }
    List<ExerciseTypeItem> tabs = new ArrayList<>();
    tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_REVIEW, getString(R.string.ext_review_tab_review)));
    tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_ListenCarefully, getString(R.string.ext_review_tab_listen)));
    tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_SpeakV2, getString(R.string.ext_review_tab_speak)));
    // Example: a lesson with vocabulary explanations and only hasExercise set gets five tabs:
    // review, listen, speak, vocab and the web exercise tab.
    if (data.vocabExplanations != null) {
      tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_VocabExplanations, getString(R.string.ext_review_tab_vocab)));
    }
    // Native questions take precedence over the web exercise; with neither, no exercise tab is
    // added.
    if (data.questions != null) {
      tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_DO_EXERCISE, getString(R.string.ext_review_tab_exercise)));
    } else if (data.hasExercise) {
      tabs.add(new ExerciseTypeItem(ExerciseFragmentAdapter.TYPE_WebDoExercise, getString(R.string.ext_review_tab_exercise)));
    }
    // Swiping between pages is turned off, so pages change only through the tab bar.
    binding.viewpager.setUserInputEnabled(false);
    binding.viewpager.setAdapter(new ExerciseFragmentAdapter(tabs, this));
    // Tab titles come from the same list that built the adapter, so their positions match.
    new TabLayoutMediator(binding.tablelayout, binding.viewpager,
        (tab, position) -> tab.setText(tabs.get(position).getTitle())).attach();

    // The dialog needs both the option's cross-learning flag and cross-learning data in the loaded
    // result.
    if (option.isCrossLearningEnabled() && data.crossLearnInfo != null) {
      new CrossLearnDialog(this, false, binding.shadow, binding.toolbarShadow, data.crossLearnInfo,
          option.getCrossLearningOption().getType()).show(getSupportFragmentManager(), null);
    }
  }

  private void bindTitleBar(ReviewData data) {
    final Lesson lesson = data.lesson;
    // Created once and reused, because bindTitleBar runs on every successful result.
    if (shareWidget == null) {
      shareWidget = new ShareWidget(this, binding.share);
    }
    shareWidget.setLesson(lesson);
    // The icon mirrors the loaded lesson; toggleCollected and the menu callback change it
    // afterwards.
    binding.ivFavorite.setSelected(lesson.hasCollected);
    binding.ivFavorite.setOnClickListener(v -> toggleCollected());
    binding.ivSynonym.setVisibility(lesson.synonymData != null ? View.VISIBLE : View.GONE);
    // This captures the lesson of this result, not the field.
    binding.ivSynonym.setOnClickListener(v ->
        new SynonymDialog(this, lesson.synonymData).show(getSupportFragmentManager(), null));
    // The menu is built anew on each tap with the lesson current at that moment; its callback
    // updates only the favorite icon, not lesson.hasCollected.
    binding.ivMore.setOnClickListener(v -> {
      menuDialog = new ExtensiveMenuDialog(this, this.lesson, isFavorite -> binding.ivFavorite.setSelected(isFavorite));
      menuDialog.setUserProfile(data.profile);
      menuDialog.show(getSupportFragmentManager(), null);
    });
  }

  private void toggleCollected() {
    // The request flips the current state; the field and the icon change only in onSuccess, so a
    // request that does not succeed leaves both unchanged.
    final boolean collect = !lesson.hasCollected;
    ExtensiveService service = ExtensiveService.getInstance(this);
    (collect ? service.addLessonCollected(lesson.id) : service.deleteUserLessonCollected(lesson.id))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<Void>() {
          @Override
          public void onSuccess(Void data) {
            lesson.hasCollected = collect;
            binding.ivFavorite.setSelected(collect);
          }
        });
  }

  /**
   * Shows nothing when notifications are already on or NotificationPromptHelper reports the prompt
   * as dismissed; otherwise it asks the user to enable notifications so audio keeps playing in the
   * background.
   */
  private void checkNotificationPermission() {
    NotificationManagerCompat manager = NotificationManagerCompat.from(this);
    boolean isEnable = manager.areNotificationsEnabled();

    logInfo("notification enable: " + isEnable);

    if (isEnable) {
      return;
    }

    if (notificationPrompt.isPromptDismissed()) {
      return;
    }

    // show prompt dialog to user
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setMessage("扇贝听力需要开启通知权限，以保证音频正常后台播放")
        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            try {
              // Opens this app's system details screen, where notifications can be turned on; a
              // failure to start it is only logged.
              Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(Uri.fromParts("package", getPackageName(), null));
              startActivity(intent);
            } catch (Exception e) {
              logError("call application settings failed", e);
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .create();

    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // Recorded each time the prompt is actually shown.
    notificationPrompt.markPromptShown();
  }

  @Override public void trackPageView() {
    getAnalytics().getPageTracker().trackPage(getPageName());
  }

  @Override protected Toolbar getToolbar() {
    return findViewById(R.id.toolbar_base);
  }

  @Override protected void onDestroy() {
    // intentWidget is set only when onCreate ran to the end, so this check also guards viewModel,
    // which stays null after an early finish.
    if (intentWidget != null) {
      intentWidget.release();
      viewModel.detachContext();
    }
    if (shareWidget != null) {
      shareWidget.release();
    }
    ExtensiveReviewActivityManager.getInstance().unregister(this);
    super.onDestroy();
  }

  /**
   * Intents delivered to an existing instance go to IntentDispatcher; the lesson is not reloaded
   * here.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intentWidget.dispatch(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    intentWidget.dispatchResult(requestCode, resultCode, data);
    // The share widget exists only after a first successful load, hence the null check.
    if (shareWidget != null) {
      shareWidget.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    Window window = getWindow();
    // Keeps the screen on while the page is in the foreground; onPause clears the flag again.
    if (window != null) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override protected void onPause() {
    Window window = getWindow();
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    super.onPause();
  }

  /**
   * Both helpers write under the same tag.
   */
  private static void logInfo(String message) {
    AppLogger.log("ExtensiveReviewLog", message);
  }

  private static void logError(String message, Throwable t) {
    AppLogger.log("ExtensiveReviewLog", message, t);
  }

  /**
   * Opens the page with the default option, which onCreate builds from the lesson.
   */
  public static Intent createIntent(Context context, Lesson lesson) {
    Intent intent = new Intent(context, ExtensiveReviewActivity.class);
    intent.putExtra(EXTRA_LESSON, lesson);
    return intent;
  }

  public static Intent createIntentWithOption(Context context, ReviewOption option) {
    // The plain lesson extra is put as well, but onCreate takes the lesson from the option when
    // both are present.
    Intent intent = createIntent(context, option.getLesson());
    intent.putExtra(EXTRA_REVIEW_OPTION, option);
    return intent;
  }

  /**
   * This is the same option that onCreate builds when no option extra is given.
   */
  public static ReviewOption createReviewOption(Lesson lesson) {
    return new ReviewOption(lesson);
  }

  /**
   * For a lesson the home page recommends.
   */
  public static ReviewOption createAdviseOption(Lesson lesson) {
    ReviewOption option = new ReviewOption(lesson);
    option.setSource(ReviewOption.SOURCE_HOME_RECOMMENDED);
    return option;
  }

  /**
   * For a lesson played with cross learning of the given type.
   */
  public static ReviewOption createCrossLearnOption(Lesson lesson, int type) {
    ReviewOption option = new ReviewOption(lesson);
    option.enableCrossLearning(type);
    return option;
  }

  /**
   * For a lesson played on its own, outside its course's lesson list.
   */
  public static ReviewOption createSinglePlayOption(Lesson lesson) {
    // Sets the flag on the caller's own lesson object before wrapping it.
    lesson.isSinglePlay = true;
    return new ReviewOption(lesson);
  }

  /**
   * What the page loads for one lesson before its tabs are built (ExtensiveReviewViewModel's
   * combiners fill it).
   */
  public static class ReviewData {
    public UserProfile profile;
    public Lesson lesson;
    /** commentUgcPermission and spokenUgcPermission of the user lesson. */
    public int defaultTabA;
    public int defaultTabB;
    /**
     * When non-null, the page shows the native exercise tab; when null and hasExercise is true, it
     * shows the web exercise tab.
     */
    public ExtensiveExerciseQuestions questions;
    /**
     * When non-null, the page adds the vocabulary tab.
     */
    public ExtensiveApi.VocabExplanations vocabExplanations;
    public boolean hasExercise;
    /**
     * Shown in a dialog only when the option enables cross learning.
     */
    public CrossLearnData crossLearnInfo;
  }
}
