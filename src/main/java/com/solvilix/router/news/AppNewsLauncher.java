/*
 * Declares an ARouter provider contract for starting news or book article screens from an
 * Activity. One news overload also takes an articleId.
 */
package com.solvilix.router.news;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppNewsLauncher extends IProvider {
  String APP_NEWS_LAUNCHER = "/app/news/launcher";

  void startNewsArticleActivity(Activity activity, String categoryId);

  void startNewsArticleActivity(Activity activity, String categoryId, String articleId);

  void startBookArticleActivity(Activity activity, String token, String dailyBook, String bookId);
}
