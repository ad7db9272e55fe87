/*
 * Shows a list of user bundles, each row with a cover image, title, description, a level and topic
 * count summary, and a join button. The holder keeps the bound UserBundle so that one click
 * handler can tell a row tap from a button tap and pass the bundle id to the BundleListener. The
 * button's selected state and label follow the bundle's inPlan flag, and a join is reported only
 * for a bundle not yet in the plan.
 */
package com.solvilix.listen.home.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.misc.image.ImageLoader;
import listen.list.BaseListAdapter;

public class UserBundleAdapter extends BaseListAdapter<
    UserBundleAdapter.BundleViewHolder,
    UserBundleAdapter.BundleListener,
    UserBundle> {

  /**
   * One loader per adapter, shared by all holders for the cover images.
   */
  private ImageLoader imageLoader;

  public UserBundleAdapter(Context context) {
    super(context);
    this.imageLoader = new ImageLoader(context);
  }

  @Override
  public void onBindViewHolder(@NonNull BundleViewHolder holder, int position) {
    holder.bind(getItem(position));
  }

  @Override
  protected BundleViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
      int viewType) {
    return new BundleViewHolder(inflater.inflate(R.layout.item_intensive_user_bundle, parent, false));
  }

  class BundleViewHolder extends BaseViewHolder<BundleListener> implements View.OnClickListener {

    private ImageView cover;
    private TextView title;
    private TextView description;
    private TextView summary;
    private TextView button;
    private UserBundle bundle;

    public BundleViewHolder(View itemView) {
      super(itemView);
      cover = findView(R.id.cover);
      title = findView(R.id.title);
      description = findView(R.id.desc);
      summary = findView(R.id.summary);
      button = findView(R.id.btn);
    }

    public void bind(UserBundle bundle) {
      // Stored before the null check so the click handler sees the bundle from the latest bind.
      this.bundle = bundle;
      if (bundle == null) {
        itemView.setVisibility(View.GONE);
        return;
      }
      itemView.setVisibility(View.VISIBLE);
      imageLoader.loadUrl(bundle.cover).intoView(cover);
      title.setText(bundle.title);
      description.setText(bundle.description);
      summary.setText(getItemContext()
          .getString(R.string.user_bundle_item_summary, bundle.level, bundle.topicCount));
      // The holder is the click listener for both the row and the button; onClick tells them apart
      // by comparing the clicked view.
      itemView.setOnClickListener(this);
      button.setOnClickListener(this);

      // The selected state lets the button's look show joined versus not joined, alongside the
      // matching label.
      if (bundle.inPlan) {
        button.setSelected(true);
        button.setText(R.string.home_intensive_course_state_has_join);
      } else {
        button.setSelected(false);
        button.setText(R.string.home_intensive_course_state_un_join);
      }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      // getAdapterPosition() is negative when the holder is not bound to a row, so such clicks,
      // and clicks outside the list range, are only tracked and then dropped.
      int position = getAdapterPosition();
      if (position < 0 || position >= getAdapterCount()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      UserBundleAdapter.BundleListener listener = getListener();
      if (listener == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      if (v == itemView) {
        listener.onBundleClick(bundle.id);
      } else if (v == button) {
        // Tapping the button of a bundle already in the plan does nothing; otherwise the position
        // is passed as well so the caller can refresh that row.
        if (!bundle.inPlan) {
          listener.onJoinClick(position, bundle.id);
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }

  public interface BundleListener extends OnItemClickListener {

    /**
     * 某个 bundle 被点击
     *
     * @param bundleId bundle id
     */
    void onBundleClick(String bundleId);

    /**
     * 加入按钮被点击
     *
     * @param position 列表中的位置
     * @param bindId bundle id
     */
    void onJoinClick(int position, String bindId);
  }
}
