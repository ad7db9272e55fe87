/*
 * Read-only menu entry whose getters all read straight from the Builder that created it. Callers
 * construct a Builder with label, description, action text and footer, optionally set icon and
 * layout resources, then call build. The package-private constructor leaves build as the only way
 * to get an item from outside the package.
 */
package app.menu;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class MenuItem2 {

    /**
     * Holds the builder itself rather than copies of its values, so a setIconRes or setLayoutRes
     * call made after build changes what this item returns.
     */
    private Builder builder;

    MenuItem2(@NonNull Builder builder) {
        this.builder = builder;
    }

    public int getIconRes() {
        return builder.iconRes;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getFooter() {
        return builder.footer;
    }

    public String getActionText() {
        return builder.actionText;
    }

    public int getLayoutRes() {
        return builder.layoutRes;
    }

    public String getLabel() {
        return builder.label;
    }

    public String getDescription() {
        return builder.description;
    }

    public static class Builder {

        /**
         * Left at 0 when setIconRes is never called.
         */
        @DrawableRes
        private int iconRes;

        private final String label;

        private final String description;

        private String title;

        private final String actionText;

        private final String footer;

        /**
         * Left at 0 unless setLayoutRes is called.
         */
        @LayoutRes
        private int layoutRes;

        public Builder(String label, String description, String actionText, String footer) {
            this.label = label;
            this.description = description;
            this.actionText = actionText;
            this.footer = footer;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public MenuItem2 build() {
            return new MenuItem2(this);
        }
    }
}
