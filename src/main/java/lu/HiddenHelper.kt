/*
 * Declares an empty class that is visible only inside its module.
 */
package lu

internal class HiddenHelper
