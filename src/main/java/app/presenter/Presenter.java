/*
 * Presenter lifecycle contract: start, attach a listener, then release.
 */
package app.presenter;

public interface Presenter {

  void start();

  void setListener(Listener listener);

  void release();

  interface Listener {
  }
}
