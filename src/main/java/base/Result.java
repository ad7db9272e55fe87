package base;

/**
 * The base of the results posted on the event bus.
 */
public class Result {
}
