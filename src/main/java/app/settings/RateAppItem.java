package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import settingitem.SettingItem;

public class RateAppItem extends SettingItem {
    public RateAppItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("给个好评"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                try {
                    // The market scheme hands the request to whatever store app claims it, keyed
                    // by this app's own package name.
                    Uri uri = Uri.parse("market://details?id=" + RateAppItem.this.context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    RateAppItem.this.context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(RateAppItem.this.context, "抱歉！本地没有安装应用商店，无法评价", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
