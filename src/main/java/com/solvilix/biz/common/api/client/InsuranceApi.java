package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.ExamCategoryData;

import java.util.List;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 考试保险接口: 解开 SBResponse, 只留下 data
 */
public class InsuranceApi extends ResponseUnwrapper {

    private final Context mContext;

    private InsuranceApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static InsuranceApi getInstance(Context context) {
        return new InsuranceApi(context);
    }

    private com.solvilix.biz.common.api.InsuranceApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.InsuranceApi.class);
    }

    /**
     * 所有考试类别
     */
    public Observable<List<ExamCategory>> fetchExamCategories() {
        return unwrapResponseObservable(api().fetchExamCategories());
    }

    /**
     * 一个类别下的考试与它们的保险
     */
    public Observable<ExamCategoryData> fetchExamsByCategoryId(long id) {
        return unwrapResponseObservable(api().fetchExamsByCategoryId(id));
    }
}
