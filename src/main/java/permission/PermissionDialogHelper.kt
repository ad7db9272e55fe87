/*
 * Shows a message dialog before a permission request and runs one of two callbacks depending on
 * the button pressed.
 */
package permission

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 申请系统权限前的说明对话框: 确定后由调用方发起申请, 取消则走拒绝的处理
 */
object PermissionDialogHelper {

    @JvmStatic
    fun showPermissionDialog(
        context: Context,
        message: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Back or a tap outside can't close the dialog, so it ends only through a button, and each
        // button runs exactly one callback.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .setNegativeButton("取消") { _, _ -> onCancel() }
            .show()
    }
}
