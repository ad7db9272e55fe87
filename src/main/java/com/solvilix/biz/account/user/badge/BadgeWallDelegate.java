package com.solvilix.biz.account.user.badge;

import android.app.Dialog;
import android.content.Intent;

import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.image.SharingService;

import share.ShareService;
import sharing.ShareCallback;

/**
 * What the badge walls share: a badge's card over the wall when it is tapped (its status decides
 * what the card offers), and the card's sharing, whose results come back through the wall's
 * intents and activity results.
 */
public class BadgeWallDelegate {

    private final BizActivity activity;
    private final ShareCallback shareManager;
    private final SharingService shareImageFetcher;
    private Dialog detailDialog;

    public BadgeWallDelegate(BizActivity activity) {
        this.activity = activity;
        this.shareManager = ServiceRegistry.getInstance().getService(ShareService.class)
                .getWebShare(activity, "badge_wall");
        this.shareImageFetcher = new SharingService(activity);
    }

    public void showBadgeDetail(UserBadge badge) {
        dismissDetail();
        BadgeCardView cardView = new BadgeCardView(activity, shareManager, shareImageFetcher);
        cardView.bindBadge(badge);
        detailDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        detailDialog.setContentView(cardView);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * Back closes an open card first; true when it did.
     */
    public boolean onBackPressed() {
        return dismissDetail();
    }

    public void onNewIntent(Intent intent) {
        shareManager.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        dismissDetail();
        shareImageFetcher.release();
        shareManager.release();
    }

    private boolean dismissDetail() {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
            detailDialog = null;
            return true;
        }
        return false;
    }
}
