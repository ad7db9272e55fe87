/*
 * Cookie entry named by the domain and valued "statBarH=" plus the height, e.g. statBarH=24.
 */
package app.cookie;

public class StatBarCookie extends CookieEntry {

    public StatBarCookie(String domain, int statBarHeight){
        super(domain, "statBarH=" + statBarHeight);
    }
}
