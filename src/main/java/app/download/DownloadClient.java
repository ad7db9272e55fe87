/*
 * Builds one shared DownloadApi from a Retrofit instance and passes resource checks and downloads
 * straight through to it, each returning an RxJava Observable of the raw response. getInstance
 * checks for an instance, then locks on the class and checks again before building one.
 */
package app.download;

import com.solvilix.listen.misc.download.network.DownloadApi;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class DownloadClient {

  private final DownloadApi api;

  private static DownloadClient instance;

  private DownloadClient(DownloadApi api) {
    this.api = api;
  }

  private static Retrofit createRetrofit() {
    OkHttpClient okHttpClient = new OkHttpClient();

    OkHttpClient.Builder builder = okHttpClient.newBuilder();

    // Relative paths on DownloadApi resolve against this base URL. No converter factory is added,
    // so bodies are limited to types Retrofit handles itself, such as Void and ResponseBody. The
    // call adapter lets the interface return Observables.
    return new Retrofit.Builder().baseUrl("http://example.com/api/")
        .client(builder.build())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  public static DownloadClient getInstance() {
    if (instance == null) {
      synchronized (DownloadClient.class) {
        if (instance == null) {
          Retrofit retrofit = createRetrofit();
          instance = new DownloadClient(retrofit.create(DownloadApi.class));
        }
      }
    }
    return instance;
  }

  // region downloads api

  public Observable<Response<Void>> checkResource(String resourceUrl) {
    return api.check(resourceUrl);
  }

  public Observable<Response<ResponseBody>> download(String resourceUrl) {
    return api.download(resourceUrl);
  }

  // endregion
}
