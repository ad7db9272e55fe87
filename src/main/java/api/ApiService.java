/*
 * Service interface extending BaseService that declares no methods of its own.
 */
package api;

import service.BaseService;

public interface ApiService extends BaseService {
}
