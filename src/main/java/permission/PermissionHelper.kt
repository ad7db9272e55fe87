package permission

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/**
 * 申请权限前先说明用途: 用户点确定后才发起申请
 */
object PermissionHelper {

    fun requestWithRationale(context: Context, @StringRes descRes: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(descRes)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
