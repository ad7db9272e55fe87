package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.app.sdk.about.AboutSolvilixActivity;

import settingitem.SettingItem;

/**
 * Settings row that opens AboutSolvilixActivity when tapped, using the constructor's context to
 * start it.
 */
public class AboutAppItem extends SettingItem {
	
	public AboutAppItem(@NonNull Context context) {
		super(context);
		setItemInfo(new ItemInfo("关于海星"));
		setClickListener(new ClickListener() {
			@Override
			public void onClick() {	
				context.startActivity(new Intent(context, AboutSolvilixActivity.class));
			}
		});
	}

}
