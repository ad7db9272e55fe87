package app.cdn;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * CDN 主机缓存管理，负责根据优先级返回最佳 host，并接收统计反馈动态调整优先级。
 * <p>
 * 建模：
 * 每个 group -> 一组有序的 host（第一项为 origin，后续为镜像）。
 * 每个 host 维护一个 priority（越小越优先）。
 */
public class CdnHostCache {
    // 线程安全单例
    private static class InstanceHolder {
        /**
         * The holder class is loaded only on the first call to getInstance, so the JVM creates the
         * instance once without explicit locking.
         */
        private static final CdnHostCache INSTANCE = new CdnHostCache();
    }
    public static CdnHostCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class CdnHost {
        private String host;
        private int priority;

        public CdnHost(String host, int priority) {
            this.host = host;
            this.priority = priority;
        }
        public String getHost() {
            return host;
        }
        // 增加优先级值（降低评分）
        public void boostPriority() {
            // Once the value reaches 1000 it stops growing, so an unreachable host cannot grow
            // without bound. A mirror starting at 3 passes 1000 after 125 boosts.
            if (this.priority < 1000) {
                this.priority += 8;
            }
        }
        // 优先级值加一（降低评分）
        public void penalize() {
            // A penalty adds 1, so it takes several ordinary failures to push a host behind the
            // next mirror. Mirrors start 1 apart, at 3, 4, 5 and so on.
            this.priority++;
        }
        // 重置优先级
        public void reset() {
            this.priority = 0;
        }
    }

    // group -> ordered hosts（第一个为 origin）
    private volatile Map<String, List<CdnHost>> hosts = new HashMap<>();

    private CdnHostCache() {
        // 私有构造函数
    }

    // 根据 host 或 group 查找 group 名称（返回 null 如果没有）
    @Nullable
    private String findHostKey(String hostOrGroup) {
        // The lookup accepts either a group name or any host inside a group. Both resolve to the
        // same group key.
        if (hosts.size() <= 0) {
            return null;
        } else if (hosts.containsKey(hostOrGroup)) {
            return hostOrGroup;
        }

        for (Map.Entry<String, List<CdnHost>> entry : hosts.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }

            for (int i = 0; i < entry.getValue().size(); i++) {
                if (entry.getValue().get(i).host.equals(hostOrGroup)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * 获取所有 host 的优先级
     */
    public Map<String, Integer> getHostPriorities() {
        Map<String, Integer> hostPriorities = new HashMap<>();
        if (hosts == null || hosts.size() <= 0) {
            return hostPriorities;
        }
        for (String key : hosts.keySet()) {
            List<CdnHost> cdnHostList = hosts.get(key);
            if (cdnHostList == null || cdnHostList.size() <= 0) {
                continue;
            }
            for (CdnHost cdnHostItem : cdnHostList) {
                hostPriorities.put(cdnHostItem.host, cdnHostItem.priority);
            }
        }
        return hostPriorities;
    }

    /**
     * 获取对于 hostOrGroup 应当使用的最佳 host（按 priority 最小者）。
     * 如果当前 cache 中没有对应 group，返回一个新的 CdnHost(原 host, priority=0)。
     */
    public CdnHost getBestHost(String hostOrGroup) {
        String key = findHostKey(hostOrGroup);
        List<CdnHost> list = hosts.get(key);
        // A group holding only its origin has no alternative. A new throwaway CdnHost is returned,
        // so penalize or reset on it never changes the cache.
        if (list == null || list.size() == 0 || list.size() == 1) {
            // no group or no alternatives: return origin as-is
            return new CdnHost(hostOrGroup, 0);
        }

        // 从所有 hosts 中选出优先级最小者（可能包含 origin 和镜像）
        CdnHost best = list.get(0);
        // The comparison is strict, so on equal priority the earlier host wins. The origin
        // therefore wins ties, and list order breaks ties among mirrors.
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).priority < best.priority) {
                best = list.get(i);
            }
        }
        return best;
    }

    /**
     * Load cdn hosts and cache them.
     */
    public void loadHosts(Context context) {
        CdnHostFetcher.getInstance(context)
                .fetchCdnHosts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Map<String, List<String>>>() {
                    @Override
                    public void onNext(Map<String, List<String>> data) {
                        // The whole map is replaced on each successful fetch, which resets every
                        // learned priority. The update runs on a background scheduler and builds a
                        // new map that is published to readers in a single assignment.
                        Map<String, List<CdnHost>> newHosts = new HashMap<>();
                        for (Map.Entry<String, List<String>> entry : data.entrySet()) {
                            if (entry.getValue() == null || entry.getValue().size() == 0) {
                                // 如果 group 下没有 host，跳过
                                continue;
                            }

                            List<CdnHost> list = new ArrayList<>();
                            // The group key itself becomes the origin with priority 0. Mirrors get
                            // 3+i, so the first mirror starts at 3, the second at 4, and so on.
                            // The origin stays preferred until penalized at least 3 times.
                            list.add(new CdnHost(entry.getKey(), 0));
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                list.add(new CdnHost(entry.getValue().get(i), 3 + i));
                            }
                            newHosts.put(entry.getKey(), list);
                        }
                        hosts = newHosts;
                    }

                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the fetch fails, the previous cache contents stay in place.
                        e.printStackTrace();
                    }
                });
    }

    public boolean hasHost(String host) {
        return findHostKey(host) != null;
    }
}
