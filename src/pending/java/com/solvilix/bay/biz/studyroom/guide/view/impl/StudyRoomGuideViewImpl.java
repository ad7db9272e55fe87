/*
 * Runs a four-page study room onboarding flow: an intro page, a gender choice, a learning stage
 * and level choice, and a school search. All four pages are inflated from ViewStubs at
 * construction and start hidden. The next and skip buttons report the user's choices to the
 * presenter and then call its nextStep, and each show method slides its page in horizontally. The
 * back and skip buttons are shared by all pages, so each page rebinds their listeners. Boolean
 * fields remember which steps were completed and whether profile defaults were already applied, so
 * a page reached again with back keeps its earlier state. finishGuide opens the home activity and
 * closes this one.
 */
package com.solvilix.bay.biz.studyroom.guide.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.util.StudyRoomNavigator;
import com.solvilix.bay.biz.studyroom.guide.presenter.StudyRoomGuidePresenter2;
import com.solvilix.bay.biz.studyroom.guide.view.StudyRoomGuideView;
import com.solvilix.bay.biz.studyroom.home.activity.StudyRoomHomeActivity;
import com.solvilix.biz.account.user.sdk.people.PeopleProfile;
import com.solvilix.biz.common.mvp3.SBMvpView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StudyRoomGuideViewImpl extends SBMvpView<StudyRoomGuidePresenter2> implements StudyRoomGuideView {

  /**
   * Root views of the four pages; slideViews always moves a pair of them.
   */
  private View guideView, sexChoiceView, learnStageView, schoolChoiceView;
  /**
   * One-shot flags, so the gender and school name from the profile are applied only the first time
   * their page is shown and never overwrite a later user choice.
   */
  private boolean needsGenderInit = true, needsSchoolInit = true;
  private GuideChoiceAdapter learnStageAdapter, learnLevelAdapter;
  private TextView learnLevelText, skipButton;
  /**
   * Step progress: learnStageSelected is set on leaving the gender page, learnLevelSelected stops
   * the stage lists being rebuilt, and schoolSelected records whether the school box holds any
   * text.
   */
  private boolean learnStageSelected, learnLevelSelected, schoolSelected;
  /**
   * The two animators of the last slide, kept so that a new slide can end them first.
   */
  private Animator currentAnimator, otherAnimator;
  private Button schoolButton, completeButton;
  private SchoolSearchAdapter schoolAdapter;

  public StudyRoomGuideViewImpl(Activity activity) {
    super(activity);
    // All pages are inflated up front, so later show calls can find their child views by id on the
    // activity.
    guideView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_guidview)).inflate();
    sexChoiceView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_sexchoice)).inflate();
    learnStageView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_learnstage)).inflate();
    schoolChoiceView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_schoolchoice)).inflate();
    guideView.setVisibility(View.GONE);
    sexChoiceView.setVisibility(View.GONE);
    learnStageView.setVisibility(View.GONE);
    schoolChoiceView.setVisibility(View.GONE);
    learnStageAdapter = new GuideChoiceAdapter(activity);
    learnLevelAdapter = new GuideChoiceAdapter(activity);
    learnStageSelected = learnLevelSelected = schoolSelected = false;
    ImageView backButton = (ImageView) getActivity().findViewById(R.id.tv_studyroom_back);
    skipButton = (TextView) getActivity().findViewById(R.id.tv_studyroom_skip);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Initial skip action only advances; the gender, learn stage and school pages each replace it
    // with one that tells the presenter what was skipped.
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  protected int getIndicatorWrapperId() {
    return R.id.indicator_wrapper;
  }

  @Override
  public void showGuide(boolean needAnim) {
    skipButton.setVisibility(View.GONE);
    // needAnim true just shows the intro without a slide; false slides the gender page out to the
    // right while the intro returns from the left.
    if (needAnim) {
      guideView.setVisibility(View.VISIBLE);
    } else {
      slideViews(sexChoiceView, guideView, false);
    }
    // setOnClickListener replaces any earlier listener, so binding again on each call does not
    // stack handlers.
    Button sexChoiceButton = (Button) getActivity().findViewById(R.id.btn_studyroom_gosexchoice);
    sexChoiceButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

  }

  @Override
  public void showSexChoice(boolean forward) {
    // The four-float TranslateAnimation constructor takes absolute pixel offsets, so this moves x
    // from 1 to 0 and keeps y at 1, for 3000 ms.
    Animation anim = new TranslateAnimation(1f, 0f, 1f, 1f);
    anim.setDuration(3000);
    sexChoiceView.startAnimation(anim);
    skipButton.setVisibility(View.VISIBLE);
    // Forward brings the gender page in from the right and pushes the intro out to the left;
    // backward slides the learn stage page out to the right and brings the gender page back from
    // the left.
    if (forward) {
      slideViews(sexChoiceView, guideView, true);
    } else {
      slideViews(learnStageView, sexChoiceView, false);
    }
    final Button learnStageButton = (Button) getActivity().findViewById(R.id.btn_studyroom_golearnstage);
    learnStageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getPresenter().nextStep();
        // Marks the gender step done, so the disable at the check below is skipped when this page
        // is shown again.
        learnStageSelected = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // skipGender runs before nextStep, so the presenter clears the gender before it moves on.
        getPresenter().skipGender();
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Until a gender is picked the button stays disabled; on later visits it keeps the enabled
    // state set by selectFemale or selectMale.
    if (!learnStageSelected) {
      learnStageButton.setEnabled(false);
    }
    final MySexChoiceView femaleChoice = (MySexChoiceView) getActivity().findViewById(R.id.iv_studyroom_female);
    final MySexChoiceView maleChoice = (MySexChoiceView) getActivity().findViewById(R.id.iv_studyroom_male);
    // ACTION_DOWN shrinks the circle and ACTION_UP commits the choice; returning true consumes the
    // gesture so this listener also gets the UP event.
    femaleChoice.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            femaleChoice.resetToSmall();
            break;
          case MotionEvent.ACTION_UP:
            selectFemale(maleChoice, femaleChoice, learnStageButton);
            break;
        }
        return true;
      }
    });
    maleChoice.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            maleChoice.resetToSmall();
            break;
          case MotionEvent.ACTION_UP:
            selectMale(maleChoice, femaleChoice, learnStageButton);
        }
        return true;
      }
    });

    // Only on the first showing: profile gender 0 preselects female and 1 preselects male; null or
    // any other value leaves both unselected.
    if (needsGenderInit) {
      needsGenderInit = false;
      PeopleProfile profile = getPresenter().getProfile();
      if (profile != null) {
        Integer gender = profile.gender;
        if (gender != null) {
          if (gender == 0) {
            // Both runnables go on the view's message queue, so they run after the view is laid
            // out and in order: shrink first, then select, as a tap's down and up would.
            femaleChoice.post(new Runnable() {
              @Override
              public void run() {
                femaleChoice.resetToSmall();
              }
            });
            femaleChoice.post(new Runnable() {
              @Override
              public void run() {
                selectFemale(maleChoice, femaleChoice, learnStageButton);
              }
            });
          } else if (gender == 1) {
            maleChoice.post(new Runnable() {
              @Override
              public void run() {
                maleChoice.resetToSmall();
              }
            });
            maleChoice.post(new Runnable() {
              @Override
              public void run() {
                selectMale(maleChoice, femaleChoice, learnStageButton);
              }
            });
          }
        }
      }
    }
  }

  /**
   * Shared by touch handling and profile preselection: rings the female circle, enables and
   * restyles the next button, clears the male circle and records gender 0.
   */
  private void selectFemale(MySexChoiceView maleChoice, MySexChoiceView femaleChoice, Button learnStageButton) {
    femaleChoice.animateRing("#e87778");
    learnStageButton.setEnabled(true);
    learnStageButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.biz_studyroom_common_btn_studyroom_sexchoice_female));
    learnStageButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
    maleChoice.resetState();
    getPresenter().setGender(0);
  }

  /**
   * Mirror of selectFemale: rings the male circle, clears the female one and records gender 1.
   */
  private void selectMale(MySexChoiceView maleChoice, MySexChoiceView femaleChoice, Button learnStageButton) {
    maleChoice.animateRing("#66c4b7");
    learnStageButton.setEnabled(true);
    learnStageButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.biz_studyroom_common_btn_studyroom_sexchoice_male));
    learnStageButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
    femaleChoice.resetState();
    getPresenter().setGender(1);
  }

  @Override
  public void showLearnStage(boolean toForward) {
    // Forward brings this page in and pushes the gender page out to the left; backward slides the
    // school page out to the right and brings this page back.
    if (toForward) {
      slideViews(learnStageView, sexChoiceView, true);
    } else {
      slideViews(schoolChoiceView, learnStageView, false);
    }
    schoolButton = (Button) getActivity().findViewById(R.id.btn_studyroom_gorenderschool);
    schoolButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getPresenter().nextStep();
        // Also set when leaving, so returning here skips the list setup below and keeps the
        // adapters and their selections.
        learnLevelSelected = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Skip here calls skipInfo rather than skipGender before advancing.
        getPresenter().skipInfo();
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

      }
    });
    learnLevelText = (TextView) getActivity().findViewById(R.id.tv_studyroom_learnlevel);
    // Runs only while no level has been picked: both grids get three columns, the level caption is
    // hidden, the school button is disabled and the stages are loaded from the presenter.
    if (!learnLevelSelected) {
      RecyclerView learnStageList = (RecyclerView) getActivity().findViewById(R.id.rv_studyroom_learnstage);
      RecyclerView learnLevelList = (RecyclerView) getActivity().findViewById(R.id.rv_studyroom_learnlevel);
      learnStageList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      learnLevelList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      learnStageList.setAdapter(learnStageAdapter);
      learnLevelList.setAdapter(learnLevelAdapter);
      learnLevelText.setVisibility(View.INVISIBLE);
      schoolButton.setEnabled(false);
      schoolButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));
      List<String> learnStage = getPresenter().getLearnStages();
      bindLearnStageList(learnStage);
    }
  }

  /**
   * Picking a stage clears the level grid, asks the presenter for that stage's levels, shows them,
   * and disables the school button again until a level is picked.
   */
  private void bindLearnStageList(List<String> learnStage) {
    learnStageAdapter.setItems(learnStage);
    learnStageAdapter.setOnItemSelectListener(new GuideChoiceAdapter.OnItemSelectListener() {
      @Override
      public void onItemSelected(int position) {
        learnLevelAdapter.clear();
        StudyRoomGuidePresenter2.GuideStepResult result = getPresenter().selectLearnStage(position);
        bindLearnLevelList(result.learnLevels, result.isMax);
        schoolButton.setEnabled(false);
        schoolButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));
      }
    });
  }

  /**
   * max is unboxed at the check below, so callers must pass a non-null value; it picks which of
   * two captions is shown above the levels.
   */
  private void bindLearnLevelList(List<String> learnLevel, Boolean max) {
    learnLevelText.setVisibility(View.VISIBLE);
    if (max) {
      learnLevelText.setText(R.string.biz_studyroom_text_studyroom_learnlevel_max);
    } else {
      learnLevelText.setText(R.string.biz_studyroom_text_studyroom_learnlevel_online);
    }
    learnLevelAdapter.setItems(learnLevel);
    learnLevelAdapter.setOnItemSelectListener(new GuideChoiceAdapter.OnItemSelectListener() {
      @Override
      public void onItemSelected(int position) {
        // Picking a level records it with the presenter and unlocks the button to the school page.
        getPresenter().selectLearnLevel(position);
        learnLevelSelected = true;
        schoolButton.setEnabled(true);
        schoolButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
      }
    });
  }

  @Override
  public void showSchoolChoice(boolean needAnim) {
    // needAnim is not read; this page always slides in from the right while the learn stage page
    // leaves to the left.
    slideViews(schoolChoiceView, learnStageView, true);
    final AutoCompleteTextView schoolInput = (AutoCompleteTextView) getActivity().findViewById(R.id.actv_studyroom_settingschool);
    // Suggestions start after the first typed character.
    schoolInput.setThreshold(1);
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        getPresenter().skipInfo();
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

      }
    });

    // A new adapter is made on each showing and set on the input; showSchoolSuggestions fills it.
    schoolAdapter = new SchoolSearchAdapter(getActivity());
    schoolInput.setAdapter(schoolAdapter);

    schoolInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit sends the whole current text to the presenter's search; the complete button
        // is enabled only while the text is non-empty.
        String input = schoolInput.getText().toString();
        getPresenter().searchSchool(input);
        if (s.length() > 0) {
          schoolSelected = true;
          completeButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
          completeButton.setEnabled(true);
        } else {
          schoolSelected = false;
          completeButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));
          completeButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Assigned before the profile prefill below, because that setText fires the text watcher,
    // which uses this field.
    completeButton = (Button) getActivity().findViewById(R.id.btn_studyroom_userinfocomplete);
    completeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Submits whatever is in the box, whether it was typed or picked from the suggestions.
        getPresenter().setSchool(schoolInput.getText().toString());
        getPresenter().nextStep();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

      }
    });
    // Restores the complete button state when the page is shown again.
    if (schoolSelected) {
      completeButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
      completeButton.setEnabled(true);
    } else {
      completeButton.setEnabled(false);
    }
    // First showing only: a non-empty profile school name fills the box, which starts a search and
    // enables the complete button through the watcher.
    if (needsSchoolInit) {
      needsSchoolInit = false;
      PeopleProfile profile = getPresenter().getProfile();
      if (profile != null && StringUtils.isNotEmpty(profile.schoolName)) {
        schoolInput.setText(profile.schoolName);
      }
    }
  }

  @Override
  public void showSchoolSuggestions(List<String> result) {
    // Presenter search results go into the adapter made by showSchoolChoice, so that page must
    // have been shown first.
    schoolAdapter.setSchools(result);
  }

  @Override
  public void showLoading() {
    showProgress();
  }

  @Override
  public void hideLoading() {
    hideProgress();
  }

  @Override
  public void finishGuide() {
    // After notifying the navigator, opens the home activity and finishes this one, so back does
    // not return to the guide.
    StudyRoomNavigator.onGuideFinished();
    hideProgress();
    Intent intent = new Intent(getActivity(), StudyRoomHomeActivity.class);
    getActivity().startActivity(intent);
    getActivity().finish();
  }

  /**
   * In backward mode toView is the page being left and fromView the page returning. With a decor
   * width of 1080, forward moves toView from 1080 to 0 and fromView from 0 to -1080, then hides
   * fromView. Backward moves toView from 0 to 1080, then hides it, and moves fromView from -1080
   * back to 0.
   */
  private void slideViews(final View toView, final View fromView, boolean toForward) {
    // Ending a running slide jumps it to its final values and fires its end listener, so the
    // hidden page is set GONE before the new slide starts.
    if (currentAnimator != null && currentAnimator.isRunning()) {
      currentAnimator.end();
    }
    if (otherAnimator != null && otherAnimator.isRunning()) {
      otherAnimator.end();
    }
    // The width is read from the laid-out decor view; if it is still 0, the slide moves nothing
    // and only the visibility listeners act.
    int screenWidth = getActivity().getWindow().getDecorView().getWidth();
    if (toForward) {
      currentAnimator = ObjectAnimator.ofFloat(toView, "translationX", screenWidth, 0).setDuration(400);
      currentAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          // The incoming page is made visible only once the animation starts, when it has been
          // moved off screen to the right.
          toView.setVisibility(View.VISIBLE);

        }

      });
      currentAnimator.start();

      otherAnimator = ObjectAnimator.ofFloat(fromView, "translationX", 0, -screenWidth).setDuration(400);
      otherAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          fromView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          fromView.setVisibility(View.GONE);
        }
      });
      otherAnimator.start();
    } else {
      currentAnimator = ObjectAnimator.ofFloat(toView, "translationX", 0, screenWidth).setDuration(400);
      currentAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          toView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          toView.setVisibility(View.GONE);

        }
      });
      currentAnimator.start();

      otherAnimator = ObjectAnimator.ofFloat(fromView, "translationX", -screenWidth, 0).setDuration(400);

      otherAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          fromView.setVisibility(View.VISIBLE);
        }

      });
      otherAnimator.start();
    }
  }

}
