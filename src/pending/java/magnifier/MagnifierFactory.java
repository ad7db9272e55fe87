/*
 * Picks a magnifier by platform level: a builder-configured one from API 29, the default platform
 * magnifier on API 28, otherwise a no-op.
 */
package magnifier;

import android.os.Build;
import android.view.View;

/**
 * Magnifier 工厂类
 */
public class MagnifierFactory {

    public static Magnifier2 create(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new BuilderMagnifier(view);
        } else if (Build.VERSION.SDK_INT == 28) {
            return new LegacyMagnifier(view);
        } else {
            return new NoopMagnifier(view);
        }
    }
}
