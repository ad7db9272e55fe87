package com.solvilix.api.help;

import com.solvilix.biz.common.model.FAQDetail;
import com.solvilix.biz.common.model.FAQSearchResult;
import com.solvilix.biz.common.model.HelpCategory;
import com.solvilix.biz.common.model.HelpDetail;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 帮助中心
 *
 */
public interface HelpApi {

  /**
   * Returns all help categories in one list, with no paging parameter.
   */
  @GET("api/v1/help/category/") Observable<SBResponse<List<HelpCategory>>> fetchHelpCategories();

  /**
   * Retrofit URL-encodes the slug and puts it in as the last path segment.
   */
  @GET("api/v1/help/article/{slug}") Observable<SBResponse<HelpDetail>> fetchHelpDetail(
      @Path("slug") String slug);

  /**
   * The search text goes out as the q query parameter.
   */
  @GET("api/v1/help/search/") Observable<SBResponse<FAQSearchResult>> searchFAQ(
      @Query("q") String query);

  /**
   * Fetches the FAQ list in one unpaged call.
   */
  @GET("api/v1/help/faq/") Observable<SBResponse<List<FAQDetail>>> fetchFAQs();
}
