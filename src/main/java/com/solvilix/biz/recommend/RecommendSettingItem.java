/*
 * Settings row titled 个性化推荐; its click starts RecommendSettingActivity from the context given to
 * the constructor.
 */
package com.solvilix.biz.recommend;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import settingitem.SettingItem;

/**
 * Settings row that opens the personalised recommendation setting.
 */
public class RecommendSettingItem extends SettingItem {

    public RecommendSettingItem(@NonNull Context context) {
        super(context);
        setItemInfo(new ItemInfo("个性化推荐"));
        setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The click listener captures the constructor's context and keeps it for the row's
                // lifetime.
                context.startActivity(new Intent(context, RecommendSettingActivity.class));
            }
        });
    }
}
