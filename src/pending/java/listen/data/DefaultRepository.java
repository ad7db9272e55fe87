/*
 * BaseModel subclass implementing ApiService, with no members of its own.
 */
package listen.data;

import api.ApiService;
import base.BaseModel;

public class DefaultRepository extends BaseModel implements ApiService {
}
