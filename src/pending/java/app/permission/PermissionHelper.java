/*
 * Opens a system permission settings page and shows the permission-failed toast whenever no page
 * can be opened.
 */
package app.permission;

import android.content.Context;

import com.solvilix.listen.R;

import app.util2.PermissionPageOpener;
import app.util2.RomChecker;
import app.util2.ToastUtils;

public class PermissionHelper {

    public static void openPermissionPage(Context context) {
        // Any exception from the default page opener is caught and turned into the toast.
        try {
            PermissionPageOpener.openDefaultPage(context);
        } catch (Exception e) {
            ToastUtils.show(context, R.string.listen_permission_failed_tip);
        }
    }

    public static void openPermissionPageForBrand(Context context) {
        try {
            // Checks run in this fixed order and the first match wins, so if two checks are true
            // only the earlier page opens.
            if (RomChecker.isFirstVendorRom()) {
                PermissionPageOpener.openFirstVendorPage(context);
            }
            else if (RomChecker.isSecondVendorRom()) {
                PermissionPageOpener.openSecondVendorPage(context);
            }
            else if (RomChecker.isThirdVendorRom()) {
                PermissionPageOpener.openThirdVendorPage(context);
            }
            else if (RomChecker.isFourthVendorRom()) {
                PermissionPageOpener.openFourthVendorPage(context);
            }
            else if (RomChecker.isFifthVendorRom()) {
                PermissionPageOpener.openFifthVendorPage(context);
            }
            else if (RomChecker.isSixthVendorRom()) {
                PermissionPageOpener.openSixthVendorPage(context);
            }
            else {
                // A ROM matching none of the checks gets the same toast as a failed launch.
                ToastUtils.show(context, R.string.listen_permission_failed_tip);
            }

        } catch (Exception e) {
            ToastUtils.show(context, R.string.listen_permission_failed_tip);
        }
    }
}
