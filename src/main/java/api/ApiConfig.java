/*
 * Service contract returning a localized string for an api value, and a token.
 */
package api;

import service.BaseService;

public interface ApiConfig extends BaseService {
    String getLocalized(String api);

    String getToken();
}
