package storage

import android.app.Activity
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.common.utils.StorageUtils

/**
 * 某个页面的录音、合成语音目录: 当前用户目录下以页面类名命名的子目录, 每次读取时按当前用户求值.
 */
class ActivityDirProvider(private val activity: Activity) : DirProvider {
    override fun getDirPath(): String =
        StorageUtils.getStoragePath(AccountHelper.getUserId(activity), 8, activity.javaClass.simpleName)
}
