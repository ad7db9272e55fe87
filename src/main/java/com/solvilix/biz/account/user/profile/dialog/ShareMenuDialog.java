/*
 * Each show call inflates a fresh layout and builds a new cancelable AlertDialog around it, then
 * sets the three bound badges from the flags. Every row's click listener dismisses that dialog
 * first and only then calls the matching Listener method, while the cancel row just dismisses. The
 * dialog is not kept in a field, so nothing outside show can close it.
 */
package com.solvilix.biz.account.user.profile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.account.user.R;

/**
 * 个人主页点头像或昵称弹出的菜单: 用微信、微博或 QQ 的头像和昵称. 当前用户已绑定的账号在其一行标上
 * "已绑定"; 点一行关掉菜单, 交给 Listener 去授权.
 */
public class ShareMenuDialog {

    /**
     * Called on the main thread from a row click; closing with the cancel row or the back key
     * calls none of these.
     */
    public interface Listener {
        void onWechatClick();

        void onWeiboClick();

        void onQqClick();
    }

    private final Activity activity;
    private final Listener listener;

    public ShareMenuDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The flags map one to one onto the badges, e.g. show(true, false, true) shows the WeChat and
     * QQ badges and hides the Weibo one.
     */
    public void show(boolean hasWechat, boolean hasWeibo, boolean hasQq) {
        View view = activity.getLayoutInflater().inflate(R.layout.biz_account_user_dialog_share_menu, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(true).create();

        mark(view, R.id.tv_share_menu_wechat_bound, hasWechat);
        mark(view, R.id.tv_share_menu_weibo_bound, hasWeibo);
        mark(view, R.id.tv_share_menu_qq_bound, hasQq);

        view.findViewById(R.id.layout_share_menu_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onWechatClick();
            }
        });
        view.findViewById(R.id.layout_share_menu_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onWeiboClick();
            }
        });
        view.findViewById(R.id.layout_share_menu_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onQqClick();
            }
        });
        view.findViewById(R.id.tv_share_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * GONE rather than INVISIBLE, so an unbound row leaves no empty space where the badge would
     * be.
     */
    private static void mark(View root, int id, boolean bound) {
        ((TextView) root.findViewById(id)).setVisibility(bound ? View.VISIBLE : View.GONE);
    }
}
