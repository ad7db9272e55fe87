package app.progress;

import mvppresenter.MvpPresenter;

/**
 * Presenter that loads the user's progress screen.
 */
public interface ProgressPresenter extends MvpPresenter {

    void loadProgress();
}
