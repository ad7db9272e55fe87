/*
 * Shows one on/off switch for each notification setting and saves each switch change through
 * NotificationApi. onCreate inflates the layout, wires the voice reminder row and starts
 * fetchNotifications. renderNotificationViews adds one row per list item in list order, so child i
 * of settingContainer matches subscribeNotifications item i; restoreToggle relies on this. Each
 * switch carries a ToggleTag with its notification name. onCheckedChanged saves the new state
 * unless restoreToggle has set that tag's skip flag.
 */
package com.solvilix.listen.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.api.service.NotificationApi;
import com.solvilix.biz.common.model.SubscribeNotification;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseActivity
	implements CompoundButton.OnCheckedChangeListener {

	/**
	 * The status strings sent to updateNotificationSetting: a checked switch maps to onValue and
	 * an unchecked one to offValue.
	 */
	private final String onValue = "on";
	private final String offValue = "off";

	private LinearLayout settingContainer;

	/**
	 * Must hold the fetched items before renderNotificationViews runs, and its order must stay in
	 * step with the rows in settingContainer.
	 */
	List<SubscribeNotification> subscribeNotifications = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_setting);

		settingContainer = (LinearLayout) findViewById(R.id.notification_setting_container);
		findViewById(R.id.voice_reminder_container).setOnClickListener(new VoiceReminderClickListener(this));

		fetchNotifications();
	}

	@Override
	public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
		// Only the notification switches are handled here, and a switch whose tag is not a
		// ToggleTag is ignored.
		if(compoundButton.getId() == R.id.notification_disable) {
			String newValue = b ? onValue : offValue;

			if(compoundButton.getTag() instanceof ToggleTag) {
				final ToggleTag tag = (ToggleTag) compoundButton.getTag();
				// The tag is replaced rather than edited, so only the one change that follows
				// restoreToggle is skipped.
				if(tag.skipNextChange) {
					// 程序回设开关状态时避免保存设置
					compoundButton.setTag(new ToggleTag(tag.notificationName, false));
				} else {
					saveSetting(tag.notificationName, newValue);
				}
			}
		}
	}

	/**
	 * 获取通知设置【Data】 —— {@link SubscribeNotification}
	 */
	private void fetchNotifications() {
		showLoading();
		NotificationApi.getInstance(this)
		  .fetchSubscribeNotifications()
		  .b(rx.h.e_2.b())
		  .a(rx.a.b.a_2.a())
		  .a(a(com.a.a.a_2.DESTROY))
		  .b(new SubscribeNotificationsObserver(this));
	}

	/**
	 * 渲染通知设置【Layout】
	 */
	final void renderNotificationViews() {
		for(int i = 0; i < subscribeNotifications.size(); i++) {
			View itemNotification = getLayoutInflater().inflate(R.layout.item_setting_notification, null);

			TextView notificationName = (TextView) itemNotification.findViewById(R.id.notification);
			SwitchCompat notificationStatus = (SwitchCompat) itemNotification.findViewById(R.id.notification_disable);

			notificationName.setText(subscribeNotifications.get(i).eventName);

			// The tag is set and the checked state applied before the listener is attached, so
			// setting the first state never triggers a save.
			notificationStatus.setTag(new ToggleTag(subscribeNotifications.get(i).notificationName, false));

			// A switch is checked when its notification is not disabled. For example,
			// disabled=true gives an unchecked switch, and turning it on would then save onValue.
			if(subscribeNotifications.get(i).disabled){
				notificationStatus.setChecked(false);
			}else {
				notificationStatus.setChecked(true);
			}
			notificationStatus.setOnCheckedChangeListener(this);
			settingContainer.addView(itemNotification);
		}
	}

	/**
	 * Shows loading and then sends one notification's new status. The observer is given both the
	 * status and the name.
	 */
	private void saveSetting(String name, String status) {
		showLoading();
		NotificationApi.getInstance(this)
		  .updateNotificationSetting(name, status)
		  .b(rx.h.e_2.b())
		  .a(rx.a.b.a_2.a())
		  .a(a(com.a.a.a_2.DESTROY))
		  .b(new SaveSettingObserver(this, status, name));
	}

	/**
	 * Sets the switch for notificationName back to status without saving it. It finds the list
	 * index by name, takes the container child at that same index, marks its tag to skip the next
	 * change, then sets the checked state. Only the first item with a matching name is handled.
	 */
	final void restoreToggle(String notificationName, String status) {
		for(int i = 0; i < subscribeNotifications.size(); i++) {
			if(subscribeNotifications.get(i).notificationName.equals(notificationName)) {
				View view = settingContainer.getChildAt(i);
				SwitchCompat toggle = (SwitchCompat) view.findViewById(R.id.notification_disable);
				if(toggle != null) {
					toggle.setTag(new ToggleTag(notificationName, true));
					toggle.setChecked(status.equals(onValue));
				}
				break;
			}
		}
	}

	/**
	 * Holds the notification name for one switch, plus a one-use flag that tells onCheckedChanged
	 * not to save.
	 */
	private class ToggleTag {
		public String notificationName;
		public boolean skipNextChange;

		public ToggleTag(final String notificationName, final boolean skipNextChange) {
			this.notificationName = notificationName;
			this.skipNextChange = skipNextChange;
		}
	}
}
