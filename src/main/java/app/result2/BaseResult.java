/*
 * Adds nothing to base.Result; it serves as a plain concrete result type.
 */
package app.result2;

import base.Result;

public class BaseResult extends Result {

}
