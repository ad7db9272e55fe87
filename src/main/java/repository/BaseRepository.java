package repository;

import app.network.ResponseUnwrapper;

/**
 * Base of the repositories: unwraps SBResponse answers into their data.
 */
public class BaseRepository extends ResponseUnwrapper {
}
