package com.solvilix.biz.studyroom.guide.presenter;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.tools.mvp.MvpEventListener;

import java.util.List;

/**
 * What the guide's view reports: the answers of each page, next and skip.
 */
public interface StudyRoomGuidePresenter2 extends MvpEventListener {

    /**
     * The levels offered once a stage is chosen; max tells whether they are the highest level
     * reached (else the grade now studied).
     */
    class Selection {
        public final List<String> options;
        public final Boolean max;

        public Selection(List<String> options, Boolean max) {
            this.options = options;
            this.max = max;
        }
    }

    /**
     * The user's profile as loaded when the guide started, or null.
     */
    PeopleProfile getProfile();

    void goNext();

    void skipGender();

    /**
     * Drops the answers of this page and the ones after it; the next goNext finishes the guide.
     */
    void skipRemaining();

    void selectGender(int gender);

    List<String> getLearnStages();

    Selection selectStage(int position);

    void selectLevel(int position);

    void onSchoolInput(String input);

    void submitSchool(String schoolName);
}
