/*
 * Plain data holder sent as the body of JPushTrackApi's track request.
 */
package com.solvilix.lib.jiguang.track;

public class JPushTrackInfo {
  public String index;
  public String event;
  public String app;
  public String extras;
}
