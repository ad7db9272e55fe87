package com.solvilix.biz.app.sdk.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appsdk.AppBrand;
import appsdk.R;

import com.bumptech.glide.Glide;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;

import java.util.Calendar;

import util.DensityUtils;

public class AboutSolvilixActivity extends BizActivity {

    private TextView versionView;
    private TextView sloganView;
    private LinearLayout openSourceContainer;
    private TextView copyrightView;
    private ImageView logoView;
    private TextView appNameView;

    /**
     * Asks PackageManager for this package's info; any failure is printed and leaves the empty
     * string, so the version view then shows nothing.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Package names are checked in order and the first match wins; an unlisted package falls back
     * to AppBrand only when it reports a customized brand, and otherwise name, slogan and logo
     * stay null and are passed to the views and Glide as such.
     */
    private void bindAppInfo() {
        String packageName = getPackageName();
        String name = null;
        String slogan = null;
        String logo = null;

        if (TextUtils.equals(packageName, "com.solvilix.sentence")) {
            name = "海星单词英语版";
            slogan = "学英语背单词的好方法都在这里";
            logo = "https://media-image1.starfish-cdn.example/storage_media_image/vmwfdr/c18862091caa6266a24624fd2765e4f2.463b56e59f8d9629e3c83ce25b984363.png?x-oss-process=image/format,jpg/quality,q_80";
        } else if (TextUtils.equals(packageName, "com.solvilix.news")) {
            name = "海星阅读";
            slogan = "用英语读懂世界";
            logo = "https://static.starfish-cdn.example/starfish-cdn/public/images/logo-read.png";
        } else if (TextUtils.equals(packageName, "com.solvilix.listen")) {
            name = "海星听力";
            slogan = "英语听懂为止";
            logo = "https://static.starfish-cdn.example/starfish-cdn/public/images/logo-listen.png";
        } else if (TextUtils.equals(packageName, "com.solvilix.speak")) {
            name = "海星口语";
            slogan = "听得懂，说得出";
            logo = "https://static.starfish-cdn.example/starfish-cdn/public/images/logo-speak.png";
        } else if (TextUtils.equals(packageName, "com.codetime")) {
            name = "海星编程";
            slogan = "带你打开编程世界的大门";
            logo = "https://media-image1.starfish-cdn.example/storage_media_image/vryjyo/7d848e1ed4a9cc0cfafc2ccab2868c66.f8965bd33d568c08aac5aecfa18535b6.png?x-oss-process=image/format,jpg/quality,q_80";
        } else if (AppBrand.isCustomized()) {
            AppBrand.BrandInfo brandInfo = AppBrand.getBrand();
            name = brandInfo.getName();
            slogan = brandInfo.getSlogan();
            logo = brandInfo.getLogoUrl();
        }

        String versionName = getVersionName();

        // Rounds the logo corners by 8dp, converted to pixels through DensityUtils for this
        // screen.
        GlideHelper.with(Glide.with(this))
                .url(logo)
                .radius(DensityUtils.dp2px(this, 8.0F))
                .into(logoView)
                .load();

        appNameView.setText(name);
        sloganView.setText(slogan);
        versionView.setText(versionName);
    }

    private void showCopyright() {
        // The end year comes from the device clock each time the screen opens, so the range moves
        // forward without code changes.
        String copyright = "Copyright 2009-" + Calendar.getInstance().get(Calendar.YEAR) + " starfish.example. All rights reserved.";
        copyrightView.setText(copyright);
    }

    /**
     * Rows appear in the container in the order of these calls, because each addLinkItem appends
     * to the end.
     */
    private void addOpenSourceLinks() {
        addLinkItem("rxjava", "https://github.com/ReactiveX/RxJava");
        addLinkItem("retrofit", "https://github.com/square/retrofit");
        addLinkItem("rxlifecycle", "https://github.com/trello/RxLifecycle");
        addLinkItem("glide", "https://github.com/bumptech/glide");
        addLinkItem("butterknife", "https://github.com/JakeWharton/butterknife");
        addLinkItem("gson", "https://github.com/google/gson");
        addLinkItem("eventbus", "https://github.com/greenrobot/EventBus");
        addLinkItem("tinker", "https://github.com/Tencent/tinker");
        addLinkItem("react-native", "https://github.com/facebook/react-native");
    }

    private void addLinkItem(String name, final String link) {
        // attachToRoot is false so the row picks up layout params from openSourceContainer without
        // being added yet; addView below attaches it once.
        View itemView = LayoutInflater.from(this).inflate(R.layout.biz_app_sdk_layout_about_solvilix_link_item, openSourceContainer, false);
        TextView nameView = itemView.findViewById(R.id.tv_lib_name);
        nameView.setText(name);
        TextView linkTextView = itemView.findViewById(R.id.tv_lib_link);
        linkTextView.setText(link);
        // link is final so the listener can capture it; a tap opens the URL through an ACTION_VIEW
        // intent, leaving the choice of app to the system.
        linkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });

        openSourceContainer.addView(itemView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before bindAppInfo, addOpenSourceLinks and showCopyright run, since
        // all three write through these fields and would hit null otherwise.
        setContentView(R.layout.biz_app_sdk_activity_about_solvilix);
        logoView = findViewById(R.id.iv_logo);
        appNameView = findViewById(R.id.tv_app_name);
        sloganView = findViewById(R.id.tv_app_slogan);
        versionView = findViewById(R.id.tv_app_version);
        openSourceContainer = findViewById(R.id.layout_open_source_list);
        copyrightView = findViewById(R.id.tv_copyright);

        bindAppInfo();
        addOpenSourceLinks();
        showCopyright();
    }
}
