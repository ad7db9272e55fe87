package service;

/**
 * The common type of the app's API service interfaces.
 */
public interface BaseService {
}
