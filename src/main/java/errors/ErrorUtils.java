package errors;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 请求错误的判断
 */
public class ErrorUtils {

    /**
     * An HTTP 404 means the resource is absent, which callers may treat as an empty result.
     */
    public static boolean isIgnorable(Throwable throwable) {
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 404;
    }

    /**
     * True for an HTTP 404, the server's answer when the asked-for item does not exist.
     */
    public static boolean isNotFound(Throwable throwable) {
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 404;
    }
}
