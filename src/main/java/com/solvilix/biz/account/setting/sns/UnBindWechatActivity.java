/*
 * Unbind screen for a WeChat link, supplying its icon, the "wechat" type and the link details to
 * SnsUnbindBaseActivity. createIntent serializes a UserSnsInfo to JSON under "wechat_info", and
 * getSnsInfo parses it back from the same key, so the two keys must stay identical.
 */
package com.solvilix.biz.account.setting.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.UserSnsInfo;

public class UnBindWechatActivity extends SnsUnbindBaseActivity {

    @Override protected int getBindIconRes() {
        return R.drawable.biz_img_wechat_bind;
    }

    @Override protected UserSnsInfo getSnsInfo() {
        String json = getIntent().getStringExtra("wechat_info");
        return Model.fromJson(json, UserSnsInfo.class);
    }

    @Override public String getSnsType() {
        return "wechat";
    }

    public static Intent createIntent(Context context, UserSnsInfo UserSnsInfo) {
        Intent intent = new Intent(context, UnBindWechatActivity.class);
        String snsInfoJson = Model.toJson(UserSnsInfo);
        intent.putExtra("wechat_info", snsInfoJson);
        return intent;
    }
}
