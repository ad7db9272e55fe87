/*
 * Feedback screen for one word. It reads the word order, and optionally sense-sorting data, from
 * JSON intent extras, and it wires four form sections that report back to it. Only one section
 * stays expanded, and the submit button is enabled whenever any section is valid. On submit, the
 * example and vocabulary sections are validated and turned into issue requests, which run
 * alongside an optional translation-sort request and an optional report request. The outcome shows
 * either a success panel that closes the screen or a failure panel that can be dismissed so the
 * user can try again.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.issue.IssueRepository;

import logging.Logger;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;
import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反馈界面
 *
 */

public class WordIssueActivity extends BizActivity
    implements View.OnClickListener, IssueForm.FormListener, ResultPanel.PanelListener {

  /**
   * Both extras hold JSON strings parsed with Model.fromJson. createIntent sets only the order, so
   * the translation-sort section stays hidden unless a caller adds the info extra itself.
   */
  private static final String EXTRA_ISSUE_ORDER = "order";
  private static final String EXTRA_SMART_TRANSLATION_SORT_DATA = "info";

  @Keep
  static public class WordIssueOrder {
    public String id;    // 单词 ID
    public String word;  // 单词
    public String dictId; // 词典 id
  }

  @Keep
  static public class WsdInfo {
    public String businessName;        // 业务名字
    public String businessContentId;   // 业务中 sentence 的内容的 ID
    public String wordContent;         // 要排序的单词
    public String sentenceContentEn;   // 该单词相关的句子
  }

  private ReportForm reportForm;
  private VocabularyIssueForm vocabularyForm; // 词典反馈
  private ExampleIssueForm exampleForm; // 例句反馈
  private TranslationSortForm smartTranslationForm;        // 智能翻译排序反馈

  private View submitButton;

  private ResultPanel submitSuccessView;
  private ResultPanel submitFailedView;

  /************
   ** intent **
   ************/
  private WordIssueOrder order;
  private WsdInfo info;

  public static Intent createIntent(Context context, WordIssueOrder order) {
    Intent intent = new Intent(context, WordIssueActivity.class);

    String orderJson = Model.toJson(order);
    intent.putExtra(EXTRA_ISSUE_ORDER, orderJson);

    return intent;
  }

  private void collapseOtherForms(IssueForm selected) {
    List<IssueForm> forms = Arrays.asList(vocabularyForm, exampleForm, smartTranslationForm, reportForm);
    List<IssueForm> collapseForms = new ArrayList<>(forms);

    for (IssueForm form : collapseForms) {
      if (form == selected) {
        continue;
      }
      // setExpanded can call back onFormToggled, as ExampleIssueForm's does, so each form's
      // listener is removed while it is collapsed and then restored; without this, each collapse
      // would run this method again.
      form.setListener(null);
      form.setExpanded(false);
      form.setListener(this);
    }
  }

  private static void logIssue(String msg) {
    Logger.d("WordIssueTag",msg);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_word_issue);
    Intent intent = getIntent();
    // Without an order there is nothing to report, so the screen closes before any view is wired.
    if (intent == null || !intent.hasExtra(EXTRA_ISSUE_ORDER)) {
      finish();
      return;
    }

    // The info extra is optional; when it is absent, info stays null, and both the
    // translation-sort section and its request are skipped.
    order = Model.fromJson(intent.getStringExtra(EXTRA_ISSUE_ORDER), WordIssueOrder.class);
    if(intent.hasExtra(EXTRA_SMART_TRANSLATION_SORT_DATA)) {
      info = Model.fromJson(intent.getStringExtra(EXTRA_SMART_TRANSLATION_SORT_DATA), WsdInfo.class);
    } else {
      info = null;
    }

    logIssue("create issue order, id: " + order.id + " word: " + order.word);

    View submitContainer = findViewById(R.id.submit_container);
    ViewCompat.setElevation(submitContainer, getResources().getDimensionPixelOffset(R.dimen.height10));
    vocabularyForm = new VocabularyIssueForm(findViewById(R.id.vocabulary_container));
    exampleForm = new ExampleIssueForm(findViewById(R.id.example_container));
    View moreContainer = findViewById(R.id.report_container);
    reportForm = new ReportForm(moreContainer);
    View transitionContainer = findViewById(R.id.smart_translation_sort_container);
    smartTranslationForm = new TranslationSortForm(transitionContainer);

    vocabularyForm.setListener(this);
    exampleForm.setListener(this);
    smartTranslationForm.setListener(this);
    reportForm.setListener(this);

    submitButton = findViewById(R.id.submit);
    submitButton.setOnClickListener(this);

    submitSuccessView = new ResultPanel(findViewById(R.id.submit_success_container));
    submitFailedView = new ResultPanel(findViewById(R.id.submit_failed_container));
    submitSuccessView.setListener(this);
    submitFailedView.setListener(this);

    TextView wordView = (TextView) findViewById(R.id.word);
    wordView.setText(order.word);

    transitionContainer.setVisibility(info == null ? View.GONE : View.VISIBLE);
  }

  @Override protected Toolbar getToolbar() {
    return (Toolbar) findViewById(R.id.toolbar_white);
  }

  /**
   * Any toggle collapses every other section, so at most one stays open.
   */
  @Override public void onFormToggled(IssueForm form, boolean expanded) {
    collapseOtherForms(form);
  }

  private void submitIssue() {
    List<IssueForm.IssueContent> contents = new ArrayList<>();
    // Validation happens before the progress dialog. buildContent and buildIssue return null when
    // their form is unused, and throw with a user-facing message when a type is chosen without a
    // description. In that case nothing is sent.
    try {
      IssueForm.IssueContent exampleContent = exampleForm.buildContent();
      if (exampleContent != null) {
        contents.add(exampleContent);
      }

      VocabularyIssueForm.VocabularyIssueData vocabularyData = vocabularyForm.buildIssue();
      if (vocabularyData != null) {
        // The vocabulary data is copied into the same IssueContent shape so that both sections are
        // sent through submitVocabularyIssue.
        IssueForm.IssueContent vocabularyContent = new IssueForm.IssueContent();
        vocabularyContent.type = vocabularyData.type;
        vocabularyContent.comment = vocabularyData.content;
        contents.add(vocabularyContent);
      }
    } catch (IllegalStateException e) {
      showToast(e.getMessage());
      return;
    }

    showProgressDialog();

    final List<String> dictIds = new ArrayList<>();
    // An empty dictId results in an empty list rather than a list holding an empty string.
    if (!TextUtils.isEmpty(order.dictId)) {
      dictIds.add(order.dictId);
    }
    // With no content, the stream is a single null so zip still receives a value. Otherwise each
    // content becomes one request, and toList waits for all of them: two filled sections give a
    // list of two responses.
    Observable<List<JsonElement>> _issueCall = contents.isEmpty() ?
        Observable.<List<JsonElement>>just(null) : Observable.from(contents).flatMap(new Func1<IssueForm.IssueContent, Observable<JsonElement>>() {
      @Override public Observable<JsonElement> call(IssueForm.IssueContent content) {
        return submitVocabularyIssue(dictIds, content);
      }
    }).toList();

    // The translation-sort request needs both the intent data and a choice in its section; the
    // report request needs a reason other than -1.
    Observable<JsonElement> _smartTranslationCall = (info == null ||
        smartTranslationForm.getResult() == null) ?
        Observable.<JsonElement>just(null) : submitWsdFeedback(info, smartTranslationForm.getResult());

    Observable<JsonElement> _reportCall = reportForm.getReason() == -1 ?
        Observable.<JsonElement>just(null) : submitReport(reportForm.getReason());

    // zip emits once all three streams have emitted, and an error in any of them ends it. The
    // combiner keeps only the translation-sort response, so onSuccess may receive null.
    // bindUntilEvent drops the subscription on destroy, so the callbacks never touch the views of
    // a destroyed screen.
    Observable
        .zip(_issueCall.subscribeOn(Schedulers.io()), _smartTranslationCall.subscribeOn(Schedulers.io()),
            _reportCall.subscribeOn(Schedulers.io()), new Func3<List<JsonElement>, JsonElement, JsonElement, JsonElement>() {
              @Override public JsonElement call(List<JsonElement> issueResults, JsonElement translationResult,
                  JsonElement reportResult) {
                return translationResult;
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override public void onSuccess(@Nullable JsonElement respData) {
            WordIssueActivity.this.dismissProgressDialog();
            submitSuccessView.setVisible(true);
          }

          @Override public void onFailure(RespException e) {
            submitFailedView.setVisible(true);
            WordIssueActivity.this.dismissProgressDialog();
          }
        });

  }

  /**
   * Reports the word using the section's reason and the order's word and dictionary ids.
   */
  private Observable<JsonElement> submitReport(int reason) {
    ReportApi.ReportData data = new ReportApi.ReportData();
    data.vocabId = order.id;
    data.reason = reason;
    data.dictionaryId = order.dictId;
    return ReportService.getInstance(this).report(data);
  }

  private Observable<JsonElement> submitVocabularyIssue(List<String> dictionaryIds, @Nullable IssueForm.IssueContent data) {
    // A null content yields a single null instead of a request.
    if (data == null) {
      logIssue("no vocabulary issue");
      return Observable.<JsonElement>just(null);
    }

    VocabularyIssue issue = new VocabularyIssue();
    issue.comment = data.comment;
    issue.vocabularyId = order.id;
    issue.dictionaryIds = dictionaryIds;

    @IssueForm.InputDataType int type = data.type;

    // Codes 1 to 5 come from the vocabulary section and 6 to 9 from ExampleIssueForm; for example,
    // the pronunciation choice gives 8 and the reason EXAMPLE_PRONUNCIATION. A code outside these
    // leaves reason unset.
    if (type == 1) {
      issue.reason = "DEFINITION_CN";
    } else if (type == 2) {
      issue.reason = "DEFINITION_EN";
    } else if (type == 3) {
      issue.reason = "SPELLING";
    } else if (type == 4) {
      issue.reason = "SOUND";
    } else if (type == 5) {
      issue.reason = "OTHERS";
    } else if (type == ExampleIssueForm.TYPE_PRONUNCIATION_ISSUE) {
      issue.reason = "EXAMPLE_PRONUNCIATION";
    } else if (type == ExampleIssueForm.TYPE_SPELLING_OR_GRAMMAR) {
      issue.reason = "EXAMPLE_SPELLING_OR_GRAMMAR";
    } else if (type == ExampleIssueForm.TYPE_TRANSLATION_ISSUE) {
      issue.reason = "EXAMPLE_TRANSLATION";
    } else if (type == ExampleIssueForm.TYPE_OTHERS) {
      issue.reason = "EXAMPLE_OTHERS";
    }

    return IssueRepository.getInstance(this).reportVocabularyIssue(issue);
  }

  /**
   * engine is the option chosen in the translation-sort section and is sent as the result field.
   */
  private Observable<JsonElement> submitWsdFeedback(WsdInfo info, String engine) {
    WSDFeedback feedback = new WSDFeedback();
    feedback.businessName = info.businessName;
    feedback.businessContentId = info.businessContentId;
    feedback.wordContent = info.wordContent;
    feedback.sentenceContentEn = info.sentenceContentEn;
    feedback.result = engine;
    return IssueRepository.getInstance(this).sendWsdFeedback(feedback);
  }

  // IssueForm.FormListener
  @Override public void onFormChanged(IssueForm form, boolean isContentValid) {
    // The arguments are ignored; every section is rechecked, so any single valid section enables
    // submit.
    submitButton.setEnabled(vocabularyForm.isValid()
        || exampleForm.isContentValid()
        || smartTranslationForm.isContentValid()
        || reportForm.isContentValid());
  }

  // ResultPanel.PanelListener
  @Override public void onPanelButtonClick(ResultPanel panel) {
    // Success closes the screen, while failure only hides its panel so the user can submit again.
    if (panel == submitSuccessView) {
      finish();
    } else if (panel == submitFailedView) {
      panel.setVisible(false);
    }
  }

  @Override public void onBackPressed() {
    // Back first dismisses the failure panel, and only a second press leaves the screen.
    if (submitFailedView.isVisible()) {
      submitFailedView.setVisible(false);
      return;
    }
    super.onBackPressed();
  }

  // View.OnClickListener
  @Override @SensorsDataInstrumented public void onClick(View v) {
    // Clicks from other views are only tracked.
    if (submitButton == v) {
      submitIssue();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
