/*
 * Settings row labelled 关于我们 that starts AboutUsActivity with the constructor's context when it is
 * tapped.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.app.sdk.about.AboutUsActivity;

import settingitem.SettingItem;

public class AboutUsItem extends SettingItem {

    public AboutUsItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("关于我们"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The listener captures the constructor's context, so the row keeps that context
                // for as long as the listener lives.
                context.startActivity(new Intent(context, AboutUsActivity.class));
            }
        });
    }
}
