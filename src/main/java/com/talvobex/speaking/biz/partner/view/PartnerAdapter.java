/*
 * Lists speaking partners as selectable cards and attaches a panel of audio speed options under
 * the selected card, playing that partner's sample at the chosen speed. The constructor
 * pre-selects the partner and speed that match the user's saved setting. Clicking a card moves the
 * selection and rebinds the old and new rows; binding the selected row moves the single shared
 * speed container into that card and starts playback at the current speed. getSelectedPartner and
 * getSelectedSpeed read back the choices, and stopAudio releases the one media player.
 */
package com.talvobex.speaking.biz.partner.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talvobex.speaking.biz.partner.PartnerActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import com.talvobex.speaking.databinding.ItemPartnerInfoBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.tools.media.MediaPlayer;

import com.solvilix.listen.R;
import app.media2.MediaSource;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter
    extends BaseListAdapter<
    PartnerAdapter.PartnerViewHolder,
    BaseListAdapter.OnItemClickListener,
    PartnerAdapter.PartnerItem> {

  private final SpeedPanel speedPanel;
  private final PartnerActivity.Data data;
  /**
   * Stays -1 when no partner matches the saved setting; getSelectedPartner then returns null.
   */
  private int selectedIndex = -1;
  /**
   * Index of the saved speed level, or 0 when none matches; used as the fallback and as the speed
   * restored whenever a different partner is bound.
   */
  private int speedIndex = 0;
  private RequestManager requestManager;

  public PartnerAdapter(Context context, PartnerActivity.Data data) {
    super(context);
    speedPanel = new SpeedPanel(context);
    requestManager = Glide.with(context);
    this.data = data;
    PartnersApi.UserSetting setting = data.getUserSetting();
    List<PartnerItem> items = new ArrayList<>();
    List<PartnersApi.Partner> partners = data.getPartners().getObjects();
    for (int index = 0, size = partners.size(); index < size; index++) {
      PartnersApi.Partner partner = partners.get(index);
      items.add(new PartnerItem(partner));
      // The partner loop never breaks, so the last partner with a matching id wins, whereas the
      // speed loop below stops at the first match.
      if (TextUtils.equals(partner.getId(), setting.getPartnerId())) {
        selectedIndex = index;
      }
    }
    List<PartnersApi.AudioSpeedInfo> speedInfos = data.getAudioSpeedInfos().getObjects();
    for (int index = 0, size = speedInfos.size(); index < size; index++) {
      PartnersApi.AudioSpeedInfo info = speedInfos.get(index);
      if (setting.getAudioSpeedLevel() == info.getAudioSpeedLevel()) {
        speedIndex = index;
        break;
      }
    }
    setItems(items);
  }

  @Override
  public void onBindViewHolder(@NonNull PartnerViewHolder holder, int position) {
    holder.bindItem(this.getItem(position), position);
  }

  @Override
  protected PartnerViewHolder createViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    return new PartnerViewHolder(ItemPartnerInfoBinding.inflate(inflater, parent, false));
  }

  public void stopAudio() {
    speedPanel.release();
  }

  @Nullable
  public PartnersApi.AudioSpeedInfo getSelectedSpeed() {
    return speedPanel.getSelectedSpeed();
  }

  @Nullable
  public PartnersApi.Partner getSelectedPartner() {
    // Returns null both with no selection and with an index past the current item count.
    return selectedIndex >= 0 && selectedIndex < getItemCount()
        ? getItem(selectedIndex).partner
        : null;
  }

  public static class PartnerItem extends TypedItem {

    private final PartnersApi.Partner partner;

    public PartnerItem(PartnersApi.Partner partner) {
      super(0);
      this.partner = partner;
    }
  }

  public class PartnerViewHolder extends BaseListAdapter.BaseViewHolder<OnItemClickListener> {

    private final ItemPartnerInfoBinding binding;

    public PartnerViewHolder(ItemPartnerInfoBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    @SensorsDataInstrumented
    private void onItemClicked(int position, View view) {
      // Clicking the already selected card only records the click for analytics.
      if (position == selectedIndex) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      int previous = selectedIndex;
      selectedIndex = position;
      // The previous row is rebound to drop its highlight and speed panel, then the new row is
      // rebound to gain them.
      if (previous >= 0 && previous < getItemCount()) {
        PartnerAdapter.this.notifyItemChanged(previous);
      }
      PartnerAdapter.this.notifyItemChanged(selectedIndex);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindItem(PartnerItem partnerItem, int position) {
      // The listener captures the position from this bind, so a click reports the position the row
      // was last bound at.
      itemView.setOnClickListener(v -> onItemClicked(position, v));
      boolean selected = position == selectedIndex;
      binding.card.setBackgroundColor(selected ? 0xFFD4F2EC : 0xFFEEEEEE);
      GlideHelper.with(requestManager)
          .load(partnerItem.partner.getImageUrlV2())
          .into(binding.avatar)
          .start();
      binding.name.setText(partnerItem.partner.getName());
      binding.description.setText(partnerItem.partner.getDescription());
      binding.accent.setText(partnerItem.partner.getAccent());
      // Every bind passes through the panel: unselected rows give the container back, and the
      // selected row takes it.
      speedPanel.bindSelection(this, inflater, selected, partnerItem.partner);
    }
  }

  /**
   * Owns one media player and one lazily built container of speed option views, shared by
   * whichever card is selected; selectedSpeed is the chosen option index and stays -1 until a
   * selected row is first bound.
   */
  public class SpeedPanel {

    private final MediaPlayer player;
    private LinearLayout container;
    private PartnersApi.Partner partner;
    private int selectedSpeed = -1;

    public SpeedPanel(Context context) {
      this.player = new MediaPlayer(context);
    }

    private LinearLayout createSpeedViews(ViewGroup parent, LayoutInflater inflater) {
      LinearLayout speedContainer = new LinearLayout(PartnerAdapter.this.context);
      speedContainer.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(
          0, PartnerAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.margin8), 0, 0);
      // The container is added to the card here; later binds move this same view between cards
      // instead of rebuilding it.
      parent.addView(speedContainer, params);
      for (PartnersApi.AudioSpeedInfo info : data.getAudioSpeedInfos().getObjects()) {
        TextView textView =
            (TextView)
                inflater.inflate(R.layout.item_partner_speed_info, speedContainer, false);
        textView.setText(info.getLabel());
        speedContainer.addView(textView);
      }
      return speedContainer;
    }

    @SensorsDataInstrumented
    private void onOptionClicked(PartnerViewHolder viewHolder, View view) {
      // Marks only the clicked option as selected, records its index and plays the sample at that
      // speed.
      for (int index = 0; index < container.getChildCount(); index++) {
        View childAt = container.getChildAt(index);
        boolean matchesView = childAt == view;
        childAt.setSelected(childAt == view);
        if (matchesView) {
          selectedSpeed = index;
          selectSpeed(childAt, index, viewHolder);
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void playAudio(PartnersApi.Partner partner, PartnersApi.AudioSpeedInfo info) {
      // Pauses the current audio, then loads the partner's video URL as the source at the option's
      // speed.
      player.pause();
      MediaSource source =
          new MediaSource.MediaSourceBuilder().addUrl(partner.getVideoUrl()).build();
      player.setSpeed(info.getAudioSpeed());
      player.setItem(source);
    }

    private void selectSpeed(View view, int index, PartnerViewHolder viewHolder) {
      PartnersApi.AudioSpeedInfo info = data.getAudioSpeedInfos().getObjects().get(index);
      view.setSelected(true);
      playAudio(partner, info);
    }

    public PartnersApi.AudioSpeedInfo getSelectedSpeed() {
      // Falls back to the saved speed index when no valid option is chosen; with selectedSpeed at
      // -1 and three options, the option at speedIndex is returned.
      int actualSpeed = selectedSpeed >= 0 && selectedSpeed < data.getAudioSpeedInfos().getObjects().size()
          ? selectedSpeed
          : speedIndex;
      return data.getAudioSpeedInfos().getObjects().get(actualSpeed);
    }

    public void release() {
      player.release();
    }

    public void bindSelection(
        PartnerViewHolder viewHolder,
        LayoutInflater layoutInflater,
        boolean selected,
        PartnersApi.Partner partner) {
      ViewGroup cardView = (ViewGroup) viewHolder.itemView;
      if (!selected) {
        // The container is detached only if it sits in this card, so recycling an unselected row
        // does not pull it out of the selected one.
        if (container != null && cardView == container.getParent()) {
          cardView.removeView(container);
        }
        return;
      }
      // Compared by reference: binding a different partner object resets the speed to the saved
      // one, while rebinding the same partner keeps the user's choice.
      if (this.partner != partner) {
        selectedSpeed = speedIndex;
      }
      this.partner = partner;
      if (container != null) {
        // A view can have only one parent, so the container is removed from its old card before
        // being added to this one.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
          parent.removeView(container);
        }
        cardView.addView(container);
      } else {
        container = createSpeedViews(cardView, layoutInflater);
      }
      // Rewires each option to this holder and re-marks the chosen one; selecting it here restarts
      // playback on every bind of the selected row.
      for (int index = 0; index < container.getChildCount(); index++) {
        View childAt = container.getChildAt(index);
        childAt.setOnClickListener(view -> onOptionClicked(viewHolder, view));
        childAt.setSelected(selectedSpeed == index);
        if (selectedSpeed == index) {
          selectSpeed(childAt, index, viewHolder);
        }
      }
    }
  }
}
