/*
 * Supplies category and section data for the category screen by delegating to the shared
 * ExtensiveService instance obtained from the model's context. Both methods return RxJava
 * Observables that do nothing until subscribed. The categories call unwraps the paged response to
 * its list, while the sections call passes the whole Page through unchanged.
 */
package com.solvilix.listen.learning.extensive.section.category.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.Page;

import rx.functions.Func1;

import java.util.List;

import rx.Observable;

import app.catalog.CatalogService;

public class CategoryModelImpl extends SBMvpModel implements CatalogService {

    public CategoryModelImpl(Context context) {
        super(context);
    }

    /**
     * 获取分类列表
     */
    @Override
    public Observable<List<ExtensiveCategory>> fetchCategories(String groupId) {
        return ExtensiveService.getInstance(context)
                .getCategories(groupId)
                .map(new Func1<Page<ExtensiveCategory>, List<ExtensiveCategory>>() {
                    @Override
                    public List<ExtensiveCategory> call(Page<ExtensiveCategory> extensiveCategoryPage) {
                        return extensiveCategoryPage.objects;
                    }
                });
    }
    /**
     * 获取章节列表
     */

    @Override
    public Observable<Page<ExtensiveSection>> fetchSections() {
        return ExtensiveService.getInstance(context).getSections();
    }

}
