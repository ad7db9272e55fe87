/*
 * Gets a private SharedPreferences file by name. The builder keeps the application context, so
 * keeping a builder doesn't keep an activity.
 */
package kb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字取 SharedPreferences: new Prefs.Builder(context).name("x").build()
 */
public class Prefs {

    public static class Builder {

        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Call name first; each build with the same name returns the same preferences.
         */
        public SharedPreferences build() {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
