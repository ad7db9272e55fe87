/*
 * Describes one home tab, keyed by a final id that also serves as its section id. A tab can be
 * built from an ExtensiveSection.
 */
package com.solvilix.listen.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class HomeWebTab implements SectionIdProvider {
  /**
   * 区段的唯一 ID，用作唯一标识区段的主键
   */
  public final String id;
  public boolean useImage;
  public String title;
  public String imageUrl;
  public int imageWidth;
  public String clickedUnderlineColor;
  public String clickedImageUrl;
  public String word;

  // 跳转控制
  public String redirectUrl;

  public HomeWebTab(String id) {
    this.id = id;
  }

  /**
   * The tab uses an image only when the section image is non-empty. That image fills both the
   * normal and clicked states, and the title fills both title and word. clickedUnderlineColor is
   * left null.
   */
  public static HomeWebTab to(ExtensiveSection that) {
    HomeWebTab tab = new HomeWebTab(that.id);
    tab.useImage = !TextUtils.isEmpty(that.image);
    tab.imageUrl = that.image;
    tab.clickedImageUrl = that.image;
    tab.imageWidth = that.imageWidth;
    tab.title = that.title;
    tab.word = that.title;
    tab.redirectUrl = that.url;
    return tab;
  }

  @Override
  public String getSectionId() {
    return id;
  }
}
