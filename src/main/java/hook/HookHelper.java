/*
 * Static helpers that take a hook, a context and a domain, plus an untyped cookie list for
 * syncing. They are annotated for worker threads in any process.
 */
package hook;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

import java.util.List;

public final class HookHelper {

  @WorkerThread
  @AnyProcess
  public static void syncCookies(Hook hook, Context context, @Nullable List cookies, String domain) {

  }


  @WorkerThread
  @AnyProcess
  public static void clearCookies(Hook hook, Context context, String domain) {

  }
}
