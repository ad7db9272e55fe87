/*
 * Receives course counts, selection counts, removal notices and vertical scroll deltas from the
 * course plan list.
 */
package app.listen.studyplan;

public interface StudyPlanListener {
    void setCourseCount(int count);

    void setSelectedCount(int count);

    void onItemDeleted(int count);

    void onItemSelected(int count);

    void onCoursesRemoved();

    void onScrolled(int dy);
}
