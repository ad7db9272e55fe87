/*
 * Settings row for network detection that opens NetworkDetectActivity with an explicit intent
 * built from the row's context when clicked.
 */
package app.listen.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import settingitem.SettingItem;
import com.solvilix.biz.app.sdk.apm.network.detect.NetworkDetectActivity;

/**
 * 网络检测 Item
 */
public class NetworkDetectItem extends SettingItem {

    public NetworkDetectItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("网络检测"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, NetworkDetectActivity.class));
            }
        });
    }
}
