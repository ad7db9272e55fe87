/*
 * Callbacks a listener receives for a domain: a sync with a cookie list that may be null, a clear,
 * and a logout. Each callback is annotated to run on a worker thread in any process.
 */
package hook;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

import java.util.List;

public interface Hook {

  @WorkerThread
  @AnyProcess
  void onSync(Context context, @Nullable List<Cookie> cookies, String domain);

  @WorkerThread
  @AnyProcess
  void onClear(Context context, String domain);

  @WorkerThread
  @AnyProcess
  void onLogout(Context context, String domain);
}
