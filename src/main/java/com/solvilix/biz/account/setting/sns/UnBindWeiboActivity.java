/*
 * Unbind screen for a Weibo link, supplying its icon, the "weibo" type and the link details to
 * SnsUnbindBaseActivity. createIntent serializes a UserSnsInfo to JSON under "weibo_info", and
 * getSnsInfo parses it back from the same key, so the two keys must stay identical.
 */
package com.solvilix.biz.account.setting.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.UserSnsInfo;

public class UnBindWeiboActivity extends SnsUnbindBaseActivity {

    @Override protected UserSnsInfo getSnsInfo() {
        String json = getIntent().getStringExtra("weibo_info");
        return Model.fromJson(json, UserSnsInfo.class);
    }

    @Override protected int getBindIconRes() {
        return R.drawable.biz_img_weibo_bind;
    }

    @Override public String getSnsType() {
        return "weibo";
    }

    public static Intent createIntent(Context context, UserSnsInfo UserSnsInfo) {
        Intent intent = new Intent(context, UnBindWeiboActivity.class);
        String snsInfoJson = Model.toJson(UserSnsInfo);
        intent.putExtra("weibo_info", snsInfoJson);
        return intent;
    }
}
