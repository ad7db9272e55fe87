/*
 * Base class for login screen settings: the constructor fills one portrait and one landscape
 * builder with agreement links from the MainActivity service, drawables and numeric values, and
 * keeps the listener and the application Context. Night mode is read once, so a later theme switch
 * shows only in a new instance. Subclasses provide createCustomView, which buildPortraitConfig
 * calls on every invocation; getLandscapeConfig uses its builder without one.
 */
package login.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.shanyan.Drawables;

import graphics.NightModeColorFilter;

import main.MainActivity;

import t4.c_2;

import router.Router;

public abstract class LoginUiConfig<L extends AuthCallback> {

    /**
     * Only the application Context is kept, so the instance holds no reference to a shorter-lived
     * Context such as an Activity.
     */
    private final Context appContext;
    @RestrictTo
    protected final L listener;
    @RestrictTo
    protected final c_2.b_2 portraitConfig;
    @RestrictTo
    protected final c_2.b_2 landscapeConfig;

    public LoginUiConfig(Context context, @NonNull L listener) {
        appContext = context.getApplicationContext();
        this.listener = listener;
        portraitConfig = buildConfig(context, true);
        landscapeConfig = buildConfig(context, false);
    }

    private static c_2.b_2 buildConfig(Context context, boolean portrait) {
        c_2.b_2 uiConfig = new c_2.b_2();
        // If Router returns no MainActivity service, the agreement URL call below throws a
        // NullPointerException and construction fails.
        MainActivity mainActivity = Router.getInstance().getService(MainActivity.class);
        boolean nightModeOn = DayNightModeUtils.shouldUseNightMode();

        uiConfig.R1("用户使用协议", mainActivity.getUserAgreementUrl(context));
        uiConfig.S1("隐私政策", mainActivity.getPrivacyPolicyUrl(context));
        // Many values are picked by flag: with portrait true, h2, j2, t2 and a2 receive 212, 284,
        // 322 and 372, and in landscape 66, 151, 245 and 194, while the drawables and 0xFF
        // literals switch on nightModeOn.
        uiConfig.T1(ContextCompat.getDrawable(context, nightModeOn ? Drawables.bg_3rd_night : Drawables.bg_3rd))
                .U1(true)
                .g2(loadAppIcon(context, nightModeOn))
                .f2(56)
                .i2(56)
                .h2(portrait ? 212 : 66)
                .j2(portrait ? 284 : 151)
                .k2(nightModeOn ? 0xFF707070 : 0xFF333333)
                .l2(24)
                .v2(12)
                .u2(nightModeOn ? 0xFF5D5D5D : 0xFF999999)
                .t2(portrait ? 322 : 245)
                .c2(nightModeOn ? 0xFF1C1C1C : 0xFFFFFFFF)
                .Z1(ContextCompat.getDrawable(context, Drawables.bg_3rd_login_btn))
                .e2(246)
                .d2(15)
                .Y1(42)
                .a2(portrait ? 372 : 194)
                // CheckBox
                .X1(ContextCompat.getDrawable(context, Drawables.icon_3rd_checkbox_checked))
                .w2(ContextCompat.getDrawable(context, Drawables.icon_3rd_checkbox_unchecked))
                .V1(0, 0, 0, 0)
                .x2(16, 8)
                .W1(16, 16)
                .Q1(
                        nightModeOn ? 0xFF5D5D5D : 0xFF999999,
                        nightModeOn ? 0xFF32574F : 0xFF28BEA0
                )
                .p2(false)
                .s2(12)
                .n2(20)
                .m2(0xFF28BEA0)
                .q2(0xFF28BEA0);

        // o2 is set after the chain: 430 in portrait, 0 in landscape.
        uiConfig.o2(portrait ? 430 : 0);
        return uiConfig;
    }

    /**
     * Any Throwable while loading the icon makes this return null, so g2 may receive null; the
     * filter is applied only in night mode and only to a non-null icon.
     */
    private static Drawable loadAppIcon(Context context, boolean isNightModeOn) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable drawable = context.getApplicationInfo().loadIcon(packageManager);
            // 夜间模式下为图标加颜色滤镜
            if (isNightModeOn && drawable != null) {
                drawable.setColorFilter(new NightModeColorFilter());
            }
            return drawable;
        } catch (Throwable error) {
            return null;
        }
    }

    @RestrictTo
    public Context getAppContext() {
        return appContext;
    }

    @RestrictTo
    public c_2 getLandscapeConfig() {
        return landscapeConfig.P1();
    }

    @RestrictTo
    public L getListener() {
        return listener;
    }

    @RestrictTo
    public c_2 buildPortraitConfig() {
        // Each call creates a new custom view from the application Context and hands it to the
        // same portrait builder before returning P1's result.
        portraitConfig.O1(createCustomView(appContext), false, false, null);
        return portraitConfig.P1();
    }

    protected abstract View createCustomView(Context context);

    /**
     * Defaults to true until setPrivacyChecked changes it.
     */
    private boolean privacyChecked = true;

    @RestrictTo
    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public void setPrivacyChecked(boolean privacyChecked) {
        this.privacyChecked = privacyChecked;
    }
}
