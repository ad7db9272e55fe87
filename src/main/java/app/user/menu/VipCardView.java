/*
 * A fragment card that shows the user's membership privilege. onRefresh fetches an AppPrivilege on
 * an IO thread and binds it on the main thread into the views found in createView. bindPrivilege
 * makes the card visible only when binding succeeds. The bound privilege is kept so that a click
 * on the card can open its url in a web page and record the tap.
 */
package app.user.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;

import app.track.TabTracker;

import rx.schedulers.Schedulers;

import ui.base.BaseFragment;

import com.solvilix.biz.app.sdk.home.user.api.ApiService;

import rx.android.schedulers.AndroidSchedulers;

import logging.Logger;

public class VipCardView extends BaseFragment implements View.OnClickListener {
	private final Activity activity;
	private final RequestManager glideRequests;
	private View rootView;
	private CardView containerBg;
	private ImageView bgLeft;
	private ImageView bgRight;
	private TextView descView;
	private TextView nameView;
	private ImageView badgeView;
	private AppPrivilege privilege;

	public VipCardView(Activity activity) {
		super();
		this.activity = activity;
		// Glide requests are tied to the activity passed in, not to this fragment.
		this.glideRequests = Glide.with(activity);
	}

	/**
	 * Any throw while binding is logged and the method returns early. Examples are a null
	 * privilege, or Color.parseColor on a null or malformed color string. The views may then be
	 * partly updated, the card keeps its current visibility, and the previously stored privilege
	 * stays in place for clicks.
	 */
	private void bindPrivilege(AppPrivilege privilege) {
		try {
			if (!TextUtils.isEmpty(privilege.leftCutImageUrl)) {
				GlideHelper.with(glideRequests).load(privilege.leftCutImageUrl).into(bgLeft)
						.start();
			}
			if (!TextUtils.isEmpty(privilege.rightCutImageUrl)) {
				GlideHelper.with(glideRequests).load(privilege.rightCutImageUrl).into(bgRight)
						.start();
			}
			if (!TextUtils.isEmpty(privilege.backgroundColor)) {
				containerBg.setCardBackgroundColor(Color.parseColor(privilege.backgroundColor));
			}
			// Only the two cut images and the background color are checked for emptiness. The
			// logo, description, name and their colors are used as given, so a missing color lands
			// in the catch below.
			GlideHelper.with(glideRequests).load(privilege.logo).into(badgeView).start();

			descView.setText(privilege.description);
			descView.setTextColor(Color.parseColor(privilege.descriptionColor));
			nameView.setText(privilege.name);
			nameView.setTextColor(Color.parseColor(privilege.nameColor));
		} catch (Throwable e) {
			Logger.error("UserFeature", e);
			return;
		}
		// Text is dimmed to 0.6 alpha in night mode and kept at full opacity otherwise.
		float alpha = DayNightModeUtils.shouldUseNightMode() ? 0.6f : 1f;
		descView.setAlpha(alpha);
		nameView.setAlpha(alpha);
		rootView.setVisibility(View.VISIBLE);
		// Stored only after a complete bind, so onClick never opens a url from a privilege that
		// failed to bind.
		this.privilege = privilege;
	}

	@NonNull
	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		View inflate = layoutInflater.inflate(R.layout.layout_user_vip, viewGroup, false);
		// Kept so that bindPrivilege can make the whole card visible once data is bound.
		rootView = inflate;
		containerBg = inflate.findViewById(R.id.container_bg_vip);
		bgLeft = inflate.findViewById(R.id.bg_left);
		bgRight = inflate.findViewById(R.id.bg_right);
		descView = inflate.findViewById(R.id.tv_vip_desc);
		nameView = inflate.findViewById(R.id.tv_vip_name);
		// Only the card background receives clicks, and this fragment is the listener.
		containerBg.setOnClickListener(this);
		badgeView = inflate.findViewById(R.id.iv_vip_badge);
		return inflate;
	}

	@Override
	protected void onRefresh() {
		// bindPrivilege touches views, hence observeOn the main thread. It runs only from
		// onSuccess, so a failed request binds nothing and the card keeps its state.
		addSubscription(ApiService.getInstance(activity)
				.fetchPrivilege()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SBRespHandler<AppPrivilege>() {
					@Override
					public void onSuccess(AppPrivilege vipInfo) {
						bindPrivilege(vipInfo);
					}
				}));

	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Does nothing beyond the analytics call until a privilege with a non-empty url has been
		// bound.
		if (privilege != null && !TextUtils.isEmpty(privilege.url)) {
			Intent intent = new WebIntentBuilder(activity)
					.setUrl(privilege.url)
					.setListener(DefaultWebViewListener.class)
					.build();
			activity.startActivity(intent);
			TabTracker.trackMineTabItemClick("单词会员", SolvilixUserAgent.get());
		}
		// Runs for every click, whether or not a page was opened.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
