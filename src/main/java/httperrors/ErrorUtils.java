package httperrors;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;

/**
 * Sorts a failed request: no network, refused by the server as the client's fault (4xx), or
 * failed on the server (5xx).
 */
public class ErrorUtils {

    public static boolean isNetworkError(Throwable error) {
        return error instanceof NetworkRespException;
    }

    public static boolean isClientError(RespException error) {
        return error instanceof HttpRespException
                && ((HttpRespException) error).getHttpCode() >= 400
                && ((HttpRespException) error).getHttpCode() < 500;
    }

    public static boolean isServerError(RespException error) {
        return error instanceof HttpRespException && ((HttpRespException) error).getHttpCode() >= 500;
    }
}
