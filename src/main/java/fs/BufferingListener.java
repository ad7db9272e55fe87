package fs;

/**
 * 播放器的缓冲状态
 */
public interface BufferingListener {

    /**
     * @param buffering true 开始缓冲, false 缓冲结束
     */
    void onBuffering(boolean buffering);

    /**
     * 播放出错, 缓冲不再继续
     */
    void onError();
}
