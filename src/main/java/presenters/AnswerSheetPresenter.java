package presenters;

import mvp.BaseView;

/**
 * What the answer sheet reports: a slot tapped, a key of the keyboard tapped, the submit confirmed.
 */
public interface AnswerSheetPresenter extends BaseView {

    void selectAnswer(int sectionIndex, int answerIndex);

    void inputAnswer(int position, String answer);

    void submitAnswers();
}
