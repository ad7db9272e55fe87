/*
 * Inflates share_panel, adds one share_panel_item per allowed channel to its items container, and
 * sets the content as the sheet's view. Each item's click handler captures its own channel, so the
 * Listener learns which item was picked. The cancel button only dismisses the sheet.
 */
package sharepanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvilix.listen.R;

import java.util.List;

/**
 * 分享面板: 按给定顺序列出分享渠道, 点选后关闭面板并把渠道交给 Listener.
 * 渠道: 1 朋友圈, 2 微信好友, 4 微博, 8 QQ空间 (图片分享), 16 复制链接 (链接分享).
 * 三个开关选出面板提供的分享方式: 图片, 链接, 系统分享; 渠道表里没有系统分享的渠道.
 */
public class ImageShareView extends BottomSheetDialog {

    public interface Listener {
        void onShare(int channel);
    }

    public ImageShareView(Context context, List<Integer> channels, final Listener listener,
                          boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.share_panel, null);
        ViewGroup items = content.findViewById(R.id.share_panel_items);
        for (final int channel : channels) {
            // Channel 16 is controlled by the link flag, and every other channel by the image
            // flag. With channels [1, 16], image on and link off, only WeChat Moments appears.
            if (channel == 16 ? !enableLinkShare : !enableImageShare) {
                continue;
            }
            int icon;
            String label;
            if (channel == 1) {
                icon = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_moments;
                label = "朋友圈";
            } else if (channel == 2) {
                icon = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_friends;
                label = "微信好友";
            } else if (channel == 4) {
                icon = R.drawable.biz_sharing_icon_solvilix_share_dialog_weibo;
                label = "微博";
            } else if (channel == 8) {
                icon = R.drawable.biz_sharing_icon_solvilix_share_dialog_qzone;
                label = "QQ空间";
            } else if (channel == 16) {
                icon = R.drawable.biz_sharing_icon_solvilix_share_dialog_copy_url;
                label = "复制链接";
            } else {
                // Values other than 1, 2, 4, 8 and 16 can pass the flag check but get no item
                // here.
                continue;
            }
            // Inflated with the items container so it gets layout params, but not attached; it is
            // added below. The layout's root has to be a TextView for the cast.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.share_panel_item, items, false);
            item.setText(label);
            item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the sheet is already closed when the
                    // listener acts on the channel.
                    dismiss();
                    listener.onShare(channel);
                }
            });
            items.addView(item);
        }
        content.findViewById(R.id.share_panel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
    }
}
