/*
 * Keeps the server-side X5 switch in CacheHelper and refreshes it from X5RemoteController. The
 * request runs on the io scheduler and delivers on the main thread; only a successful response
 * overwrites the stored value, so before the first success or after a failure the last stored
 * value, or true, is used.
 */
package x5;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.common.web.x5.api.IX5RemoteControllerApi;
import com.solvilix.listen.common.web.x5.api.X5RemoteController;
import com.trello.rxlifecycle.ActivityEvent;

import cache.CacheHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * X5远程开关，默认开启
 */
public class X5RemoteSwitch {
  /**
   * 设置X5远程开关（远程拉取的服务端X5开关）
   */
  public static void setX5RemoteEnabled(Context context, boolean flag) {
    CacheHelper.putBoolean(context, "key_x5_remote_switch", flag);
  }

  /**
   * 判断远程服务端配置的X5开关
   */
  public static boolean isX5RemoteEnabled(Context context) {
    return CacheHelper.getBoolean(context, "key_x5_remote_switch", true);
  }

  /**
   * 拉取远程服务端配置的X5开关
   */
  public static void fetchX5RemoteConfig(final Context context) {
    Observable<IX5RemoteControllerApi.Data> ob = X5RemoteController.getInstance(context).fetchRemoteController()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
    // For a BizActivity the subscription ends on DESTROY, so a response arriving later is not
    // applied; other contexts keep the request alive until it completes.
    if (context instanceof BizActivity) {
      ob = ob.compose(((BizActivity) context).<IX5RemoteControllerApi.Data>bindUntilEvent(ActivityEvent.DESTROY));
    }
    ob.subscribe(SBRespController.create(context, new SBRespHandler<IX5RemoteControllerApi.Data>() {
      @Override public void onSuccess(IX5RemoteControllerApi.Data result) {
        super.onSuccess(result);
        setX5RemoteEnabled(context, result.x5Enable);
      }
      @Override public void onFailure(Throwable error) {
        super.onFailure(error);
      }
    }));
  }
}
