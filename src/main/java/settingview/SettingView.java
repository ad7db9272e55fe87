package settingview;

import android.view.View;

/**
 * One row of a settings screen.
 */
public interface SettingView {

    View getView();
}
