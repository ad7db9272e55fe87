/*
 * Shows badges waiting to be taken in a full-screen translucent dialog that holds a banner, with
 * one badge card per page. All cards share one web-share manager and one share-image fetcher. The
 * host must therefore forward new intents and activity results through handleIntent and
 * handleActivityResult, and call release at the end. Any dismissal of the dialog reports onClose
 * to the callback.
 */
package com.solvilix.biz.account.user.badge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.image.SharingService;

import java.util.ArrayList;
import java.util.List;

import share.ShareService;
import sharing.ShareCallback;

/**
 * The badges waiting to be taken, one card each in a banner over the screen; closing it (back or a
 * tap outside) tells the callback.
 */
public class ReceiveBadgeAdapter {

    public interface Callback {
        void onClose();
    }

    private final BizActivity activity;
    private final ShareCallback shareManager;
    private final SharingService shareImageFetcher;
    /**
     * May be null; onClose is sent only when a callback is set.
     */
    private Callback callback;
    private Dialog dialog;

    public ReceiveBadgeAdapter(BizActivity activity) {
        this.activity = activity;
        this.shareManager = ServiceRegistry.getInstance().getService(ShareService.class)
                .getWebShare(activity, "receive_badge");
        this.shareImageFetcher = new SharingService(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBadges(List<UserBadge> badges) {
        List<BannerView.BannerItem> items = new ArrayList<>();
        for (UserBadge badge : badges) {
            items.add(new BadgeItem(badge));
        }
        BannerView bannerView = new BannerView(activity);
        // With auto-scroll off, the banner does not advance on its own.
        bannerView.setAutoScroll(false);
        bannerView.setData(items);
        // Each call builds a new dialog and replaces this reference, so release reaches only the
        // latest dialog.
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(bannerView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
    }

    public void handleIntent(Intent intent) {
        shareManager.onNewIntent(intent);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        shareManager.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        // The callback is cleared before dismissing, so closing the dialog here does not report
        // onClose.
        callback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both share helpers are released even when no dialog was ever shown.
        shareImageFetcher.release();
        shareManager.release();
    }

    /**
     * A badge's card; the banner asks for a page again for its wrap-around copies, so each call
     * makes a new card.
     */
    private class BadgeItem implements BannerView.BannerItem {

        private final UserBadge badge;

        BadgeItem(UserBadge badge) {
            this.badge = badge;
        }

        @Override
        public View createView(Context context, ViewGroup container, int position) {
            // The card uses the activity rather than the given context, and it is attached to the
            // container here as well as returned.
            BadgeCardView cardView = new BadgeCardView(activity, shareManager, shareImageFetcher);
            cardView.bindBadge(badge);
            container.addView(cardView);
            return cardView;
        }

        @Override
        public void onItemClick(View view) {
        }
    }
}
