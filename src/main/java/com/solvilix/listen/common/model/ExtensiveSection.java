/*
 * Holds one section's display data and link; HomeWebTab.to turns a section into a tab.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveSection {
  public String id;
  public String title;
  public String image;
  /**
   * 是否是 Web 页面
   */
  public boolean isWebpage;
  public String url;
  public String markerUrl;
  public String uniqueMarkerKey;
  public String promotionId;
  public int imageWidth;
  public String iconUrl;
}
