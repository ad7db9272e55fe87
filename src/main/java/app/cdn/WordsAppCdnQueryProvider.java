/*
 * Matches a request's URL path exactly against four fixed vocab paths. For those paths it supplies
 * the single use_cdn=redirect parameter that CdnQueryInterceptor appends.
 */
package app.cdn;

import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * WordsApp CDN查询参数提供者
 * 为指定路径的请求添加CDN参数。
 */
public class WordsAppCdnQueryProvider implements CdnQueryProvider {
    
    private static final Set<String> CDN_PATHS = new HashSet<>(Arrays.asList(
        "/wordsapp/vocab/ext_examples",
        "/wordsapp/vocab/film_examples",
        "/wordsapp/vocab/vocab_examples",
        "/wordsapp/vocab/vocab_senses"
    ));
    
    private static final Map<String, String> DEFAULT_PARAMS;
    
    static {
        DEFAULT_PARAMS = new HashMap<>();
        DEFAULT_PARAMS.put("use_cdn", "redirect");
    }

    @Override
    public boolean shouldAddQuery(String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // The match is exact and case-sensitive and ignores the query string. A trailing
            // slash, as in "/wordsapp/vocab/vocab_senses/", returns false.
            boolean shouldAdd = CDN_PATHS.contains(path);
            if (shouldAdd) {
                Log.d("WordsAppCdnQueryProvider", "Should add CDN query for path: " + path);
            }
            return shouldAdd;
        } catch (Exception e) {
            Log.w("WordsAppCdnQueryProvider", "Failed to parse URL: " + url, e);
            return false;
        }
    }

    @Override
    public Map<String, String> getQueryParams() {
        // Returns a read-only view of the shared static map, so callers cannot change the
        // parameters used for later requests.
        return Collections.unmodifiableMap(DEFAULT_PARAMS);
    }
}
