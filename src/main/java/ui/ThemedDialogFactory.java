/*
 * Creates AlertDialog builders themed for day or night, with the mode checked on every call.
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.common.utils.DayNightModeUtils;

import com.solvilix.R;

public class ThemedDialogFactory {

    public static AlertDialog.Builder createBuilder(Context context) {
        int theme = DayNightModeUtils.shouldUseNightMode() ? R.style.SolvilixBase_Dialog_Night
                : R.style.SolvilixBase_Dialog_Day;
        return new AlertDialog.Builder(context, theme);
    }
}
