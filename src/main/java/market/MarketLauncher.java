package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solvilix.biz.market.api.MarketApi;

import java.util.Map;

import app.channel.ChannelUtil;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MarketLauncher {

    public static Observable<String> resolveMarketUrl(Context context, String appId, Map<String, String> params) {
        String sub = "";
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                sub += "&" + item.getKey() + "=" + item.getValue();
            }
        }
        if ("xiaomi-channel".equals(ChannelUtil.getChannel(context))) {
            final String paramsCopy = sub;
            // The extra params go only into the fallback link; the request itself passes appId,
            // this app's package name and "1".
            return MarketApi.getInstance(context).fetchMarketUrl(appId, context.getPackageName(), "1")
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                        @Override
                        public Observable<? extends String> call(Throwable throwable) {
                            return Observable.just("market://details?id=" + appId + paramsCopy);
                        }
                    });
        } else {
            return Observable.just("market://details?id=" + appId + sub);
        }
    }

    public static void openMarket(final Context context, final String appId) {
        openMarketWithParams(context, appId, null);
    }

    public static void openMarketWithParams(final Context context, final String appId, Map<String, String> params) {
        resolveMarketUrl(context, appId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String url) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // Any exception here, such as no app handling the URL, shows a short
                            // toast instead.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
