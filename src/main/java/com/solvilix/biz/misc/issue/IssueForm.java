/*
 * Contract for a collapsible feedback section that reports validity changes and expand or collapse
 * events to one listener; IssueContent carries a numeric type code and a comment.
 */
package com.solvilix.biz.misc.issue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 反馈表单
 */

public interface IssueForm {

  void setListener(FormListener listener);

  void setExpanded(boolean expanded);

  class IssueContent {
    public @InputDataType int type;
    public String comment;
  }

  /**
   * 反馈问题类型
   */

  @Retention(RetentionPolicy.SOURCE) @interface InputDataType {
  }

  interface FormListener {
    void onFormChanged(IssueForm form, boolean isContentValid);

    void onFormToggled(IssueForm form, boolean expanded);
  }
}
