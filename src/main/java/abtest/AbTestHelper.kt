package abtest

import android.content.Context

/**
 * 段落精听的跟读按钮 (录音、我的录音与得分): 代码里没有为它命名的实验, 按钮照常显示
 */
object AbTestHelper {

    fun isAudioButtonsEnabled(context: Context): Boolean = true
}
