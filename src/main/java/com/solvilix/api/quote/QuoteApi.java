/*
 * Reads quotes three ways: one quote, a batch list, or the quote for a given day.
 */
package com.solvilix.api.quote;

import com.solvilix.api.quote.model.Quote;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 获取励志名言金句
 */

public interface QuoteApi {

    @GET("api/v1/quote/")
    Observable<SBResponse<Quote>> fetchQuote();

    @GET("api/v2/quote/quotes/batch/")
    Observable<SBResponse<List<Quote>>> fetchQuoteList();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path.
     */
    @GET("/api/v2/quote/quotes/{today}/")
    Observable<SBResponse<Quote>> fetchDailyQuote(@Path("today") String today);
}
