package track;

/**
 * 埋点入口: 以给出的构造类开始一次事件
 */
public class EventTracker {

    /**
     * 新的一次埋点事件, 由给出的构造类收集属性
     */
    public static AnalyticsBuilder get(Class<AnalyticsBuilder> type) {
        return new AnalyticsBuilder();
    }
}
