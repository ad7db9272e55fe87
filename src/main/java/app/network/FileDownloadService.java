/*
 * Wraps a file download API in a lazily created shared instance built on the non-V3 SBClient
 * instance. downloadFile passes the raw response body through. downloadFileOfType also checks the
 * body's media type against the one the caller names, and turns a mismatch into an error on the
 * stream.
 */
package app.network;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.exception.ContentTypeIllegalException;
import com.solvilix.biz.common.api.FileDownloadApi;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.functions.Func1;

public class FileDownloadService {

    private static FileDownloadService instance;
    private FileDownloadApi api;

    public FileDownloadService(FileDownloadApi api) {
        this.api = api;
    }

    public static synchronized FileDownloadService getInstance(Context context) {
        if (instance == null) {
            FileDownloadApi downloadApi = SBClient.getInstance(context).getClient().create(FileDownloadApi.class);
            instance = new FileDownloadService(downloadApi);
        }
        return instance;
    }

    public Observable<ResponseBody> downloadFile(String fileUrl) {
        return api.downloadFile(fileUrl);
    }

    /**
     * Only type and subtype are compared, so parameters are ignored: expecting "image/png" accepts
     * a body sent as "image/png; charset=binary", but a body sent as "image/jpeg" fails.
     */
    public Observable<ResponseBody> downloadFileOfType(String fileUrl, final String contentType) {
        return api.downloadFile(fileUrl).flatMap(new Func1<ResponseBody,Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(ResponseBody body) {
                MediaType expected = MediaType.get(contentType);
                if (body.contentType().type().equals(expected.type())
                        && body.contentType().subtype().equals(expected.subtype())) {
                    return Observable.just(body);
                } else {
                    // On a mismatch the body is never emitted, so subscribers get
                    // ContentTypeIllegalException through onError instead of any data.
                    return Observable.error(new ContentTypeIllegalException("Content type is wrong!"));
                }
            }
        });
    }
}
