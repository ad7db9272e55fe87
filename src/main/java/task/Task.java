package task;

/**
 * A unit of work taking an I and giving an O; the type tells callbacks apart (see VoidTask).
 */
public interface Task<I, O> {
}
