package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.app.sdk.about.AboutUsActivity;

import settingitem.BaseSettingItem;

public class AboutUsItem extends BaseSettingItem {

    /**
     * Settings row that opens AboutUsActivity when tapped; the click starts it from the context
     * passed to this constructor.
     */
    public AboutUsItem(@NonNull Context context) {
        super(context);
        setTitle(new BaseSettingItem.Title("关于我们"));
        setOnClick(new BaseSettingItem.OnClick() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, AboutUsActivity.class));
            }
        });
    }
}
