/*
 * Shows a title-less dialog pinned to the bottom of the screen, with one text row for each known
 * share channel, and reports the tapped channel code to a listener. The constructor builds the
 * dialog and a vertical container, then fills it through setChannels. setChannels can be called
 * again later to rebuild the rows with new availability flags. A tap on an available row dismisses
 * the dialog and then notifies the listener. Rows for unavailable channels are disabled and get no
 * click handler.
 */
package com.solvilix.biz.sharing.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的分享渠道选择框. 渠道: 4 微博, 8 QQ, 2 微信好友, 1 微信朋友圈, 16 复制链接.
 * 客户端没有安装的渠道标为未安装, 点了不分享.
 */
public class BottomShareDialog {

    public interface OnChannelSelectedListener {
        void onChannelSelected(int shareChannel);
    }

    private final Context context;
    private final OnChannelSelectedListener listener;
    private final Dialog dialog;
    private final LinearLayout container;

    public BottomShareDialog(Context context, List<Integer> channels, OnChannelSelectedListener listener,
                             boolean wechatAvailable, boolean qqAvailable, boolean weiboAvailable) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        // getWindow can return null, so bottom gravity and the full-width, wrap-height layout are
        // applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setChannels(channels, wechatAvailable, qqAvailable, weiboAvailable);
    }

    public void setChannels(List<Integer> channels, boolean wechatAvailable, boolean qqAvailable,
                            boolean weiboAvailable) {
        // Clearing first makes repeated calls replace the rows rather than add to them.
        container.removeAllViews();
        // Iterates over a copy of the caller's list. Any value not handled by the switch, such as
        // 32, takes the default branch and gets no row.
        for (final int channel : new ArrayList<>(channels)) {
            String name;
            boolean available;
            switch (channel) {
                case 4:
                    name = "微博";
                    available = weiboAvailable;
                    break;
                case 8:
                    name = "QQ";
                    available = qqAvailable;
                    break;
                case 2:
                    name = "微信好友";
                    available = wechatAvailable;
                    break;
                case 1:
                    name = "微信朋友圈";
                    available = wechatAvailable;
                    break;
                case 16:
                    name = "复制链接";
                    available = true;
                    break;
                default:
                    continue;
            }
            TextView item = new TextView(context);
            // Converts 16 density-independent pixels to pixels, truncated by the int cast. For
            // example, a density-2.0 screen gives 32 px on every side.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setText(available ? name : name + "（未安装）");
            item.setEnabled(available);
            if (available) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so it is already
                        // closing whatever the listener then does.
                        dialog.dismiss();
                        listener.onChannelSelected(channel);
                    }
                });
            }
            container.addView(item);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
