package com.solvilix.api.help;

import com.solvilix.api.help.model.FAQDetail;
import com.solvilix.api.help.model.FAQSearchResult;
import com.solvilix.api.help.model.HelpCategory;
import com.solvilix.api.help.model.HelpDetail;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.c_2;

/**
 * 帮助中心
 *
 */
public interface HelpApi {

  /**
   * The help endpoints are all under api/v1.
   */
  @GET("api/v1/help/category/") c_2<SBResponse<List<HelpCategory>>> fetchHelpCategories();

  /**
   * Unlike the other paths here, this one has no trailing slash after the slug.
   */
  @GET("api/v1/help/article/{slug}") c_2<SBResponse<HelpDetail>> fetchHelpDetail(
      @Path("slug") String slug);

  /**
   * The search text goes in the q query parameter.
   */
  @GET("api/v1/help/search/") c_2<SBResponse<FAQSearchResult>> searchFAQ(
      @Query("q") String query);

  @GET("api/v1/help/faq/") c_2<SBResponse<List<FAQDetail>>> fetchFAQs();
}
