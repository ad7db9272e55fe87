/* Stand-in for the MSA device-identifier (OAID) SDK's MdidSdkHelper: the members this app calls;
   there is no identifier service here, so every device answers "not supported". */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's result code for a device that offers no identifier service. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Nothing verifies certificates here; any non-empty one is taken. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    /** The listener is never called, as no identifiers will come. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
