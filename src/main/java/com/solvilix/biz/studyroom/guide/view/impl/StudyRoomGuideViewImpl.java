/*
 * Runs a four-page onboarding flow (intro, gender, learning stage and level, school) inside the
 * host activity, with the presenter deciding which page comes next. Each show method slides its
 * page in with transitionViews, either forward from the previous page or backward from the next
 * page, depending on needAnim. It then installs that page's button and skip handlers, which report
 * choices to the presenter and call goNext. Fields such as learnStageChosen, learnLevelChosen and
 * schoolInputValid keep button state across back-and-forth visits. The one-shot pending flags
 * prefill gender and school from the profile. onGuideFinished opens the home activity and closes
 * this one.
 */
package com.solvilix.biz.studyroom.guide.view.impl;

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

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.guide.presenter.StudyRoomGuidePresenter2;
import com.solvilix.biz.studyroom.guide.view.StudyRoomGuideView;
import com.solvilix.biz.studyroom.home.activity.StudyRoomHomeActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Owns every page view and listener of the guide. The presenter only receives selections and
 * navigation calls from it.
 */
public class StudyRoomGuideViewImpl extends SBMvpView<StudyRoomGuidePresenter2> implements StudyRoomGuideView {

    // Prefill from the user's profile only the first time each page is shown
    private boolean genderPending = true;
    private boolean schoolPending = true;

    /**
     * Each page is inflated once from its ViewStub in the constructor and stays in the hierarchy.
     * Only visibility and translationX change afterwards.
     */
    private View guideView;
    private View sexChoiceView;
    private View learnStageView;
    private View schoolChoiceView;

    /**
     * stageAdapter is filled once with stages. levelAdapter is refilled each time a stage is
     * picked.
     */
    private GuideOptionView stageAdapter;
    private GuideOptionView levelAdapter;
    private SchoolAutoCompleteAdapter schoolAdapter;

    private Button schoolNextButton;
    private TextView skipText;
    private TextView learnLevelText;
    private Button completeButton;

    /**
     * These flags outlive a single visit to a page. learnStageChosen keeps the gender page's
     * continue button enabled on return, learnLevelChosen stops the grids being rebuilt, and
     * schoolInputValid restores the complete button.
     */
    private boolean learnStageChosen, learnLevelChosen, schoolInputValid;

    /**
     * Held so that a new transition can end a running slide before starting its own.
     */
    private Animator viewAnimator;
    private Animator otherAnimator;

    public StudyRoomGuideViewImpl(Activity activity) {
        super(activity);

        // inflate() removes each stub from its parent, so these stub lookups succeed only on the
        // first construction for an activity.
        guideView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_guidview)).inflate();
        sexChoiceView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_sexchoice)).inflate();
        learnStageView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_learnstage)).inflate();
        schoolChoiceView = ((ViewStub) activity.findViewById(R.id.vs_studyroom_schoolchoice)).inflate();

        // Every page starts hidden. Only showGuide or transitionViews makes one visible.
        guideView.setVisibility(View.GONE);
        sexChoiceView.setVisibility(View.GONE);
        learnStageView.setVisibility(View.GONE);
        schoolChoiceView.setVisibility(View.GONE);

        stageAdapter = new GuideOptionView(activity);
        levelAdapter = new GuideOptionView(activity);

        learnStageChosen = false;
        learnLevelChosen = false;
        schoolInputValid = false;

        ImageView backButton = (ImageView) getActivity().findViewById(R.id.tv_studyroom_back);
        skipText = (TextView) getActivity().findViewById(R.id.tv_studyroom_skip);

        // Back goes through the activity's own back handling rather than straight to the
        // presenter.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // This default skip only advances. The gender, stage and school pages replace it with
        // handlers that also tell the presenter what was skipped.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goNext();
            }
        });

    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void showGuide(boolean needAnim) {
        // The intro page offers no skip.
        skipText.setVisibility(View.GONE);
        // needAnim true means the first display, shown without a slide. False means returning from
        // the gender page, which slides backward.
        if (needAnim) {
            guideView.setVisibility(View.VISIBLE);
        } else {
            transitionViews(sexChoiceView, guideView, false);
        }
        // setOnClickListener replaces any earlier listener, so repeated visits do not stack
        // handlers.
        Button goSexChoiceButton = (Button) getActivity().findViewById(R.id.btn_studyroom_gosexchoice);
        goSexChoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goNext();
            }
        });
    }

    @Override
    public void showSexChoice(boolean needAnim) {

        Animation animation = new TranslateAnimation(1.0f, 0.0f, 1.0f, 1.0f);
        animation.setDuration(3000);
        sexChoiceView.startAnimation(animation);

        // Skip is shown again here after showGuide hid it.
        skipText.setVisibility(View.VISIBLE);

        // Forward when arriving from the intro page, backward when returning from the stage page.
        if (needAnim) {
            transitionViews(sexChoiceView, guideView, true);
        } else {
            transitionViews(learnStageView, sexChoiceView, false);
        }
        final Button goLearnStageButton = (Button) getActivity().findViewById(R.id.btn_studyroom_golearnstage);
        goLearnStageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goNext();
                // Remembered so the check below leaves the button enabled when the user later
                // comes back to this page.
                learnStageChosen = true;
            }
        });

        // Replaces the default skip so the presenter records the gender as skipped before
        // advancing.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().skipGender();
                getPresenter().goNext();
            }
        });

        // The button stays disabled until a gender is tapped or prefilled, unless the user already
        // continued past this page once.
        if (!learnStageChosen) {
            goLearnStageButton.setEnabled(false);
        }

        final MySexChoiceView femaleView = (MySexChoiceView) getActivity().findViewById(R.id.iv_studyroom_female);
        final MySexChoiceView maleView = (MySexChoiceView) getActivity().findViewById(R.id.iv_studyroom_male);

        // ACTION_DOWN shrinks the view and ACTION_UP selects it. Returning true consumes the
        // gesture so ACTION_UP is delivered. Other actions change nothing.
        femaleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        femaleView.resetToSmall();
                        break;
                    case MotionEvent.ACTION_UP:
                        selectFemale(maleView, femaleView, goLearnStageButton);
                        break;

                }
                return true;
            }
        });

        maleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        maleView.resetToSmall();
                        break;
                    case MotionEvent.ACTION_UP:
                        selectMale(maleView, femaleView, goLearnStageButton);
                        break;
                }
                return true;
            }
        });

        // Runs only on the first visit, so returning to the page never overrides the user's own
        // pick. Gender 0 maps to female and 1 to male, the same values passed to selectGender.
        // Null or any other value leaves both options unselected.
        if (genderPending) {
            genderPending = false;
            PeopleProfile profile = getPresenter().getProfile();
            if (profile != null) {
                Integer gender = profile.gender;
                if (gender != null) {
                    if (gender == 0) {
                        // Posted so the work runs after the view is attached and laid out. The two
                        // posts run in order, replaying a touch down followed by a touch up.
                        femaleView.post(new Runnable() {
                            @Override
                            public void run() {
                                femaleView.resetToSmall();
                            }
                        });

                        femaleView.post(new Runnable() {
                            @Override
                            public void run() {
                                selectFemale(maleView, femaleView, goLearnStageButton);
                            }
                        });
                    } else if (gender == 1) {
                        maleView.post(new Runnable() {
                            @Override
                            public void run() {
                                maleView.resetToSmall();
                            }
                        });
                        maleView.post(new Runnable() {
                            @Override
                            public void run() {
                                selectMale(maleView, femaleView, goLearnStageButton);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Animates the female option in its colour and styles the continue button to match. It resets
     * the male option, then reports 0 to the presenter.
     */
    private void selectFemale(MySexChoiceView maleView, MySexChoiceView femaleView, Button goLearnStageButton) {
        femaleView.startChoiceAnimation("#e87778");
        goLearnStageButton.setEnabled(true);
        goLearnStageButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.biz_studyroom_common_btn_studyroom_sexchoice_female));
        goLearnStageButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
        maleView.reset();
        getPresenter().selectGender(0);
    }

    /**
     * Mirror of selectFemale: animates the male option, styles the button for male, resets the
     * female option and reports 1.
     */
    private void selectMale(MySexChoiceView maleView, MySexChoiceView femaleView, Button goLearnStageButton) {
        maleView.startChoiceAnimation("#66c4b7");
        goLearnStageButton.setEnabled(true);
        goLearnStageButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.biz_studyroom_common_btn_studyroom_sexchoice_male));
        goLearnStageButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
        femaleView.reset();
        getPresenter().selectGender(1);
    }

    @Override
    public void showLearnStage(boolean needAnim) {
        // Forward when arriving from the gender page, backward when returning from the school
        // page.
        if (needAnim) {
            transitionViews(learnStageView, sexChoiceView, true);
        } else {
            transitionViews(schoolChoiceView, learnStageView, false);
        }
        schoolNextButton = (Button) getActivity().findViewById(R.id.btn_studyroom_gorenderschool);
        schoolNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goNext();
                // Once set, the learnLevelChosen check below skips rebuilding the grids on return,
                // so the earlier selections stay visible.
                learnLevelChosen = true;
            }
        });

        // On this page, skip marks all remaining steps as skipped rather than just the current
        // one.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().skipRemaining();
                getPresenter().goNext();
            }
        });

        learnLevelText = (TextView) getActivity().findViewById(R.id.tv_studyroom_learnlevel);
        // The grids are set up and Next is disabled only until a level has been chosen. Later
        // visits keep the adapters' state and the enabled button.
        if (!learnLevelChosen) {
            RecyclerView stageView = (RecyclerView) getActivity().findViewById(R.id.rv_studyroom_learnstage);
            RecyclerView levelView = (RecyclerView) getActivity().findViewById(R.id.rv_studyroom_learnlevel);

            // Both option grids lay out three per row.
            stageView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            levelView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            stageView.setAdapter(stageAdapter);
            levelView.setAdapter(levelAdapter);

            learnLevelText.setVisibility(View.INVISIBLE);
            schoolNextButton.setEnabled(false);
            schoolNextButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));

            setLearnStages(getPresenter().getLearnStages());
        }
    }

    private void setLearnStages(List<String> stages) {
        stageAdapter.setOptions(stages);
        // Picking a stage clears the level selection, loads that stage's levels from the presenter
        // and greys out Next again. For example, picking stage 2, then a level, then stage 0
        // leaves Next disabled until a new level is picked.
        stageAdapter.setOnOptionSelectedListener(new GuideOptionView.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                levelAdapter.clearSelection();
                StudyRoomGuidePresenter2.Selection selection = getPresenter().selectStage(position);
                setLearnLevels(selection.options, selection.max);
                schoolNextButton.setEnabled(false);
                schoolNextButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));
            }
        });

    }

    /**
     * max selects which caption is shown above the level grid. It is auto-unboxed in the if.
     */
    private void setLearnLevels(List<String> levels, Boolean max) {
        learnLevelText.setVisibility(View.VISIBLE);
        if (max) {
            learnLevelText.setText(R.string.biz_studyroom_text_studyroom_learnlevel_max);
        } else {
            learnLevelText.setText(R.string.biz_studyroom_text_studyroom_learnlevel_online);
        }
        levelAdapter.setOptions(levels);
        // The listener is reinstalled with each new level list. This is the only place that
        // enables the Next button on the stage page.
        levelAdapter.setOnOptionSelectedListener(new GuideOptionView.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                getPresenter().selectLevel(position);
                learnLevelChosen = true;
                schoolNextButton.setEnabled(true);
                schoolNextButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
            }
        });
    }

    @Override
    public void showSchoolChoice(boolean needAnim) {
        // This page is always reached by sliding forward from the stage page.
        transitionViews(schoolChoiceView, learnStageView, true);

        final AutoCompleteTextView schoolInput = (AutoCompleteTextView) getActivity().findViewById(R.id.actv_studyroom_settingschool);

        // Suggestions start after the first typed character.
        schoolInput.setThreshold(1);

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().skipRemaining();
                getPresenter().goNext();
            }
        });

        // A new adapter is created on every visit. setSchoolOptions writes to whichever adapter
        // was created last, so it needs showSchoolChoice to have run first.
        schoolAdapter = new SchoolAutoCompleteAdapter(getActivity());
        schoolInput.setAdapter(schoolAdapter);
        // Every text change sends the full input to the presenter. The complete button is enabled
        // only while the text is non-empty, and whitespace-only input counts as non-empty.
        schoolInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = schoolInput.getText().toString();
                getPresenter().onSchoolInput(input);
                if (charSequence.length() > 0) {
                    schoolInputValid = true;
                    completeButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
                    completeButton.setEnabled(true);
                } else {
                    schoolInputValid = false;
                    completeButton.setTextColor(getActivity().getResources().getColor(R.color.color_bbb_gray_444_gray));
                    completeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Assigned before the profile prefill below calls setText. That call fires the text
        // watcher, which uses completeButton.
        completeButton = (Button) getActivity().findViewById(R.id.btn_studyroom_userinfocomplete);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().submitSchool(schoolInput.getText().toString());
                getPresenter().goNext();
            }
        });
        // Restores the button state from an earlier visit, because the watcher only fires on new
        // edits.
        if (schoolInputValid) {
            completeButton.setTextColor(getActivity().getResources().getColor(R.color.biz_studyroom_color_eee_white));
            completeButton.setEnabled(true);
        } else {
            completeButton.setEnabled(false);
        }

        // Prefill happens once, so a name the user typed or cleared is not overwritten on a later
        // visit.
        if (schoolPending) {
            schoolPending = false;
            PeopleProfile profile = getPresenter().getProfile();
            if (profile != null && StringUtils.isNotEmpty(profile.schoolName)) {
                // setText triggers onTextChanged, which passes the prefilled name to the presenter
                // and enables the complete button.
                schoolInput.setText(profile.schoolName);
            }
        }
    }

    /**
     * Replaces the suggestion list shown by the autocomplete dropdown.
     */
    @Override
    public void setSchoolOptions(List<String> schools) {
        schoolAdapter.setData(schools);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onGuideFinished() {
        // Guide state is cleared before leaving. finish() removes the guide, so going back from
        // the home screen does not return here.
        // (StudyRoomCommonUtils.clear(): no source; nothing in this version holds guide state)
        hideProgress();
        // Starts the home screen. finish() then closes this activity so that going back skips the
        // guide.
        Intent intent = new Intent(getActivity(), StudyRoomHomeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    // Slides between two pages: forward brings incomingView in from the right and pushes outgoingView
    // off to the left; backward slides incomingView out to the right and brings outgoingView back.
    private void transitionViews(final View incomingView, final View outgoingView, final boolean forward) {

        // end() jumps a running animator to its final value and fires onAnimationEnd. This hides
        // any page the earlier slide was going to hide before the new slide starts.
        if (viewAnimator != null && viewAnimator.isRunning()) {
            viewAnimator.end();
        }

        if (otherAnimator != null && otherAnimator.isRunning()) {
            otherAnimator.end();
        }

        // The slide distance is the window width in pixels. On a 1080-pixel screen, forward moves
        // incomingView from 1080 to 0 and outgoingView from 0 to -1080 over 400 ms.
        float width = getActivity().getWindow().getDecorView().getWidth();

        if (forward) {
            // The incoming page becomes visible when its slide from the right edge starts.
            viewAnimator = ObjectAnimator.ofFloat(incomingView, "translationX", width, 0f).setDuration(400);
            viewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    incomingView.setVisibility(View.VISIBLE);
                }
            });
            viewAnimator.start();

            // Once off-screen to the left, the outgoing page is set GONE so it takes no layout
            // space or touches.
            otherAnimator = ObjectAnimator.ofFloat(outgoingView, "translationX", 0f, -width).setDuration(400);
            otherAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    outgoingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    outgoingView.setVisibility(View.GONE);
                }
            });
            otherAnimator.start();
        } else {
            // In backward mode incomingView is the page being left. It slides from 0 to the right
            // edge and is set GONE at the end.
            viewAnimator = ObjectAnimator.ofFloat(incomingView, "translationX", 0f, width).setDuration(400);
            viewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    incomingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    incomingView.setVisibility(View.GONE);
                }
            });
            viewAnimator.start();

            // In backward mode outgoingView is the earlier page. It returns from -width to 0 and
            // is visible from the start of the slide.
            otherAnimator = ObjectAnimator.ofFloat(outgoingView, "translationX", -width, 0f).setDuration(400);
            otherAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    outgoingView.setVisibility(View.VISIBLE);
                }
            });
            otherAnimator.start();
        }
    }

}
