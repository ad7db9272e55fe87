package extensive;

import mvp.MvpView;

/**
 * Operations the section presenter exposes to its callers.
 */
public interface SectionView extends MvpView {

    interface SectionSelectCallback {
    }

    void refresh();

}
