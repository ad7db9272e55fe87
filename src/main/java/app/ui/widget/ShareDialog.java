/*
 * Builds a share popup with five items and sends each tap to the subclass's abstract handler. The
 * constructor keeps every item view that SharePopup.addItem returns. The click listener compares
 * the tapped view with these by identity, so only the matching handler runs for a tap.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import com.solvilix.listen.R;

/**
 * 分享弹出栏
 */
@Deprecated
public abstract class ShareDialog {
    private SharePopup popup;
    private View qzoneItem;
    private View weixinItem;
    private View momentsItem;
    private View weiboItem;
    private View linkItem;

    public ShareDialog(Context context, boolean needLink) {
        popup = new SharePopup(context);
        // Items appear in the popup in the order they are added here.
        qzoneItem = popup.addItem(R.drawable.biz_icon_share_qzone_green, "QQ空间");
        weixinItem = popup.addItem(R.drawable.biz_icon_share_weixin_green, "好友");
        momentsItem = popup.addItem(R.drawable.biz_icon_share_pengyouquan_green, "朋友圈");
        weiboItem = popup.addItem(R.drawable.biz_icon_share_weibo_green, "微博");
        linkItem = popup.addItem(R.drawable.biz_icon_link_green, "复制链接");
        // The link item is created either way but hidden with GONE, so it takes no space and
        // cannot be tapped.
        if (!needLink) {
            linkItem.setVisibility(View.GONE);
        }
        popup.setListener(new SharePopup.ItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                if (itemView == qzoneItem) {
                    onShareQzone();
                }
                if (itemView == weixinItem) {
                    onShareWeixin();
                }
                if (itemView == momentsItem) {
                    onShareMoments();
                }
                if (itemView == weiboItem) {
                    onShareWeibo();
                }
                if (itemView == linkItem) {
                    onCopyLink();
                }
            }
        });
    }

    /**
     * The popup is laid over the given view; a null view shows nothing.
     */
    public void show(View parent) {
        if (popup != null) {
            popup.showAt(parent);
        }
    }

    public abstract void onShareQzone();

    public abstract void onShareWeixin();

    public abstract void onShareMoments();

    public abstract void onShareWeibo();

    public abstract void onCopyLink();
}
