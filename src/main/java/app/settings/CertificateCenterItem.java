/*
 * Settings row labelled 证照中心. When tapped, it opens the address from ArticleUrls in the web screen
 * built by WebIntentBuilder, with DefaultWebViewListener attached.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.web.ArticleUrls;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import settingitem.SettingItem;

public class CertificateCenterItem extends SettingItem {
    public CertificateCenterItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("证照中心"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The Intent and its URL are built on each tap, not at construction, so each tap
                // reads whatever ArticleUrls returns at that moment.
                Intent webIntent = new WebIntentBuilder(context)
                        .withListener(DefaultWebViewListener.class)
                        .withUrl(ArticleUrls.getArticlesUrl())
                        .build();
                context.startActivity(webIntent);
            }
        });
    }
}
