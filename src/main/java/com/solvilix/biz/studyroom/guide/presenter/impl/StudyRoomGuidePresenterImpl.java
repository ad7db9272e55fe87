/*
 * Moves a step counter forward through goNext and back through handleBackPressed, showing each
 * page as it goes. The answers collect in fields until submit sends them in one profile update.
 * skipRemaining clears the answers from the current page onward and makes the next goNext submit.
 * The stage options and the profile load in start, and school suggestions load while typing, with
 * only the newest search kept.
 */
package com.solvilix.biz.studyroom.guide.presenter.impl;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.StudyLevel;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.SchoolPage;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.studyroom.guide.model.StudyRoomGuideModel;
import com.solvilix.biz.studyroom.guide.presenter.StudyRoomGuidePresenter;
import com.solvilix.biz.studyroom.guide.presenter.StudyRoomGuidePresenter2;
import com.solvilix.biz.studyroom.guide.view.StudyRoomGuideView;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自习室引导: 欢迎, 性别, 学段与年级, 学校四页, 走完 (或跳过其余) 后把答案写进个人资料并进自习室.
 * 开始时读个人资料 (预填性别与学校) 和学段的选项.
 */
public class StudyRoomGuidePresenterImpl extends BaseMvpPresenter<StudyRoomGuideModel, IMvpView>
        implements StudyRoomGuidePresenter, StudyRoomGuidePresenter2 {

    /**
     * Page order. goNext counts up through these values, so they must stay consecutive.
     */
    private static final int STEP_GUIDE = 0;
    private static final int STEP_SEX = 1;
    private static final int STEP_STAGE = 2;
    private static final int STEP_SCHOOL = 3;

    private int step = STEP_GUIDE;
    /**
     * Set by skipRemaining and cleared by Back. While it is set, goNext submits whatever step it
     * is on.
     */
    private boolean skipped;

    /**
     * Null until the profile loads, and it stays null if the load fails.
     */
    private PeopleProfile profile;
    /**
     * Empty until the stage options load, and it stays empty if they fail or come back without
     * stages; getLearnStages then returns an empty list.
     */
    private List<StudyLevel.Stage> stages = new ArrayList<>();
    /**
     * Null means there is no stage answer, which submit sends as a null study level.
     */
    private StudyLevel.Stage stage;
    /**
     * A grade id taken from the chosen stage's grades, or null when none is chosen.
     */
    private Integer grade;
    /**
     * Prefilled from the profile when it has a gender, and sent as null when skipped.
     */
    private Integer gender;
    private String schoolName;
    /**
     * Set to "0" when the typed name matches no suggestion.
     */
    private String schoolId;
    /**
     * Suggestions from the latest search; submitSchool looks names up here.
     */
    private List<SchoolPage.School> schools = new ArrayList<>();
    /**
     * The newest suggestion search, cancelled before the next one starts.
     */
    private Subscription schoolSearch;

    private StudyRoomGuideView view() {
        return getView(StudyRoomGuideView.class);
    }

    /**
     * Requests run on the io scheduler and report their results on the main thread.
     */
    private <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setView(IMvpView view) {
        super.setView(view);
        // The guide view's events come to this presenter.
        view.setEventListener(this);
    }

    @Override
    public void setEventListener(MvpEventListener listener) {
        // Only a BizActivity supplies context and lifecycle; any other listener is ignored.
        if (listener instanceof BizActivity) {
            setContext((BizActivity) listener);
            setLifecycleProvider((BizActivity) listener);
        }
    }

    @Override
    public void start() {
        // Each show call gets true when its page is reached going forward and false when it is
        // reached by Back.
        view().showGuide(true);
        addSubscription(io(getModel().getProfile()).subscribe(new SBRespHandler<PeopleProfile>() {
            @Override
            public void onSuccess(PeopleProfile data) {
                profile = data;
                // Only gender is prefilled here; the whole profile is kept for getProfile.
                if (data != null && data.gender != null) {
                    gender = data.gender;
                }
            }

            @Override
            public void onFailure(RespException e) {
                // no prefill
            }
        }));
        addSubscription(io(getModel().getStudyLevel()).subscribe(new SBRespHandler<StudyLevel>() {
            @Override
            public void onSuccess(StudyLevel data) {
                // A missing stage list keeps the empty one.
                if (data != null && data.stages != null) {
                    stages = data.stages;
                }
            }

            @Override
            public void onFailure(RespException e) {
                view().showMessage(e.getMessage());
            }
        }));
    }

    @Override
    public void destroy() {
        detach();
    }

    @Override
    public boolean handleBackPressed() {
        // Back clears skipped, so the next goNext steps forward again, but answers dropped by the
        // skip stay cleared. For example, from the school page Back goes to the stage page, and on
        // the welcome page it returns false so the host handles Back.
        skipped = false;
        switch (step) {
            case STEP_SEX:
                step = STEP_GUIDE;
                view().showGuide(false);
                return true;
            case STEP_STAGE:
                step = STEP_SEX;
                view().showSexChoice(false);
                return true;
            case STEP_SCHOOL:
                step = STEP_STAGE;
                view().showLearnStage(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public PeopleProfile getProfile() {
        return profile;
    }

    @Override
    public void goNext() {
        // Example: after skipRemaining on the gender page, goNext submits with stage, grade and
        // school as null and gender as chosen.
        if (skipped || step == STEP_SCHOOL) {
            submit();
            return;
        }
        // Example: from welcome (0) the step becomes 1 and the gender page shows. Only the school
        // page (3) or a skip ends the guide.
        step++;
        if (step == STEP_SEX) {
            view().showSexChoice(true);
        } else if (step == STEP_STAGE) {
            view().showLearnStage(true);
        } else {
            view().showSchoolChoice(true);
        }
    }

    @Override
    public void skipGender() {
        gender = null;
    }

    @Override
    public void skipRemaining() {
        skipped = true;
        // Stage and grade are dropped only when skipping from the stage page or earlier; from the
        // school page, only the school is dropped.
        if (step <= STEP_STAGE) {
            stage = null;
            grade = null;
        }
        schoolName = null;
        schoolId = null;
    }

    @Override
    public void selectGender(int gender) {
        this.gender = gender;
    }

    @Override
    public List<String> getLearnStages() {
        // The names keep the order of stages, so a position in this list is a valid index for
        // selectStage.
        List<String> names = new ArrayList<>();
        for (StudyLevel.Stage s : stages) {
            names.add(s.name);
        }
        return names;
    }

    @Override
    public Selection selectStage(int position) {
        // The position indexes stages, and an out-of-range position throws
        // IndexOutOfBoundsException.
        stage = stages.get(position);
        // Cleared so that a grade from the previous stage is never sent with the new stage.
        grade = null;
        List<String> names = new ArrayList<>();
        // A stage without grades gives an empty option list.
        if (stage.grades != null) {
            for (StudyLevel.Grade g : stage.grades) {
                names.add(g.name);
            }
        }
        return new Selection(names, stage.max);
    }

    @Override
    public void selectLevel(int position) {
        // Needs selectStage to have run first; the position indexes the options it returned.
        grade = stage.grades.get(position).id;
    }

    @Override
    public void onSchoolInput(String input) {
        // Cancelling first keeps a slower, earlier search from replacing newer suggestions.
        if (schoolSearch != null) {
            schoolSearch.unsubscribe();
        }
        // Empty input cancels the pending search and leaves the last suggestions shown.
        if (input.isEmpty()) {
            return;
        }
        schoolSearch = io(getModel().getSchoolPage(input)).subscribe(new SBRespHandler<SchoolPage>() {
            @Override
            public void onSuccess(SchoolPage page) {
                // A missing list becomes an empty one, so submitSchool's lookup still works.
                schools = page.objects == null ? new ArrayList<SchoolPage.School>() : page.objects;
                List<String> names = new ArrayList<>();
                for (SchoolPage.School school : schools) {
                    names.add(school.name);
                }
                view().setSchoolOptions(names);
            }

            @Override
            public void onFailure(RespException e) {
                // the input stays as typed, without suggestions
            }
        });
        // The presenter's own subscriptions hold this search as well.
        addSubscription(schoolSearch);
    }

    @Override
    public void submitSchool(String name) {
        schoolName = name;
        // a name typed without choosing a suggestion has no school id ("0")
        schoolId = "0";
        // If several suggestions share the name, the last one wins. For example, a suggestion
        // named "A" with id 5 gives the id "5".
        for (SchoolPage.School school : schools) {
            if (school.name != null && school.name.equals(name)) {
                schoolId = String.valueOf(school.id);
            }
        }
    }

    private void submit() {
        // The loading state is hidden only on failure; on success the guide finishes instead.
        view().showLoading();
        Integer studyLevel = stage == null ? null : stage.id;
        // studyRoomVisible is always sent as true, and any skipped answers are sent as null.
        addSubscription(io(getModel().updateProfile(studyLevel, true, gender, grade, schoolName, schoolId))
                .subscribe(new SBRespHandler<PeopleProfile>() {
                    @Override
                    public void onSuccess(PeopleProfile data) {
                        view().onGuideFinished();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // stays on the page; next or skip tries again
                        view().hideLoading();
                        view().showMessage(e.getMessage());
                    }
                }));
    }
}
