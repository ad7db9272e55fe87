/*
 * Final class that declares no members.
 */
package listen.list;

public final class Constants {
}
