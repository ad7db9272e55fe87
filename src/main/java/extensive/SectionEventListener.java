/*
 * Callback contract for section list events; it carries only index changes.
 */
package extensive;

import mvp.BaseView;

public interface SectionEventListener extends BaseView {
    void onIndexChanged(int index);
}
