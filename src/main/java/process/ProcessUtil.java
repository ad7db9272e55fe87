/*
 * Reports whether the current process is the one whose name is the package name plus the
 * ":restart" suffix.
 */
package process;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.solvilix.kit.ProcessUtils;

/**
 * @Description 进程工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ProcessUtil {
  public static boolean isRestartProcess(Context context) {
    return TextUtils.equals(ProcessUtils.getProcessName(context), context.getPackageName() + ":restart");
  }
}
