/*
 * Fetches the listening URL config on an IO thread, then on the main thread stores its two plan
 * URLs in StringStore and reports to the callback.
 */
package provider;

import android.content.Context;

import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.ListenUrlConfig;

import app.store.StringStore;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 向服务端取听力页面用到的网址 (全部计划页等), 存进 StringStore
 */
public class UrlProvider {

    public interface UrlCallback {
        void onStart();

        void onSuccess();

        void onError();

        /**
         * 成功或失败之后都会回调
         */
        void onFinish();
    }

    public static void request(Context context, final UrlCallback callback) {
        // onStart runs on the calling thread, before the request begins.
        callback.onStart();
        ListenService2.getInstance(context).getListenUrlConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ListenUrlConfig>() {
                    @Override
                    public void onNext(ListenUrlConfig config) {
                        // Both values are stored before onSuccess, so the callback can already
                        // read them from StringStore.
                        StringStore.putValue("url_all_plan_in_bundle", config.allPlansUrlInBundle);
                        StringStore.putValue("url_all_plan_in_course", config.allPlansUrlInCourse);
                        callback.onSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error reports onError and then onFinish, just as onCompleted gives
                        // onFinish on success; a stream that ends without a config reports only
                        // onFinish.
                        callback.onError();
                        callback.onFinish();
                    }
                });
    }
}
