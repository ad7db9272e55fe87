/*
 * A Model subclass with no fields or members of its own.
 */
package app.model;

import com.solvilix.base.http.Model;

public class EmptyStringList extends Model {
}
