/*
 * Controls a web view's text selection and context menu, including link menus, selected text and a
 * MenuItemFilter accepting or rejecting each item string.
 */
package webview.api;

import android.view.ActionMode;

public interface WebViewContextMenu {

  void dismissMenu();

  void clearSelection();

  void showLinkMenu(String target);

  void setMenuFilter(MenuItemFilter filter);

  void showMenu();

  void setSelectedText(String text);

  ActionMode startSelectionMode(ActionMode mode);

  interface MenuItemFilter {

    boolean accept(String item);
  }
}
