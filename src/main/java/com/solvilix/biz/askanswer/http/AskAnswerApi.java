/*
 * Fetches pages of Q&A answers from api/v1/ask/answers/ through Retrofit, passing page and ipp as
 * query parameters. Each fetchAnswers call creates the Endpoints service from SBClient's client
 * and hands the wrapped observable to unwrapResponseObservable.
 */
package com.solvilix.biz.askanswer.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.ask.answer.sdk.AskAnswerPage;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 问答接口: 解开 SBResponse, 只留下 data
 */
public class AskAnswerApi extends ResponseUnwrapper {

    interface Endpoints {
        @GET("api/v1/ask/answers/")
        Observable<SBResponse<AskAnswerPage>> fetchAnswers(@Query("page") int page, @Query("ipp") int ipp);
    }

    private final Context mContext;

    private AskAnswerApi(Context context) {
        // Keeps only the application context, so the instance does not hold on to the calling
        // activity.
        mContext = context.getApplicationContext();
    }

    public static AskAnswerApi getInstance(Context context) {
        return new AskAnswerApi(context);
    }

    /** 问答的一页 */
    public Observable<AskAnswerPage> fetchAnswers(int page, int ipp) {
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient().create(Endpoints.class).fetchAnswers(page, ipp));
    }
}
