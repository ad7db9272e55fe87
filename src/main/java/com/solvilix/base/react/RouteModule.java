/*
 * Gives JavaScript two navigation calls: route opens a URL and routeRN starts a React screen. URLs
 * matching one of three tracking patterns are first resolved to their redirect target
 * asynchronously, with a progress dialog shown until the result or error arrives. The target is
 * then opened through ExternalLinkUtils, while other URLs are opened directly. routeRN converts
 * the props recursively into a Bundle, nesting maps as Bundles and arrays as Object arrays.
 */
package com.solvilix.base.react;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import track.TrackLinkResolver;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.SolvilixReactActivity;
import com.solvilix.biz.common.cview.ProgressDialog;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.track.TrackHelper;
import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class RouteModule extends BaseModule {

    /**
     * These patterns are used with find(), so they match anywhere in the URL, not only at its
     * start.
     */
    private static final String TRACK_URL = "(http|https)://www.vocab.example/track/";
    private final Pattern PATTERN_TRACK_URL = Pattern.compile(TRACK_URL);

    private static final String TRACK_URL_2 = "(http|https)://h10.vocab.example/s/track";
    private final Pattern PATTERN_TRACK_URL_2 = Pattern.compile(TRACK_URL_2);

    private static final String TRACK_URL_3 = "(http|https)://s.vocab.example";
    private final Pattern PATTERN_TRACK_URL_3 = Pattern.compile(TRACK_URL_3);

    /**
     * Created lazily against the activity that is current at show time. It is set back to null on
     * dismiss, so the next show builds a new one.
     */
    private ProgressDialog mProgressDialog;
    private TrackHelper mTrackHelper;
    /**
     * Holds every redirect subscription so onDestroy can cancel results that arrive after
     * teardown.
     */
    private SubscriptionList mSubscriptionList = new SubscriptionList();

    public RouteModule(ModuleContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void route(String url) {
        // Blank input, including null, is ignored.
        if (StringUtils.isBlank(url)) {
            return;
        }

        // The checks run in order, and all three branches hand the URL to the same resolver.
        if (PATTERN_TRACK_URL.matcher(url).find()) {
            dynamicAnalyseTrackUrl(url);
        } else if (PATTERN_TRACK_URL_2.matcher(url).find()) {
            dynamicAnalyseTrackUrl(url);
        } else if (PATTERN_TRACK_URL_3.matcher(url).find()) {
            dynamicAnalyseTrackUrl(url);
        } else {
            // One exact URL also fires a tracking call, then opens like any other link.
            if (TextUtils.equals("https://www.vocab.example/bdc/videoword", url)) {
                fetchTrackHelper().track();
            }
            ExternalLinkUtils.open((BizActivity) getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void routeRN(String moduleName, ReadableMap props){
        // Returns silently when there is no activity, since both the intent and startActivity need
        // one.
        if (getCurrentActivity() == null){
            return;
        }
        Bundle bundle = convertReadableToBundle(props);
        getCurrentActivity().startActivity(SolvilixReactActivity.createIntent(getCurrentActivity(),
                moduleName, bundle));
    }

    /**
     * Shows the dialog first, then resolves the redirect on the IO scheduler and delivers the
     * result on the main thread. The handler dismisses the dialog on both success and failure.
     */
    private void dynamicAnalyseTrackUrl(String trackUrl) {
        showProgressDialog();

        SBRespHandler<String> handler = new SBRespHandler<String>() {
            @Override
            public void onSuccess(String url) {
                openRoute(url);
            }

            @Override
            public void onFailure(RespException error) {
                dismissProgressDialog();
                // ErrorUtils handles the common errors; only an error it does not handle is shown
                // as a toast.
                if (!ErrorUtils.handleCommonError(error)) {
                    showToast(error.getMessage());
                }
            }

            private void openRoute(String url) {
                dismissProgressDialog();
                ExternalLinkUtils.open((BizActivity) getCurrentActivity(), url);
            }
        };

        TrackLinkResolver trackApi = TrackLinkResolver.getInstance(getCurrentActivity());
        mSubscriptionList.add(
                trackApi.resolveRedirect(trackUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(handler));
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending callbacks from touching the dialog or opening a link once the
        // module is destroyed.
        mSubscriptionList.unsubscribe();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void showProgressDialog() {
        showProgressDialog(null);
    }

    private void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getCurrentActivity());
        }
        mProgressDialog.show(msg);
    }

    private void showToast(String msg) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronized lazy creation, so later calls share one TrackHelper bound to the application
     * context.
     */
    private synchronized TrackHelper fetchTrackHelper() {
        if (mTrackHelper == null) {
            mTrackHelper = new TrackHelper(getReactApplicationContext());
        }
        return mTrackHelper;
    }

    private static Bundle convertReadableToBundle(ReadableMap readableMap) {
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);

            switch (readableType) {
                case Null:
                    // A null entry is stored as a null Serializable, so the key still exists in
                    // the Bundle.
                    bundle.putSerializable(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Numbers in maps are always stored as doubles. Only array elements are
                    // narrowed to Long.
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    Bundle child = convertReadableToBundle(readableMap.getMap(key));
                    bundle.putBundle(key, child);
                    break;
                case Array:
                    Object[] array = convertReadableToArrayList(readableMap.getArray(key));
                    // The array is stored as an Object[] through putSerializable.
                    bundle.putSerializable(key, array);
                    break;
                default:
                    break;
            }
        }

        return bundle;
    }

    /**
     * Fills a raw ArrayList and returns it as an Object[]. Elements are Boolean, Long or Double,
     * String, Bundle, nested Object[] or null.
     */
    private static Object[] convertReadableToArrayList(ReadableArray readableArray) {
        ArrayList array = new ArrayList();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            switch (readableType) {
                case Null:
                    array.add(null);
                    break;
                case Boolean:
                    array.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    Double number = readableArray.getDouble(i);
                    // Whole finite values become Long, so 4.0 becomes 4, while 4.5 and NaN stay
                    // Double.
                    if (number == Math.floor(number) && !Double.isInfinite(number)) {
                        array.add(number.longValue());
                    } else {
                        array.add(number);
                    }
                    break;
                case String:
                    array.add(readableArray.getString(i));
                    break;
                case Map:
                    array.add(convertReadableToBundle(readableArray.getMap(i)));
                    break;
                case Array:
                    array.add(convertReadableToArrayList(readableArray.getArray(i)));
                    break;
                default:
                    break;
            }
        }

        return array.toArray();
    }

    @Override
    public String getName() {
        return "RouteModule";
    }
}
