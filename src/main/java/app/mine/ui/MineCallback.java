/*
 * A callback interface with one method, which receives a clicked GridMineContent cell.
 */
package app.mine.ui;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

public interface MineCallback {

    /**
     * 添加item点击的回调
     */
    void onCellClicked(GridMineContent.GridMineCell item);
}
