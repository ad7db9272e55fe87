package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.app.sdk.about.AboutSolvilixActivity;

import settingitem.BaseSettingItem;

/**
 * Settings row that opens AboutSolvilixActivity when tapped, using the constructor's context to
 * start it.
 */
public class AboutAppItem extends BaseSettingItem {
	
	public AboutAppItem(@NonNull Context context) {
		super(context);
		setTitle(new Title("关于海星"));
		setOnClick(new OnClick() {
			@Override
			public void onClick() {	
				context.startActivity(new Intent(context, AboutSolvilixActivity.class));
			}
		});
	}

}
