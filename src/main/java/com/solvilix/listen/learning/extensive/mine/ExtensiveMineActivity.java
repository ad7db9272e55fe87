/*
 * Shows the signed-in user's extensive-listening courses as a paged list and opens a course's
 * detail screen on tap. onCreate wires a CourseAdapter into a LoadingRecyclerView whose listener
 * fetches pages of ExtensiveUserCourse, converts them with toCourses, and replaces or appends
 * adapter data. Course events from the event bus are only stored on arrival; onResume applies the
 * last stored one, removing the matching course unless its action keeps it. The loader and the bus
 * registration are both released in onDestroy.
 */
package com.solvilix.listen.learning.extensive.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.extensive.ExtensiveApi2;
import com.solvilix.listen.common.model.ExtensiveUserCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.adapter.CourseAdapter;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.event.ExtensiveCourseEvent;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.misc.cview.LoadListener;
import com.solvilix.ui.cview.rv.ItemClickHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ExtensiveMineActivity extends ListenActivity {

    private CourseAdapter adapter;

    private ExtensiveCourseEvent courseEvent;

    public static Intent createIntent(Context context) {
        return new Intent(context, ExtensiveMineActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extensive_mine);

        LoadingRecyclerView recyclerView = this.findViewById(R.id.recycler_view);

        adapter = new CourseAdapter(this);
        adapter.setOnItemClickListener(new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against stale positions, such as a click delivered after the data
                // changed, so getItem is never asked for an index outside the adapter.
                if (position < 0 || position >= adapter.getItemCount()) return;
                Course course = adapter.getItem(position);
                startActivity(ExtensiveCourseActivity.createIntent(ExtensiveMineActivity.this, course));
            }
        });

        recyclerView.setAdapter(adapter);
        // Field initializers run before onCreate, so loader is already set here even though it is
        // declared further down.
        recyclerView.setListener(loader);
        // Starts with the first page; later pages go through the same loader's load method.
        recyclerView.startLoad();

        EventBusUtils.register(this);
    }

    @Keep
    public void onEventMainThread(ExtensiveCourseEvent event) {
        this.courseEvent = event;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (courseEvent == null) return;

        ExtensiveCourseEvent event = courseEvent;
        // Cleared before the remaining checks so the event is handled at most once, even when no
        // matching course is found.
        courseEvent = null;

        if (adapter == null) return;
        List<Course> courses = adapter.getData();
        if (courses == null) return;

        // 查找事件对应的课程
        int position = -1;
        // Linear search by course id; TextUtils.equals also treats two null ids as equal.
        for (int i = 0; i < courses.size(); i++) {
            Course course = courses.get(i);
            if (TextUtils.equals(course.id, event.course.id)) {
                position = i;
                break;
            }
        }
        if (position == -1) return;

        // action 为 1 时保留该课程
        if (event.action == 1) return;

        // 其他操作: 从列表中移除该课程
        courses.remove(position);
        // Reached only when the action is not 1 and the course was removed above; a full refresh
        // redraws the shortened list.
        adapter.notifyDataSetChanged();
    }

    private LoadListener<?> loader = new LoadListener<Page<ExtensiveUserCourse>>() {

        @Override
        protected Observable<Page<ExtensiveUserCourse>> load(int page) {
            // Requests page number page with ten courses per page.
            return ExtensiveApi2.getInstance(ExtensiveMineActivity.this).fetchMyCourses(page, 10);
        }

        @Override
        protected boolean isEmpty(Page<ExtensiveUserCourse> page) {
            // A page whose objects list is null or empty is reported to the loader as empty.
            return page.objects == null || page.objects.isEmpty();
        }

        @Override
        protected void onFirstPageLoaded(Page<ExtensiveUserCourse> page) {
            // The first page replaces any existing adapter data, while later pages are appended
            // below.
            adapter.setData(toCourses(page));
        }

        @Override
        protected void onMorePageLoaded(Page<ExtensiveUserCourse> page) {
            adapter.addData(toCourses(page));
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the loader and unregisters from the event bus, pairing the setup done in
        // onCreate.
        loader.release();
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected Toolbar getToolbar() {
        return this.findViewById(R.id.toolbar_white);
    }

    private static List<Course> toCourses(Page<ExtensiveUserCourse> page) {
        List<Course> courses = new ArrayList<>();
        // Returns an empty list rather than null, so setData and addData always receive a list.
        if (page.objects == null) {
            return courses;
        }
        for (ExtensiveUserCourse course : page.objects) {
            // Entries without a nested course are skipped, so the result can be shorter than the
            // page.
            if (course.course == null) continue;
            courses.add(Course.to(course.course));
        }
        return courses;
    }
}
