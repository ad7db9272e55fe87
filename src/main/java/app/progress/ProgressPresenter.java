/*
 * Presenter contract adding a single loadProgress operation to MvpPresenter.
 */
package app.progress;

import com.solvilix.tools.mvp.MvpPresenter;

public interface ProgressPresenter extends MvpPresenter {

    void loadProgress();
}
