/*
 * Receives login authorization events for a LoginUiConfig: attach, coded events with a message,
 * and failures with an error message.
 */
package login.config;

/**
 * 授权事件回调接口
 */
public interface AuthCallback<R extends LoginUiConfig> {

    void onAttach(R loginUiConfig);

    void onEvent(R loginUiConfig, int eventCode, String msg);

    void onFailed(R loginUiConfig, String errMsg);
}
