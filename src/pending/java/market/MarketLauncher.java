package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solvilix.base.http.WalleChannelService;
import com.solvilix.biz.market.api.MarketApi;

import functions.ErrorMapper;

import java.util.Map;

import rx.c_2;
import rx.i_2;
import rx.schedulers.Schedulers;

public class MarketLauncher {

    public static c_2<String> resolveMarketUrl(Context context, String appId, Map<String, String> params) {
        String sub = "";
        // Each entry is appended as "&key=value" exactly as given, so {from=app} gives
        // "&from=app". The order follows the map's iteration order.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                sub += "&" + item.getKey() + "=" + item.getValue();
            }
        }
        if ("xiaomi-channel".equals(WalleChannelService.getChannel(context))) {
            // sub is reassigned in the loop, so the anonymous class needs this final copy.
            final String paramsCopy = sub;
            // params are not sent to the API and only reach the fallback URL. Any error from the
            // fetch falls back to the plain details URL.
            return MarketApi.getInstance(context).fetchMarketUrl(appId, context.getPackageName(), "1")
                    .K(new ErrorMapper<Throwable, c_2<? extends String>>() {
                        @Override
                        public c_2<? extends String> call(Throwable throwable) {
                            return c_2.z("market://details?id=" + appId + paramsCopy);
                        }
                    });
        } else {
            return c_2.z("market://details?id=" + appId + sub);
        }
    }

    public static void openMarket(final Context context, final String appId) {
        openMarketWithParams(context, appId, null);
    }

    public static void openMarketWithParams(final Context context, final String appId, Map<String, String> params) {
        resolveMarketUrl(context, appId, params)
                .I(cv.a_2.a())
                .b0(Schedulers.c())
                .Z(new i_2<String>() {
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
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // Any failure to start the activity, including no app handling the
                            // URL, ends here.
                            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
