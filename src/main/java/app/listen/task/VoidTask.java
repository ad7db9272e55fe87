/*
 * Task whose two type parameters are both Void, so it carries no values.
 */
package app.listen.task;

import task.Task;

public interface VoidTask extends Task<Void, Void> {

}
