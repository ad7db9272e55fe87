package statusbar;

import android.view.View;

/**
 * Chainable builder; every method returns a builder so calls can be strung together.
 */
public interface StatusBarBuilder {

    StatusBarBuilder fitView(View view);

    /**
     * Change the color of the StatusBar
     */
    StatusBarBuilder setColor(int color);

    StatusBarBuilder setTransparent();

    StatusBarBuilder apply();
}
