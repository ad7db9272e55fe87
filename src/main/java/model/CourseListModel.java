/*
 * Model contract that returns one page of category courses as an Observable, selected by page
 * size, page number and type.
 */
package model;

import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface CourseListModel extends IMvpModel {

    Observable<Page<CategoryCourse>> fetchCourses(int size, int page, String type);
}
