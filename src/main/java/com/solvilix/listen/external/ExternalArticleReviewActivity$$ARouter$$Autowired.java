/*
 * Copies the bookId and articleId long extras from the target activity's intent into its fields,
 * defaulting each to 0 when absent; the target must be an ExternalArticleReviewActivity or the
 * cast fails.
 */
package com.solvilix.listen.external;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ExternalArticleReviewActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ExternalArticleReviewActivity substitute = (ExternalArticleReviewActivity) target;
    substitute.bookId = substitute.getIntent().getLongExtra("bookId", 0L);
    substitute.articleId = substitute.getIntent().getLongExtra("articleId", 0L);
  }
}
