/*
 * Hands an incoming deep-link URI to DeepLinkRouter, and when the router declines it, opens an
 * app-market page for this app instead. The market URL comes from MarketApi when a market is
 * available; if that lookup fails, or no market is available, a market details URI built from the
 * package name is used. The activity finishes once that stream completes or errors.
 */
package com.solvilix.listen.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.market.api.MarketApi;

import app.deeplink.DeepLinkRouter;
import app.util.MarketUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchemeFilterActivity extends BizActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only a false return from the router starts the market lookup; the routed branch does not
    // call finish here.
    if (!DeepLinkRouter.route(this, this.getIntent().getData())) {
      resolveMarketUrl(this, this.getPackageName()).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<String>() {
            @Override public void onCompleted() {
              SchemeFilterActivity.this.finish();
            }

            @Override public void onError(Throwable e) {
              SchemeFilterActivity.this.finish();
            }

            // startActivity throws when no installed app handles the URI; the catch turns that
            // into a toast, and onCompleted still finishes the activity afterwards.
            @Override public void onNext(String s) {
              try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(s));
                SchemeFilterActivity.this.startActivity(intent);
              } catch (Throwable t) {
                Toast.makeText(SchemeFilterActivity.this, "没有找到应用市场", Toast.LENGTH_SHORT).show();
              }
            }
          });
    }
  }

  private static Observable<String> resolveMarketUrl(final Context context, final String appPkgName) {
    if (MarketUtils.isMarketAvailable()) {
      MarketApi marketApi = MarketApi.getInstance(context);
      return marketApi.fetchMarketUrl(appPkgName, context.getPackageName(), "1")
          .onErrorResumeNext(throwable -> fallbackMarketUrl(appPkgName, throwable));
    } else {
      return Observable.just("market://details?id=" + appPkgName);
    }
  }

  /**
   * The throwable is discarded, so a failed lookup still reaches onNext with the same details URI
   * as the no-market branch.
   */
  private static Observable fallbackMarketUrl(String appPkgName, Throwable throwable) {
    return Observable.just("market://details?id=" + appPkgName);
  }
}
