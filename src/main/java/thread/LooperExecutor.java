/*
 * Serial executor running on its own HandlerThread, which it starts itself. Tasks are queued, and
 * each is posted to the handler only after the previous one finishes. Tasks submitted before the
 * looper is ready wait until onLooperPrepared. Throwables from tasks are swallowed.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class LooperExecutor extends HandlerThread implements Executor {

  private Handler handler = null;
  private final Queue<Runnable> queue;

  private boolean idle;

  public LooperExecutor(String name) {
    super(name);
    idle = true;
    queue = new ArrayDeque<>();
    start();
  }

  private synchronized void runNext() {
    try {
      // remove throws on an empty queue, which marks the executor idle so the next execute posts
      // at once.
      handler.post(queue.remove());
      idle = false;
    } catch (NoSuchElementException ignore) {
      idle = true;
    }
  }

  /**
   * The queue is also empty while the last task runs, because it was removed when posted; true
   * here means nothing is waiting.
   */
  public synchronized boolean executeIfIdle(@NonNull Runnable task) {
    if (queue.isEmpty()) {
      execute(task);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public synchronized void execute(@NonNull final Runnable task) {
    queue.offer(new Runnable() {
      @Override
      public void run() {
        try {
          task.run();
        } catch (Throwable ignore) {
        }
        runNext();
      }
    });

    if (handler != null && idle) {
      runNext();
    }
  }

  @Override
  protected synchronized void onLooperPrepared() {
    handler = new Handler();
    runNext();
  }
}
