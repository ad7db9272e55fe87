/*
 * Lazily builds one shared HTTP client, using Retrofit with an RxJava call adapter, and passes URL
 * checks and file downloads through to the DownloadApi interface it creates.
 */
package app.download.api;

import com.solvilix.tools.downloader.network.DownloadApi;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.c_2;

public class DownloadClient {
   /**
    * volatile makes the double-checked locking in getInstance publish a fully built instance to
    * other threads.
    */
   private static volatile DownloadClient instance;

    private DownloadApi api;

    private DownloadClient(DownloadApi api) {
        this.api = api;
    }

    private static Retrofit createRetrofit() {
        OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl("http://example.com/api/").client(builder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a client.
     */
    public static DownloadClient getInstance() {
        if (instance == null) {
            synchronized(DownloadClient.class) {
                if (instance == null) {
                    instance = new DownloadClient(createRetrofit().create(DownloadApi.class));
                }
            }
        }

        return instance;
    }

    public c_2<Response<Void>> checkUrl(String m) {
        return this.api.check(m);
    }

    public c_2<Response<ResponseBody>> downloadFile(String id) {
        return this.api.download(id);
    }
}
