/*
 * Declares the operations a presenter drives on a screen of section course items, from attaching a
 * paged loader and feeding it item lists to reloading, changing visibility and jumping to a
 * section after an optional id.
 */
package learning.extensive.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.PagedLoader;

import course.SectionCourseAdapter;

import presenter2.ViewListener;

import privacy.mvp.PrivacyView;

import java.util.List;

public interface PracticeView2 extends PrivacyView<ViewListener> {
    void setPagedLoader(PagedLoader<?> pagedLoader);

    void showCourses(List<SectionCourseAdapter.SectionCourseItem> list, boolean reset);

    View getView();

    void setVisible(boolean visible);

    void onLoadFinished();

    void reload();

    void showSection(Section section, @Nullable String afterId);
}
