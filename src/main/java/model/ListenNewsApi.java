package model;

/**
 * The daily news summary's model; the summary shows what it is handed and asks nothing.
 */
public interface ListenNewsApi {
}
