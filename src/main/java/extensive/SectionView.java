/*
 * Presenter contract for the section list, exposing only refresh.
 */
package extensive;

import com.solvilix.tools.mvp.MvpPresenter;

public interface SectionView extends MvpPresenter {

    interface SectionSelectCallback {
    }

    void refresh();

}
