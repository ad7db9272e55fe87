/*
 * A deprecated listener that adds a settings callback to MineCallback and, by default, routes cell
 * clicks through MineListenerUtils.
 */
package app.mine.ui;

@Deprecated
public interface MineActionListener extends MineCallback {

    /**
     * 点击了设置按钮
     */
    void onSettingsClicked();

    @Override
    default void onCellClicked(com.solvilix.biz.app.sdk.home.user.content.GridMineContent.GridMineCell item) {
        MineListenerUtils.notifyListener(this, item);
    }
}
