/*
 * Fetches one page of courses for a section by calling getCourses on the service obtained from
 * ExtensiveService.getInstance with this model's context, and returns that Observable without
 * subscribing to it.
 */
package com.solvilix.listen.home.main.section.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.Page;

import model.CourseListModel;

import rx.Observable;

public class SectionModelImpl extends SBMvpModel implements CourseListModel {
    public SectionModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<Page<CategoryCourse>> fetchCourses(int index, int size, String section) {
        return ExtensiveService.getInstance(context)
                .getCourses(index, size, section);
    }
}
