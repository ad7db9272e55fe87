/*
 * Fetches pages of courses for a named section through ExtensiveApi, always asking for ten per
 * page, together with a status filter that is chosen once from the signed-in account when the
 * model is created.
 */
package com.solvilix.listen.home.main.extensive.section.model;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.client.ExtensiveApi;
import com.solvilix.listen.common.model.ExtensiveCourse;
import com.solvilix.listen.common.model.Page;

import rx.c_2;

public class SectionModelImpl extends SBMvpModel implements SectionModel {

    private final int statusFilter;

    public SectionModelImpl(Context context) {
        super(context);
        // Staff accounts pass 0, every other account passes 20.
        boolean isStaff = AccountHelper.getUser(context).isStaff;
        // Read only at construction, so an account change afterwards doesn't alter the filter of
        // an existing instance.
        statusFilter = isStaff ? 0 : 20;
    }

    @Override
    public c_2<Page<ExtensiveCourse>> fetchCourses(int page, String section) {
        return ExtensiveApi.getInstance(context).fetchSectionCourses(page, 10, statusFilter, section);
    }
}
