/*
 * Parses the Chrome token from a WebView user agent and caches it in a static field.
 */
package app.webview3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserAgentInfo {

  private static final Pattern sChromeVersionPattern = Pattern.compile("Chrome/\\d+(.\\d+)*");
  public static String chromeVersion;

  public static String getChromeVersion() {
    return chromeVersion;
  }

  public static String parseChromeVersion(String ua) {
    Matcher matcher = sChromeVersionPattern.matcher(ua);
    if (matcher.find()) {
      return matcher.group(0);
    }
    return "get version failed";
  }

  public static void initChromeVersion(String originUa) {
    chromeVersion = parseChromeVersion(originUa);
  }
}
