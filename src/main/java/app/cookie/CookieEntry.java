/*
 * Immutable pair of strings whose final fields are fixed at construction.
 */
package app.cookie;

public class CookieEntry {

    public final String name;

    public final String value;

    public CookieEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
