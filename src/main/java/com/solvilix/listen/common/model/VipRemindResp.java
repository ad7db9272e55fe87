/*
 * Membership reminder response with a title and content text.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class VipRemindResp {

  public String title;
  public String content;
}
