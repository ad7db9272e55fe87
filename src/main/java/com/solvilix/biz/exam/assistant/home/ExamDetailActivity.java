/*
 * Shows one exam's detail screen: its parts in a two-column grid, its awards and a training
 * summary, and routes taps to the matching practice, mock or writing screen. loadExam fetches the
 * exam, then its book info, parts, awards and training page together. It stores the exam, the book
 * id and an ExamInfo summary in fields before the parts reach the UI, and it starts the audio
 * download for the book. Click handlers and back navigation read those fields later, so they stay
 * null until the first successful load. A refresh event or the failure indicator's retry reruns
 * the same load.
 */
package com.solvilix.biz.exam.assistant.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.api.exam.model.Award;
import com.solvilix.biz.exam.assistant.common.api.exam.model.BookInfo;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.assistant.common.api.exam.model.ExamInfo;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookPage;
import api.SectionApi;
import com.solvilix.biz.exam.assistant.common.media.download.ExamDownloadService;
import com.solvilix.biz.exam.assistant.home.adapter.AwardAdapter;
import com.solvilix.biz.exam.assistant.home.adapter.ExamPartAdapter;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;
import com.solvilix.biz.exam.assistant.main.composition.ExamCompositionEntranceActivity;
import com.solvilix.biz.exam.assistant.main.listening.ExamListeningEntranceActivity;
import com.solvilix.biz.exam.assistant.main.listening.ExamListeningExerciseIntroActivity;
import com.solvilix.biz.exam.assistant.main.reading.ExamReadingEntranceActivity;
import com.solvilix.biz.exam.assistant.main.reading.ExamReadingExerciseIntroActivity;
import com.solvilix.biz.exam.assistant.main.translation.ExamTranslationEntranceActivity;
import com.solvilix.biz.exam.assistant.training.activity.TrainingBookListActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

public class ExamDetailActivity extends BizActivity implements View.OnClickListener {

  /**
   * Exam id from the launching intent; reused for every reload and for fetching section briefs.
   */
  private String examId;
  /**
   * Assigned inside the zip combiner on each successful load; null before that.
   */
  private Exam exam;

  /**
   * Book of the loaded exam; while it is null, back falls through to the default behavior instead
   * of opening the book's exam list.
   */
  private String bookId;
  private IndicatorWrapper indicatorWrapper;

  private TextView trainingIntroText;
  private View uncompletedTrainingView;
  private View noTrainingImage;
  private TextView uncompletedTrainingNum;
  private ImageView trainingIntroIcon;
  /**
   * Summary built from the exam, book info, awards and training page on each load; showExam,
   * openWritingExam, onExamPartSelected and onClick read it.
   */
  private ExamInfo examInfo;

  private ExamPartAdapter examPartAdapter;
  private AwardAdapter awardAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_exam_activity_exam_detail);
    examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);

    // Retry on the failure indicator repeats the full load with the same exam id.
    indicatorWrapper.setOnHandleFailureListener(
        new IndicatorWrapper.OnHandleFailureListener() {
          @Override
          public void onHandleFailure() {
            loadExam(examId);
          }
        });
    trainingIntroText = (TextView) findViewById(R.id.training_intro);
    uncompletedTrainingView = findViewById(R.id.uncompleted_training);
    noTrainingImage = findViewById(R.id.no_training_image);
    uncompletedTrainingNum = (TextView) findViewById(R.id.uncompleted_training_num);

    trainingIntroIcon = (ImageView) findViewById(R.id.training_intro_icon);
    trainingIntroIcon.setOnClickListener(this);
    findViewById(R.id.go_training).setOnClickListener(this);
    findViewById(R.id.award_intro).setOnClickListener(this);
    findViewById(R.id.go_training_intro).setOnClickListener(this);

    RecyclerView awardList = (RecyclerView) findViewById(R.id.award_list);
    awardAdapter = new AwardAdapter(this);
    awardList.setNestedScrollingEnabled(false);
    awardList.setLayoutManager(new LinearLayoutManager(this));
    awardList.setAdapter(awardAdapter);

    RecyclerView listView = (RecyclerView) findViewById(R.id.exam_part_list);
    examPartAdapter = new ExamPartAdapter(this);
    listView.setLayoutManager(new GridLayoutManager(this, 2));
    listView.setAdapter(examPartAdapter);
    examPartAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        onExamPartSelected(position);
      }
    });

    // Registration follows the first load request; a later ExamRefreshEvent reruns loadExam.
    loadExam(examId);
    EventBusUtils.register(this);
  }

  @Override
  protected void onDestroy() {
    // Unregistering before super stops refresh events from reaching this activity once it is being
    // destroyed.
    EventBusUtils.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Once an exam has loaded, back opens the book's exam list and finishes this screen instead of
    // returning to whatever launched it.
    if (bookId != null) {
      openExamList(bookId);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow acts like back, so it also leads to the exam list once bookId is
    // known; the tap is tracked on both paths before returning.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    }
    boolean handled = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return handled;
  }

  @Override
  protected Toolbar getToolbar() {
    return (Toolbar) findViewById(R.id.toolbar_white);
  }

  /**
   * Shows the loading indicator, then fetches the exam first, because three of the follow-up calls
   * need the book id it carries. zip waits for all five results and emits one combined value, so a
   * single failed request fails the whole load and reaches onFailure. The chain is bound to
   * DESTROY, subscribes on the io scheduler and delivers to the main thread.
   */
  private void loadExam(String examId) {
    showIndicator();
    SectionApi.getInstance(this)
        .fetchExam(examId)
        .flatMap(new Func1<Exam, Observable<List<ExamPart>>>() {
          @Override
          public Observable<List<ExamPart>> call(Exam exam) {
            // Wrapping the already fetched exam lets it take part in zip next to the four new
            // requests.
            Observable<Exam> examObservable = Observable.just(exam);
            Observable<TrainingBookPage> trainingBookPageObservable = SectionApi.getInstance(ExamDetailActivity.this)
                .getTrainingBookPage(exam.bookId);
            // combines exam, book info, parts, awards and training page into the part list
            return Observable.zip(
                examObservable,
                SectionApi.getInstance(ExamDetailActivity.this).getBookInfo(exam.bookId),
                SectionApi.getInstance(ExamDetailActivity.this).fetchExamParts(examId),
                SectionApi.getInstance(ExamDetailActivity.this).getAwards(exam.bookId),
                trainingBookPageObservable,
                new Func5<Exam, BookInfo, List<ExamPart>, List<Award>, TrainingBookPage, List<ExamPart>>() {
                  @Override
                  public List<ExamPart> call(Exam exam, BookInfo bookInfo, List<ExamPart> parts, List<Award> awardList, TrainingBookPage trainingBookPage) {
                    // These fields are set inside the combiner, ahead of the hop to the main
                    // thread, so they are in place when onSuccess calls showExam.
                    ExamDetailActivity.this.exam = exam;
                    ExamDetailActivity.this.examInfo = new ExamInfo();
                    ExamDetailActivity.this.bookId = exam.bookId;
                    examInfo.numNeedExercise = exam.numNeedExercise;
                    examInfo.examName = exam.name;
                    examInfo.exerciseIntro = bookInfo.exerciseIntro;
                    examInfo.exerciseUrl = bookInfo.exerciseUrl;
                    examInfo.awardList = awardList;
                    examInfo.userExerciseBooks = bookInfo.userExerciseBooks;
                    examInfo.trainingBookPage = trainingBookPage;

                    // Only the first award's url becomes the award-intro link; with no awards
                    // awardUrl stays null.
                    if (awardList != null && !awardList.isEmpty()) {
                      examInfo.awardUrl = awardList.get(0).url;
                    }
                    // Every successful load, including retries and refreshes, starts the audio
                    // download for this book again.
                    ExamDownloadService.start(
                        ExamDetailActivity.this,
                        bookInfo.id,
                        bookInfo.zipAudioUrls,
                        bookInfo.zipAudioKey
                    );
                    // Only the parts travel downstream; the other results were stored on the
                    // activity above.
                    return parts;
                  }
                });
          }
        })
        .compose(ExamDetailActivity.this.<List<ExamPart>>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<List<ExamPart>>() {
          @Override
          public void onSuccess(List<ExamPart> parts) {
            onExamPartsLoaded(parts);
          }

          @Override
          public void onFailure(RespException error) {
            // The failure indicator is shown first so its retry is offered; a toast appears only
            // when handleCommonException reports it did not handle the error.
            showIndicatorError();
            if (!ExamDetailActivity.this.handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }

          private void onExamPartsLoaded(List<ExamPart> parts) {
            hideIndicator();
            showExam(parts);
          }
        });
  }

  /**
   * Shows a progress dialog, fetches the part's section briefs and then opens the writing screen;
   * on success the dialog is dismissed after that screen is started.
   */
  private void startExamPart(final ExamPart examPart) {
    showPartLoading();
    SectionApi.getInstance(this)
        .fetchSectionBriefs(examId, examPart.id)
        .compose(ExamDetailActivity.this.<List<SectionBrief>>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<List<SectionBrief>>() {
          @Override
          public void onSuccess(List<SectionBrief> sections) {
            onSectionsLoaded(sections);
          }

          private void onSectionsLoaded(List<SectionBrief> sections) {
            openWritingExam(examPart, sections);
            hidePartLoading();
          }

          // handleCommonException closes the part loading indicator on failure.
          @Override
          public void onFailure(RespException error) {
            if (!ExamDetailActivity.this.handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Builds writing metadata: the part's time becomes the countdown, and sectionId is the first
   * section's id, left unset when the list is null or empty. The title comes from the loaded
   * summary, so examInfo must already be set. A part that is neither composition nor translation
   * opens nothing.
   */
  private void openWritingExam(ExamPart examPart, List<SectionBrief> sections) {
    WritingExamMetadata metadata = new WritingExamMetadata();
    metadata.countdown = examPart.time;
    if (sections != null && !sections.isEmpty()) {
      metadata.sectionId = sections.get(0).id;
    }
    metadata.title = examInfo.examName;
    metadata.tipAudioKey = examPart.tipAudioKey;
    metadata.bookId = this.bookId;

    if (examPart.isTypeComposition()) {
      Intent intent = ExamCompositionEntranceActivity.newIntent(this, metadata);
      startActivity(intent);
    } else if (examPart.isTypeTranslation()) {
      Intent intent = ExamTranslationEntranceActivity.createIntent(this, metadata);
      startActivity(intent);
    }
  }

  private void showExam(List<ExamPart> parts) {
    // Without a completed load there is nothing to show, and the views keep their current state.
    if (examInfo == null) {
      return;
    }
    setTitle(examInfo.examName);
    // A positive count shows the pending-task message and the intro icon; zero or less shows the
    // no-training image and the book's exercise intro instead. For example a count of 3 fills 3
    // into the message, formatted with Locale.US.
    if (examInfo.numNeedExercise > 0) {
      uncompletedTrainingNum.setText(String.format(Locale.US, "还有%d个任务未完成哦", examInfo.numNeedExercise));
      uncompletedTrainingView.setVisibility(View.VISIBLE);
      trainingIntroIcon.setVisibility(View.VISIBLE);
      noTrainingImage.setVisibility(View.GONE);
    } else {
      trainingIntroIcon.setVisibility(View.GONE);
      noTrainingImage.setVisibility(View.VISIBLE);
      uncompletedTrainingView.setVisibility(View.GONE);
      trainingIntroText.setText(examInfo.exerciseIntro);
    }
    examPartAdapter.setData(parts);
    awardAdapter.setData(examInfo.awardList);
  }

  private void onExamPartSelected(int position) {
    final ExamPart part = examPartAdapter.getItem(position);
    if (part == null) {
      return;
    }

    // Combines the selected part with the exam and the training data stored by the last load.
    ExamMetadata metadata = new ExamMetadata.Builder()
        .withExamPart(part)
        .withExam(exam)
        .withExerciseBooks(examInfo.userExerciseBooks)
        .withTrainingPage(examInfo.trainingBookPage)
        .build();
    // A part counts as practice when it offers no mock, or when its user record exists with
    // mockStatus 2. Otherwise the mock entrance opens. For example, hasMock true with a null
    // userExampart gives false, so a listening part opens ExamListeningEntranceActivity.
    boolean isPractise = !part.hasMock || (part.userExampart != null && part.userExampart.mockStatus == 2);
    // Listening and reading parts open their screens directly, while composition and translation
    // parts first need their section briefs through startExamPart.
    if (part.isTypeListening()) {
      startActivity(isPractise ? ExamListeningExerciseIntroActivity.createIntent(this, metadata)
          : ExamListeningEntranceActivity.createIntent(this, metadata));
    }
    if (part.isTypeReading()) {
      startActivity(isPractise ? ExamReadingExerciseIntroActivity.createIntent(this, metadata)
          : ExamReadingEntranceActivity.createIntent(this, metadata));
    }
    if (part.isTypeComposition() || part.isTypeTranslation()) {
      startExamPart(part);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // Both training buttons open the book's training list; bookId is passed as it stands, so it is
    // null until the first load completes.
    if (view.getId() == R.id.go_training || view.getId() == R.id.go_training_intro) {
      startActivity(TrainingBookListActivity.newIntent(this, bookId, examId));
    } else if (view.getId() == R.id.training_intro_icon) {
      // The intro icon and the award link use the loaded summary, so taps before any load do
      // nothing; with no awards a null awardUrl is still handed to openWebPage.
      if (examInfo != null) {
        openWebPage(examInfo.exerciseUrl);
      }
    } else if (view.getId() == R.id.award_intro) {
      if (examInfo != null) {
        openWebPage(examInfo.awardUrl);
      }
    }
    // Every click is tracked, whether or not a branch matched.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void openWebPage(String url) {
    Intent intent = new WebIntentBuilder(this).url(url)
        .listener(DefaultWebViewListener.class).build();
    startActivity(intent);
  }

  /**
   * Finishing right after launching the list takes this screen off the back stack.
   */
  private void openExamList(String bookId) {
    Intent intent = ExamListActivity.newIntent(this, bookId);
    startActivity(intent);
    finish();
  }

  /**
   * Delivered by the event bus registered in onCreate; any ExamRefreshEvent reloads the whole
   * screen with the current exam id.
   */
  public void onEventMainThread(ExamRefreshEvent e) {
    loadExam(examId);
  }

  private void showPartLoading() {
    showProgressDialog();
  }

  private void hidePartLoading() {
    dismissProgressDialog();
  }

  private void showIndicator() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showIndicator();
    }
  }

  private void hideIndicator() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideIndicator();
    }
  }

  private void showIndicatorError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailureIndicator();
    }
  }

  public static final String EXTRA_EXAM_ID = "exam_id";

  /**
   * Only the exam id is needed to launch; everything else is loaded from it in onCreate.
   */
  public static Intent createIntent(Context context, String examId) {
    Intent intent = new Intent(context, ExamDetailActivity.class);
    intent.putExtra(EXTRA_EXAM_ID, examId);
    return intent;
  }
}
