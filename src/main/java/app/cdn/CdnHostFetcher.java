/*
 * Turns the CDN endpoint's JSON reply into a map from each domain to its ordered list of mirror
 * hosts. CdnHostCache.loadHosts subscribes to the shared instance from getInstance to rebuild its
 * host groups.
 */
package app.cdn;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.cdn.CDNApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class CdnHostFetcher {
    private final CDNApi api;

    private static CdnHostFetcher instance;

    /**
     * The first call creates the instance, and later calls ignore their context argument.
     */
    public static synchronized CdnHostFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new CdnHostFetcher(SBClient.getInstanceV3(context).getClient().create(CDNApi.class));
        }
        return instance;
    }

    /**
     * A public constructor lets a caller pass its own api instead of using the shared instance.
     */
    public CdnHostFetcher(CDNApi api) {
        this.api = api;
    }

    /**
     * 获取每个域名对应的镜像 host 列表
     *
     * @return <domain, [mirror1...]>
     */
    public Observable<Map<String, List<String>>> fetchCdnHosts() {
        return api.fetchCDNHosts()
                .map(new Func1<JsonElement, Map<String, List<String>>>() {
                    @Override
                    public Map<String, List<String>> call(JsonElement data) {
                        // Each top-level value must be a JSON array of strings, so
                        // {"a.com":["m1.com","m2.com"]} maps a.com to [m1.com, m2.com]. Any other
                        // shape makes Gson's getAs calls throw inside map, and the Observable then
                        // reports an error. Mirror order is kept, and CdnHostCache uses it to give
                        // the mirrors priorities 3, 4, and so on.
                        Map<String, List<String>> result = new HashMap<>();
                        // iterate all keys in data
                        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                            String key = entry.getKey();
                            JsonArray mirrors = entry.getValue().getAsJsonArray();
                            List<String> mirrorList = new ArrayList<>();
                            for (JsonElement element : mirrors) {
                                mirrorList.add(element.getAsString());
                            }
                            result.put(key, mirrorList);
                        }
                        return result;
                    }
                });
    }
}
