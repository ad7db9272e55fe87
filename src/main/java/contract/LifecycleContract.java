package contract;

/**
 * Marks a contract whose methods follow the hosting activity's lifecycle.
 */
public interface LifecycleContract {
}
