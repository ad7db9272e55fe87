/*
 * Drives a paged, keyword-filtered course list for a PracticeView2. While attached, it wires the
 * view's events: section taps go on to the WordSearchDialog listener, and keyword changes are
 * stored and trigger a reload. The PagedLoader asks the model for pages of ten courses with the
 * current keyword, turns them into adapter items and hands them to the view, either appended or as
 * a refresh. loadSection must come after onAttached, since the view is set only there and is
 * cleared on detach.
 */
package presenter2;

import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.PagedLoader;

import java.util.ArrayList;
import java.util.List;

import learning.extensive.view.PracticeView2;
import model.CourseListModel;
import privacy.mvp.PrivacyPresenter;
import rx.Observable;
import course.SectionCourseAdapter;
import com.solvilix.tools.mvp.MvpPresenter;

public class CourseListPresenter extends PrivacyPresenter<CourseListModel, PracticeView2> implements MvpPresenter {


    private PracticeView2 view;

    private WordSearchDialog listener;

    private String keyword;


    /**
     * Each request reads the keyword field at the moment it is made, so a reload after
     * onKeywordChanged fetches with the new keyword.
     */
    private final PagedLoader<?> loader = new PagedLoader<List<SectionCourseAdapter.SectionCourseItem>>() {
        @Override
        protected Observable<List<SectionCourseAdapter.SectionCourseItem>> createRequest(int pageIndex) {
            return getModel().fetchCourses(pageIndex, 10, keyword)
                    .map(page -> toItems(page));
        }

        @Override
        protected void onLoadSuccess(List<SectionCourseAdapter.SectionCourseItem> courseItems) {
            view.showCourses(courseItems, false);
        }

        @Override
        protected void onRefreshSuccess(List<SectionCourseAdapter.SectionCourseItem> courseItems) {
            view.showCourses(courseItems, true);
        }

        @Override
        protected boolean isLastPage(List<SectionCourseAdapter.SectionCourseItem> courseItems) {
            // A page with fewer than 10 items ends paging. Because toItems drops null courses, a
            // full page of 10 with one null entry gives 9 items and also counts as the last.
            return courseItems == null
                    || courseItems.size() < 10;
        }


        private List toItems(final Page<CategoryCourse> page) {
            List<SectionCourseAdapter.SectionCourseItem> categoryCourses = new ArrayList<>();
            // A page whose objects list is null yields an empty item list.
            for (int i = 0; page.objects != null && i < page.objects.size(); i++) {
                CategoryCourse categoryCourse = page.objects.get(i);

                if (categoryCourse != null) {
                    categoryCourses.add(new SectionCourseAdapter.SectionCourseItem(categoryCourse));
                }
            }
            return categoryCourses;
        }
    };

    @Override
    protected void onAttached() {

        view = getView(PracticeView2.class);

        view.setEventListener(new ViewListener() {
            @Override
            public void onSectionSelected(int position) {
                if (listener == null) return;
                listener.onSectionSelected(position);
            }

            @Override
            public void onKeywordChanged(String s) {
                keyword = s;
                view.reload();
            }
        });

    }

    @Override
    protected void onDetached() {
        // 取消加载
        loader.cancelLoad();
        // 清空桥接
        view = null;

    }

    public void loadSection(Section section, String keyword) {

        // Stored before the loader is handed over so the first request already filters by this
        // keyword.
        this.keyword = keyword;

        view.setPagedLoader(loader);

        view.showSection(section, keyword);

    }

    public void setListener(WordSearchDialog listener) {
        this.listener = listener;
    }
}
