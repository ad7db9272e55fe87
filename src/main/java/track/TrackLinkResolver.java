/*
 * Singleton that turns a tracking link into its destination URL by requesting it through TrackApi
 * and reading the raw response.
 */
package track;

import android.content.Context;

import app.network.ResponseUnwrapper;

import com.solvilix.biz.common.api.TrackApi;
import com.solvilix.base.http.SBClient;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class TrackLinkResolver extends ResponseUnwrapper {

  private static TrackLinkResolver instance;

  private TrackApi api;

  public TrackLinkResolver(TrackApi api) {
    this.api = api;
  }

  public static synchronized TrackLinkResolver getInstance(Context context) {
    if (instance == null) {
      instance = new TrackLinkResolver(SBClient.getInstance(context).getClient().create(TrackApi.class));
    }
    return instance;
  }

  public Observable<String> resolveRedirect(final String url) {
    // A 302 with a Location header yields that header; any other response yields the URL of the
    // request that produced it, which after client-side redirects is the last one followed.
    return api.track(url).map(new Func1<Response<ResponseBody>, String>() {
      @Override public String call(Response<ResponseBody> response) {
        // redirect target if present, otherwise the URL of the final request
        if (response.raw().code() == HttpURLConnection.HTTP_MOVED_TEMP
          && response.raw().header("location") != null) {
          return response.raw().header("location");
        } else {
          return response.raw().request().url().toString();
        }
      }
    });
  }
}
