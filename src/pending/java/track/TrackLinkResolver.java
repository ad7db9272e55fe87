package track;

import android.content.Context;

import app.functions.ErrorMapper;
import app.network.ResponseUnwrapper;

import com.solvilix.api.track.TrackApi;
import com.solvilix.base.http.SBClient;

import java.net.HttpURLConnection;

import okhttp3.c0;

import retrofit2.Response;

import rx.Observable;

/**
 * Turns a tracking URL into the address it leads to, emitting that address as a string.
 */
public class TrackLinkResolver extends ResponseUnwrapper {

  private static TrackLinkResolver instance;

  private TrackApi api;

  public TrackLinkResolver(TrackApi api) {
    this.api = api;
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; later contexts are
   * ignored.
   */
  public static synchronized TrackLinkResolver getInstance(Context context) {
    if (instance == null) {
      instance = new TrackLinkResolver(SBClient.getInstance(context).getClient().create(TrackApi.class));
    }
    return instance;
  }

  public Observable<String> resolveRedirect(final String url) {
    return api.track(url).C(new ErrorMapper<Response<c0>, String>() {
      @Override public String call(Response<c0> response) {
        // redirect target if present, otherwise the URL of the final request
        if (response.raw().t() == HttpURLConnection.HTTP_MOVED_TEMP
          && response.raw().E("location") != null) {
          // A 302 with a location header yields that header value as the redirect target.
          return response.raw().E("location");
        } else {
          return response.raw().P0().k().toString();
        }
      }
    });
  }
}
