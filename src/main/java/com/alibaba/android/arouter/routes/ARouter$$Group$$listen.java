/*
 * Adds one activity route for the listen group, which is the only non-provider entry in these
 * tables, and it declares two typed parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.listen.external.ExternalArticleReviewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$listen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its trailing slash, so the same path without that slash is a different key.
    // The double-brace HashMap is built anew on each call and gives "articleId" and "bookId" the
    // same type code, 4.
    atlas.put("/listen/course/review/", RouteMeta.build(RouteType.ACTIVITY, ExternalArticleReviewActivity.class, "/listen/course/review/", "listen", new HashMap<String, Integer>() {{put("articleId", 4); put("bookId", 4); }}, -1, Integer.MIN_VALUE));
  }
}
