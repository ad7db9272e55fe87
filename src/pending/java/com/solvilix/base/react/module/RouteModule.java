/*
 * Bridges navigation requests from JavaScript to native screens. route sends URLs that match the
 * track pattern through openTrack, which shows a loading dialog, resolves the URL to a path
 * through TrackApi and routes there. All other non-blank URLs go straight to RouteUtils. routeRN
 * turns a JS props map into a Bundle, recursing into nested maps and arrays, and starts a React
 * activity with it. emitTabChange pushes a TabChange event back to JavaScript.
 */
package com.solvilix.base.react.module;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.solvilix.api.track.TrackApi;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.SolvilixReactActivity;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.common.cview.LoadingDialog;
import com.solvilix.biz.common.utils.RouteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.a.b.a_2;
import rx.e.e;

public class RouteModule extends BaseModule {

    /**
     * Matched with find rather than matches, so a URL holding this prefix anywhere, over http or
     * https, counts as a track link.
     */
    private final Pattern trackUrlPattern = Pattern.compile("(http|https)://www.vocab.example/track/");

    /**
     * Created lazily by showLoadingMessage and set back to null on dismiss, so the next load
     * builds a fresh dialog for whichever activity is current then.
     */
    private LoadingDialog loadingDialog;

    public RouteModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RouteModule";
    }

    @ReactMethod
    public void route(String url) {
        // Null, empty and whitespace-only URLs are ignored.
        if (StringUtils.isBlank(url)) {
            return;
        }
        Matcher matcher = trackUrlPattern.matcher(url);
        if (matcher.find()) {
            openTrack(url);
        } else {
            RouteUtils.route((BizActivity) getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void routeRN(String name, ReadableMap props) {
        // Without a current activity there is nothing to start the intent from, so the request is
        // dropped.
        if (getCurrentActivity() == null) {
            return;
        }
        Bundle bundle = toBundle(props);
        getCurrentActivity().startActivity(
                SolvilixReactActivity.createIntent(
                        getCurrentActivity(),
                        name,
                        bundle));
    }

    private void openTrack(String url) {
        // The loading dialog is dismissed on both success and failure.
        showLoading();
        // The request is registered through addSubscription. When it ends, the handler routes to
        // the resolved path or reports the error.
        addSubscription(TrackApi.getInstance(getCurrentActivity()).resolveUrl(url)
                .b(e.d())
                .a(a_2.a())
                .b(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String path) {
                        dismissLoading();
                        RouteUtils.route((BizActivity) getCurrentActivity(), path);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissLoading();
                        // Errors that the common handler does not consume fall back to a short
                        // toast showing the error message.
                        if (!ErrorUtils.handleCommonError(error)) {
                            showToast(error.getMessage());
                        }
                    }
                }));
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading() {
        showLoadingMessage(null);
    }

    private void showLoadingMessage(String message) {
        // An existing dialog is reused, so repeated calls update one dialog instead of stacking
        // new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getCurrentActivity());
        }
        loadingDialog.show(message);
    }

    private void showToast(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Converts each entry according to its JS type. Unlike toArray, every number is stored as a
     * double, so 3 arrives as 3.0. Nested maps become nested Bundles.
     */
    private static Bundle toBundle(ReadableMap map) {
        Bundle result = new Bundle();
        ReadableMapKeySetIterator keyIterator = map.keySetIterator();
        while (keyIterator.hasNextKey()) {
            String key = keyIterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type) {
                case Null:
                    // A JS null keeps its key, mapped to null, rather than being dropped.
                    result.putSerializable(key, null);
                    break;
                case Boolean:
                    result.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    result.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    result.putString(key, map.getString(key));
                    break;
                case Map:
                    result.putBundle(key, toBundle(map.getMap(key)));
                    break;
                case Array:
                    // Arrays are stored as a serializable Object[] built by toArray.
                    result.putSerializable(key, toArray(map.getArray(key)));
                    break;
            }
        }
        return result;
    }

    /**
     * Mirrors toBundle element by element and returns the list as an Object[]. Nested arrays
     * become nested Object[] and maps become Bundles.
     */
    private static Object[] toArray(ReadableArray readableArray) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    // Whole finite numbers become Long, everything else stays Double
                    Double number = readableArray.getDouble(i);
                    // For 4.0, 4.0 % 1 is 0, so Long 4 is added. For 2.5, the remainder is 0.5, so
                    // it stays a Double.
                    if (number % 1 == 0 && !Double.isInfinite(number)) {
                        list.add(number.longValue());
                    } else {
                        list.add(number);
                    }
                    break;
                case String:
                    list.add(readableArray.getString(i));
                    break;
                case Map:
                    list.add(toBundle(readableArray.getMap(i)));
                    break;
                case Array:
                    list.add(toArray(readableArray.getArray(i)));
                    break;
            }
        }
        return list.toArray();
    }

    public static void emitTabChange(ReactContext reactContext, String name) {
        // Does nothing when there is no React context to send through.
        if (reactContext == null) {
            return;
        }
        // The tab name is the payload of a TabChange event on the device event emitter, where JS
        // listeners subscribe by that event name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("TabChange", name);
    }

}
