/* Stand-in for Meituan Walle's WalleChannelReader: the member this app calls; no APK here carries a
   Walle channel block, so there is no channel to read. */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the APK's signing block, or null when it has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
