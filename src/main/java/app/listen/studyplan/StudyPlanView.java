/*
 * Lets a host read the selection state, toggle edit mode, remove the selected courses and check
 * whether refresh is allowed.
 */
package app.listen.studyplan;

import android.util.Pair;

public interface StudyPlanView {
    /**
     * @return 状态
     */
    Pair<Boolean, Integer> getSelectionState();

    void removeSelectedCourses();

    void setEditMode(boolean editMode);

    boolean isRefreshable();
}
