/*
 * Builds a key/value map from a screen, event, value, user id and extra event data, wraps it in a
 * LogMessage tagged "app_trace" or with a caller-given topic, and passes it to
 * LogService.sendMessage along with the application context. getInstance creates a single instance
 * lazily with double-checked locking. The deprecated overloads drop their native_log flag and
 * delegate to the matching overload. Exceptions thrown while building or sending a message are
 * printed and not rethrown.
 */
package com.solvilix.tools.logger.trace;

import android.content.Context;

import com.solvilix.tools.logger.annotation.Ignore;
import com.solvilix.tools.logger.common.model.LogMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BayTraceLogger {

  private Context mContext = null;

  private BayTraceLogger(Context context) {
    mContext = context;
  }

  private final static String TAG_DEFAULT = "app_trace";
  /**
   * Volatile so that double-checked locking in getInstance never exposes a half-built instance to
   * another thread.
   */
  private static volatile BayTraceLogger sBayTraceLogger;

  public void trace(String screen, String event, long userId, Map<String, String> eventMap) {
    trace(screen, event, userId, "", eventMap);
  }


  /**
   * The native_log flag has no effect here; the call goes to the five-argument overload.
   */
  @Deprecated
  public void trace(String screen,
      String event,
      long userId,
      String value,
      Map<String, String> eventMap,
      @Ignore boolean native_log) {
    trace(screen, event, userId, value, eventMap);
  }

  public void trace(String screen,
      String event,
      long userId,
      String value,
      Map<String, String> eventMap) {
    try {
      HashMap<String, Object> map = new HashMap<>();

      map.put("screen", screen);
      map.put("event", event);
      map.put("value", value);
      // The event map is merged after screen, event and value, so its keys overwrite those three.
      // user_id is put last and always wins. A null map makes putAll throw, which is caught, so
      // nothing is sent.
      map.putAll(eventMap);
      map.put("user_id", getUserId(userId));

      LogMessage logMessage = new LogMessage(TAG_DEFAULT, map);
      LogService.sendMessage(mContext, logMessage);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Deprecated
  public void trace(String topic,
      long userId,
      Map<String, String> eventMap,
      @Ignore boolean native_log) {
    trace(topic, userId, eventMap);
  }

  public void trace(String topic, long userId, Map<String, String> eventMap) {
    try {
      HashMap<String, Object> map = new HashMap<>();
      map.putAll(eventMap);
      map.put("user_id", getUserId(userId));

      LogMessage logMessage;

      // A null, empty or whitespace-only topic falls back to the default tag.
      if (StringUtils.isBlank(topic)) {
        logMessage = new LogMessage(TAG_DEFAULT, map);
      } else {
        logMessage = new LogMessage(topic, map);
      }
      LogService.sendMessage(mContext, logMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Deprecated
  public void trace(String screen,
      String event,
      long userId,
      String value,
      @Ignore boolean native_log) {
    trace(screen, event, userId, value);
  }

  public void trace(String screen, String event, long userId, String value) {
    try {
      HashMap<String, Object> map = new HashMap<>();
      map.put("screen", screen);
      map.put("event", event);
      map.put("value", value);
      map.put("user_id", getUserId(userId));

      LogMessage logMessage = new LogMessage(TAG_DEFAULT, map);
      LogService.sendMessage(mContext, logMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void flush() {
    LogService.requestFlush(mContext);
  }

  private String getUserId(long userId) {
    try {
      String userIdNew = "";
      // Zero and negative ids are reported as "0", so -5 gives "0" and 42 gives "42".
      if (userId <= 0) {
        userIdNew = "0";
      } else {
        userIdNew = "" + userId;
      }
      return userIdNew;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * Only the first caller's context is used. Later calls get the same instance whatever context
   * they pass.
   */
  public static BayTraceLogger getInstance(Context context) {
    if (sBayTraceLogger == null) {
      synchronized (BayTraceLogger.class) {
        // Checked again under the lock because two threads can both see null before either enters
        // it.
        if (sBayTraceLogger == null) {
          sBayTraceLogger =
              new BayTraceLogger(context.getApplicationContext());
        }
      }
    }
    return sBayTraceLogger;
  }
}
