package base;

/**
 * Base of the news screens' data sources (models of their presenters).
 */
public abstract class BaseSource {
}
