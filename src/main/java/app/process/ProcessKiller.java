/*
 * Kills the current process, using its own pid, or any given pid through
 * android.os.Process.killProcess.
 */
package app.process;

public class ProcessKiller {

  public static void killCurrentProcess() {
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public static void killProcess(int pid) {
    android.os.Process.killProcess(pid);
  }
}
