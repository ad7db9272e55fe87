/*
 * A text span that holds one URL and the activity used to open it through UrlRouter when tapped.
 * It keeps the link color that ClickableSpan applies but turns off the underline.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;

/**
 * 文字里的链接: 点击时交给应用的链接路由打开
 */
public class ClickableUrlSpan extends ClickableSpan {

    private final BizActivity activity;
    private final String url;

    public ClickableUrlSpan(BizActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        UrlRouter.openUrl(activity, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
