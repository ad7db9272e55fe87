package flutter.assets;

import android.text.TextUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * flutter assets 的路径使用的是 flutter_assets:// 协议，需要转为 Flutter Engine 的 asset path
 * 例如：flutter_assets://vf_extract/meta_local.json -> vf_extract/meta_local.json
 */
public class FlutterAssetUtils {

    public static String resolveAssetPath(FlutterPlugin.FlutterAssets flutterAssets, String uri) {
        String assetPathPrefix = "flutter_assets://";
        // Cuts off the first 17 characters without checking the prefix, so call isFlutterAssetUri
        // first; a shorter uri throws.
        String subpath = uri.substring(assetPathPrefix.length());
        return flutterAssets.getAssetFilePathBySubpath(subpath);
    }

    public static boolean isFlutterAssetUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("flutter_assets://");
    }

}
