/* Stand-in for the Jiguang JCore SDK's JCollectionAuth: the member this app calls; nothing is
   collected here, so the privacy switch changes nothing. */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
