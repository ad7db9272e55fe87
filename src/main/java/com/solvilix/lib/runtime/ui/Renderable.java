package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

/**
 * A screen that can start other screens and close itself.
 */
public interface Renderable {

    Context getContext();

    void startActivity(Intent intent);

    void close();
}
