package usedtime;

/**
 * A participant in used-time syncing, checked by each automatic sync.
 */
public interface SyncClient {
    // 用于日志打印
    String getName();

    // 返回 false 时会从同步列表中移除
    boolean isAlive();
}
