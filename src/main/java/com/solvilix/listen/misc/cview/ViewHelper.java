/*
 * Keeps a root View and exposes its child lookup and Context to subclasses, with the child type
 * inferred at each call.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.view.View;

public class ViewHelper {

  protected final View view;

  public ViewHelper(View view) {
    this.view = view;
  }

  protected <T extends View> T findViewById(int id) {
    return view.findViewById(id);
  }

  public Context getContext() {
    return view.getContext();
  }
}
