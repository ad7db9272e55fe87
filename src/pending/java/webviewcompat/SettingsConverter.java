/*
 * Turns a platform WebSettings into a WebSettingsAdapter in three steps. The held converter
 * converts the settings, BoundaryProxies.cast gives the result the WebSettingsBoundaryInterface
 * type, and the adapter wraps that.
 */
package webviewcompat;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import boundary.BoundaryProxies;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class SettingsConverter {

    private final WebkitToCompatConverterBoundaryInterface converter;

    public SettingsConverter(WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    @NonNull
    public WebSettingsAdapter toCompat(WebSettings settings) {
        return new WebSettingsAdapter(
                BoundaryProxies.cast(WebSettingsBoundaryInterface.class,
                        converter.convertSettings(settings)));
    }
}
