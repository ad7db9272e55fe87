/*
 * Walks the user through a server-supplied list of profile questions one at a time, posting each
 * answer before moving on. loadQuestions fetches the page. onQuestionsLoaded splits it into a
 * queue of top-level questions and a map of sub-questions. showQuestion swaps in a
 * ProfileQuestionFragment and restores any earlier selection. onAnswerSelected records picks and
 * queues or drops the sub-question an answer leads to, and subQuestionQueue is always served
 * before questionQueue. Next calls submitAnswers, whose success pushes the question onto history
 * and shows the next one; Back and Prev call goBack, which undoes that step using savedAnswers.
 */
package com.solvilix.listen.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.ProfileAnswer;
import com.solvilix.listen.common.model.ProfileQuestion;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.ocpx.api.OcpxHelper;
import com.trello.rxlifecycle.ActivityEvent;

import abtest.PlanRecommendHelper;

import app.channel.ChannelUtil;
import indicator.FailureListener;
import logging.Logger;
import app.listen.loading.LoadingProgressDialog;
import app.listen.loading.ProfileQuestionFragment;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.EventTracker;

import rx.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as both the click listener for Prev and Next and the fragment's answer listener, so all
 * selection state lives in these fields and not in the fragment.
 */
public class ProfileCreateActivity extends ListenActivity implements
        View.OnClickListener, ProfileQuestionFragment.OnAnswerClickListener {

  private TextView nextButton;
  private TextView prevButton;
  private TextView progressText;
  private IndicatorWrapper indicatorWrapper;

  /**
   * Counts only top-level questions; sub-questions are never counted, so the progress text
   * advances only on top-level steps.
   */
  private int totalCount = 0;
  private ProfileQuestion currentQuestion;
  /**
   * Holds the top-level questions not yet shown, in server order; the question on screen has
   * already been polled out of it.
   */
  private final LinkedList<ProfileQuestion> questionQueue = new LinkedList<>();
  /**
   * Holds the sub-questions unlocked by answers to the current top-level question; showQuestion
   * clears it whenever a top-level question appears.
   */
  private final LinkedList<ProfileQuestion> subQuestionQueue = new LinkedList<>();
  /**
   * Holds every question flagged isSub, keyed by id, so an answer's subQuestionId can be resolved
   * directly.
   */
  private final HashMap<String, ProfileQuestion> subQuestionsById = new HashMap<>();
  /**
   * Maps an answer id to the sub-question id it leads to, filled as answers are picked;
   * restoreAnswers and the eviction in onAnswerSelected need it because they only hold answer ids.
   */
  private final HashMap<String, String> answerSubQuestionIds = new HashMap<>();
  /**
   * Keeps the current question's picks oldest first; the order matters because onAnswerSelected
   * evicts index 0 when the limit is reached.
   */
  private final List<String> selectedAnswerIds = new ArrayList<>();

  /**
   * Holds the questions already answered with the most recent on top; submit success pushes onto
   * it and goBack pops from it.
   */
  private final ArrayDeque<ProfileQuestion> history = new ArrayDeque<>();
  /**
   * Maps a question id to a copy of its picks, written on successful submit and on going back, so
   * a revisited question shows its earlier choices.
   */
  private final HashMap<String, List<String>> savedAnswers = new HashMap<>();


  /**
   * Shows Next or Finish depending on whether anything is still queued, and makes the button
   * clickable only while at least one answer is picked.
   */
  private void updateNextButton() {
    if (hasNextQuestion()) {
      nextButton.setText(R.string.listen_create_profile_next);
    } else {
      nextButton.setText(R.string.listen_create_profile_finish);
    }
    nextButton.setSelected(!selectedAnswerIds.isEmpty());
    nextButton.setClickable(!selectedAnswerIds.isEmpty());
  }

  private void updatePrevButton() {
    if (history.size() > 0) {
      prevButton.setVisibility(View.VISIBLE);
    } else {
      prevButton.setVisibility(View.GONE);
    }
  }

  private LoadingProgressDialog loadingDialog;
  /**
   * Stays set while an answer post runs so repeated Next taps send nothing; it is cleared on
   * failure and on a mid-way success, but not after the final answer succeeds.
   */
  private boolean submitting;

  public static Intent newIntent(Context context) {
    return new Intent(context, ProfileCreateActivity.class);
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }


  /**
   * 题目载入
   */
  private void loadQuestions() {

    // Runs the request on the io scheduler and delivers callbacks on the main thread;
    // bindUntilEvent stops delivery once the activity is destroyed. On failure the indicator's
    // retry listener, set in onCreate, calls this method again.
    ExtensiveService
        .getInstance(this)
        .getProfileQuestions()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<Page<ProfileQuestion>>() {
          @Override
          public void onStart() {
            indicatorWrapper.showLoading();
          }

          @Override
          public void onSuccess(Page<ProfileQuestion> entity) {
            indicatorWrapper.showContent();
            onQuestionsLoaded(entity);
          }

          @Override
          public void onFailure(RespException error) {
            indicatorWrapper.showFailure();
            if (error != null) {
              showToast(error.getMessage());
            }
          }
        });
  }


  /**
   * 查询用户总使用时长，时长为0且渠道为oppo-channel时进行ocpx打点
   */
  private void checkOcpxTrack() {
    // Only a successful summary with totalUsedTime of exactly 0 and a matching channel name calls
    // trackOcpx; any exception from it is logged and swallowed, and a failed request does nothing.
    ExtensiveService.getInstance(this)
        .getUserSummary()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserSummary>() {
          @Override
          public void onSuccess(UserSummary entity) {
            Logger.info("ocpx", "ocpx track data.totalUsedTime:" + entity.totalUsedTime);
            if ((entity.totalUsedTime == 0) && TextUtils
                .equals(getChannelName(ProfileCreateActivity.this), "oppo-channel")) {
              try {
                OcpxHelper.INSTANCE.trackOcpx(ProfileCreateActivity.this);
              } catch (Exception e) {
                Logger.info("ocpx", "ocpx track error");
              }
            }
          }

          @Override
          public void onFailure(RespException error) {
          }
        });
  }


  /**
   * Falls back to "unknown" when ChannelUtil throws, so the channel comparison in checkOcpxTrack
   * fails instead of crashing.
   */
  private String getChannelName(Context context) {
    Context appContext = context.getApplicationContext();
    String channelName = "unknown";
    try {
      channelName = ChannelUtil.getChannel(appContext);
    } catch (Exception error) {
      Logger.info("ocpx", "ocpx track getChannelName: error" + error);
      error.printStackTrace();
    }
    Logger.info("ocpx", "ocpx track getChannelName:" + channelName);
    return channelName;
  }


  /**
   * Questions marked isSub go only into the map; the rest are counted and queued. For a page of
   * three top-level and two sub-questions, totalCount becomes 3 and the first top-level question
   * is polled and shown. A null or empty page returns early, and no question is shown.
   */
  private void onQuestionsLoaded(Page<ProfileQuestion> entity) {
    if (entity == null || entity.objects == null || entity.objects.isEmpty()) {
      return;
    }

    for (ProfileQuestion question : entity.objects) {
      if (question.isSub) {
        subQuestionsById.put(question.id, question);
      } else {
        totalCount += 1;
        questionQueue.add(question);
      }
    }
    showQuestion(questionQueue.poll());
    updateNextButton();
  }

  private boolean hasHistory() {
    return !history.isEmpty();
  }

  /**
   * Sends selectedAnswerIds itself as the answer list; the copy in savedAnswers is taken only on
   * success.
   */
  private void submitAnswers(String questionId, List<String> answerIds) {
    if (submitting) {
      return;
    }
    submitting = true;
    ExtensiveApi.ProfileAnswerQuery param = new ExtensiveApi.ProfileAnswerQuery();
    param.questionId = questionId;
    param.answerIds = answerIds;

    ExtensiveService
        .getInstance(this)
        .postProfileAnswers(param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {

          @Override
          public void onStart() {
            // Decides whether this is the last step from the queues: a mid-way submit shows the
            // inline progress, while the final one opens LoadingProgressDialog.
            if (hasNextQuestion()) {
              showProgress();
            } else {
              loadingDialog = new LoadingProgressDialog();
              loadingDialog.show(getSupportFragmentManager(), null);
            }
          }

          @Override
          public void onSuccess(JsonElement entity) {
            // On a mid-way success the answered question goes on history with a copy of its picks,
            // then the next sub-question is shown if any, else the next top-level one. The copy is
            // needed because restoreAnswers clears and refills selectedAnswerIds in place.
            if (hasNextQuestion()) {
              submitting = false;
              hideProgress();

              history.push(currentQuestion);

              savedAnswers.put(currentQuestion.id, new ArrayList<>(selectedAnswerIds));

              updatePrevButton();
              if (!subQuestionQueue.isEmpty()) {
                ProfileQuestion q = subQuestionQueue.poll();
                showQuestion(q);

                updateNextButton();
              } else if (!questionQueue.isEmpty()) {
                ProfileQuestion q = questionQueue.poll();
                showQuestion(q);

                updateNextButton();
              } else {
                finish();
                startActivity(new Intent(ProfileCreateActivity.this, HomeActivity.class));
              }
            } else {
              // On the final answer only the dialog animation starts; submitting stays true, so no
              // further submit is sent.
              loadingDialog.startProgressAnimation();
            }
          }

          @Override
          public void onFailure(RespException error) {
            // Closes whichever progress UI onStart opened and leaves the question and picks
            // unchanged, so Next can be tapped again.
            submitting = false;
            if (hasNextQuestion()) {
              hideProgress();
            } else {
              dismissLoadingDialog();
            }
            if (error != null) {
              showToastRes(R.string.listen_common_network_error_style_1);
            }

          }
        });
  }

  /**
   * Saves the current picks, puts the current question back at the front of the queue it came
   * from, and shows the question popped from history. pop needs a non-empty history: onBackPressed
   * checks this, and Prev is visible only while history has entries.
   */
  private void goBack() {
    if (currentQuestion == null) {
      return;
    }
    savedAnswers.put(currentQuestion.id, new ArrayList<>(selectedAnswerIds));

    if (currentQuestion.isSub) {
      subQuestionQueue.addFirst(currentQuestion);
    } else {
      questionQueue.addFirst(currentQuestion);
    }

    // Clears the sub-question queue through showQuestion when the popped question is top-level;
    // restoreAnswers then queues again the sub-questions its saved answers lead to.
    showQuestion(history.pop());

    updatePrevButton();
  }

  /**
   * Rebuilds selectedAnswerIds from savedAnswers and offers each saved answer's sub-question in
   * answer order, then pushes the selection into the fragment. A question never answered leaves an
   * empty selection and returns before the button update.
   */
  private void restoreAnswers(String questionId) {
    selectedAnswerIds.clear();

    List<String> savedAnswerIds = savedAnswers.get(questionId);

    if (savedAnswerIds == null || savedAnswerIds.isEmpty()) {
      return;
    }
    for (String answerId : savedAnswerIds) {
      selectedAnswerIds.add(answerId);

      String subQuestionId = answerSubQuestionIds.get(answerId);
      if (!TextUtils.isEmpty(subQuestionId)) {

        ProfileQuestion subQuestion = subQuestionsById.get(subQuestionId);
        if (subQuestion != null) {
          subQuestionQueue.offer(subQuestion);

        }
      }
    }

    refreshAnswerSelection();

    updateNextButton();
  }

  /**
   * Ignores a null question, such as one polled from an empty queue. A top-level question drops
   * any sub-questions left over from the previous one.
   */
  private void showQuestion(@Nullable ProfileQuestion question) {
    if (question == null) {
      return;
    }

    if (!question.isSub) {
      subQuestionQueue.clear();
    }

    // Passes done-so-far including the current question, then the total: with 5 questions and 4
    // still queued it passes 1 and 5. Sub-questions leave questionQueue untouched, so the numbers
    // stay the same for them.
    progressText.setText(getString(R.string.num_progress_placeholder,
        totalCount - questionQueue.size(), totalCount));
    currentQuestion = question;
    ProfileQuestionFragment fragment = ProfileQuestionFragment.newInstance(question);
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.replace(R.id.fragment_container, fragment);
    trans.commit();

    // Runs after currentQuestion is set and the fragment replaced, so a revisited question's picks
    // reappear and its sub-questions are queued again.
    restoreAnswers(question.id);
  }


  /**
   * 新手引导页 Pv埋点
   */
  private void trackProfilePageView() {
    EventTracker.getInstance()
        .event("Listen_UserProfile_PV")
        .send();
  }

  private void refreshAnswerSelection() {
    ProfileQuestionFragment fragment =
        (ProfileQuestionFragment) getSupportFragmentManager()
            .findFragmentById(R.id.fragment_container);
    if (fragment != null) {
      fragment.updateSelection(selectedAnswerIds);
    }
  }

  /**
   * Returns false only when both queues are empty; the question on screen is in neither, so false
   * means it is the last one.
   */
  private boolean hasNextQuestion() {
    return !subQuestionQueue.isEmpty() || !questionQueue.isEmpty();
  }

  /**
   * Checking an answer when maxAnsNum are already picked first evicts the oldest pick and its
   * queued sub-question. With maxAnsNum 1, picking A then B leaves only B; A's sub-question leaves
   * the queue and B's is offered. Unchecking removes the answer and its sub-question.
   */
  @Override
  public void onAnswerSelected(ProfileAnswer answer, boolean isChecked) {
    if (currentQuestion == null) {
      return;
    }

    int maxAnsNum = currentQuestion.maxAnsNum;
    if (isChecked) {
      if (selectedAnswerIds.size() >= maxAnsNum) {
        String removedAnswerId = selectedAnswerIds.remove(0);
        String removedSubQuestionId = answerSubQuestionIds.get(removedAnswerId);

        if (!TextUtils.isEmpty(removedSubQuestionId)) {

          ProfileQuestion subQuestion = subQuestionsById.get(removedSubQuestionId);
          subQuestionQueue.remove(subQuestion);
        }
      }

      selectedAnswerIds.add(answer.id);
      answerSubQuestionIds.put(answer.id, answer.subQuestionId);

      if (!TextUtils.isEmpty(answer.subQuestionId)) {
        ProfileQuestion subQuestion = subQuestionsById.get(answer.subQuestionId);
        if (subQuestion != null) {
          subQuestionQueue.offer(subQuestion);
        }
      }
    } else {
      selectedAnswerIds.remove(answer.id);
      if (!TextUtils.isEmpty(answer.subQuestionId)) {
        ProfileQuestion subQuestion = subQuestionsById.get(answer.subQuestionId);
        if (subQuestion != null) {
          subQuestionQueue.remove(subQuestion);
        }
      }
    }

    refreshAnswerSelection();
    updateNextButton();
  }

  @Override
  public void onBackPressed() {
    // Steps back to the previous question while history has entries, and leaves the screen only
    // from the first question.
    if (hasHistory()) {
      goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the views before loadQuestions because its onStart callback already uses
    // indicatorWrapper.
    setContentView(R.layout.activity_create_profile);

    prevButton = (TextView) findViewById(R.id.prev);
    prevButton.setOnClickListener(this);
    nextButton = (TextView) findViewById(R.id.next);
    nextButton.setOnClickListener(this);
    progressText = (TextView) findViewById(R.id.progress);
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator);
    indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
      @Override
      public void onHandleFailure() {
        loadQuestions();
      }
    });

    PlanRecommendHelper.INSTANCE.reset(this);
    loadQuestions();
    trackProfilePageView();
    checkOcpxTrack();
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.prev) {
      goBack();
    } else if (id == R.id.next && currentQuestion != null) {
      // Ignores Next until a question is on screen; every click, handled or not, is then reported
      // to the analytics auto-track helper.
      submitAnswers(currentQuestion.id, selectedAnswerIds);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
