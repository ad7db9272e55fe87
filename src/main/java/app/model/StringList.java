/*
 * Wraps a list of strings in a Model: the constructor stores the given list reference, and
 * getItems returns that same list.
 */
package app.model;

import java.util.List;

import com.solvilix.base.http.Model;

public class StringList extends Model {
    private List<String> items;

    public StringList(final List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return this.items;
    }
}
