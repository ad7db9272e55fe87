/*
 * Loads the store catalogue and lays it out as rows. loadStoreItems shows a loading indicator,
 * fetches items, passes them through two mapping steps and hands the list to a subscriber bound to
 * the activity's lifetime. renderItems turns type-0 items into two-per-row cards and type-1 items
 * into full-width banners; each card carries its StoreItem as a view tag, which onClick reads to
 * open the item URL and log the tap.
 */
package com.solvilix.biz.misc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.StoreApi;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.model.StoreItem;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.biz.log.EventLogger;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineStoreActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout itemContainer;
  IndicatorWrapper indicator;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_online_store);
    itemContainer = (LinearLayout) findViewById(R.id.container);

    indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    // Retry path: the indicator's failure callback calls loadStoreItems again, which shows the
    // indicator first.
    indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
      @Override public void onHandleFailure() {
        loadStoreItems();
      }
    });

    EventLogger.logEvent("OnlineStoreActivity", "shop", "");

    loadStoreItems();
  }

  final void loadStoreItems() {
    indicator.showIndicator();
    StoreApi.getInstance(this).fetchStoreItems()
        .map(new StoreItemsMapper(this))
        .map(new StoreItemsResolver(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<List<StoreItem>>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new StoreItemsSubscriber(this));
  }

  void renderItems(List<StoreItem> items) {
    View twoItem = null;
    // mode 0 means the next type-0 item starts a new two-slot row; mode 1 means the last row's
    // right slot is still free.
    int mode = 0;
    for (int i = 0; i < items.size(); i++) {
      StoreItem item = items.get(i);
      if (mode == 0 && item.itemType == 0) {
        twoItem = LayoutInflater.from(this).inflate(
            R.layout.biz_item_shop_item, null);
        itemContainer.addView(twoItem);
        ImageView imgLeft = (ImageView) twoItem.findViewById(R.id.img_left);
        TextView txtLeft = (TextView) twoItem.findViewById(R.id.text_left);

        ImageLoader.loadImage(this, imgLeft, item.imageUrl);
        txtLeft.setText(item.name);

        twoItem.findViewById(R.id.container_left).setTag(item);
        twoItem.findViewById(R.id.container_left).setOnClickListener(this);

        mode = 1;
      } else if (mode == 1 && item.itemType == 0 && twoItem != null) {
        ImageView imgRight = (ImageView) twoItem.findViewById(R.id.img_right);
        TextView txtRight = (TextView) twoItem.findViewById(R.id.text_right);

        ImageLoader.loadImage(this, imgRight, item.imageUrl);
        txtRight.setText(item.name);

        twoItem.findViewById(R.id.container_right).setTag(item);
        twoItem.findViewById(R.id.container_right).setOnClickListener(this);

        mode = 0;
      } else if (item.itemType == 1) {
        View promotionItem = LayoutInflater.from(this).inflate(
            R.layout.biz_item_shop_promotion, null);
        itemContainer.addView(promotionItem);
        ImageView imgPromotion = (ImageView) promotionItem.findViewById(R.id.img_promotion);
        ImageLoader.loadImage(this, imgPromotion, item.promotionImageUrl);
        promotionItem.setTag(item);
        promotionItem.setOnClickListener(this);
      }
    }
  }

  @Override public void onClick(View v) {
    StoreItem item = (StoreItem) v.getTag();
    if (item != null) {
      openUri(Uri.parse(item.url));
      EventLogger.logEvent("OnlineStoreActivity", "shop_list", item.id);
    }
  }

  private void openUri(Uri uri) {
    // Any exception from startActivity, such as no app handling the URI, is caught and dropped, so
    // the tap does nothing.
    if (uri != null) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      } catch (Exception e) {
      }
    }
  }

}
