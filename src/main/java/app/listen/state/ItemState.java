/*
 * Mutable per-item flags tied to a fixed index, starting unlocked, visible and unchanged.
 */
package app.listen.state;

public class ItemState {
  public boolean locked = false;
  public boolean visible = true;
  public boolean changed = false;
  public int index;

  public ItemState(int i) {
    index = i;
  }

}
