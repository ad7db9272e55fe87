/*
 * Base screen for unbinding one linked social account: each subclass supplies the icon, the stored
 * SNS info whose name is shown, and the type string sent to the unbind API. A tap on unbind shows
 * a progress dialog and sends the request. Success opens account info and finishes this screen;
 * failure is first offered to handleCommonException and otherwise shown as a toast.
 */
package com.solvilix.biz.account.setting.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.AccountInfoActivity;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.UserSnsInfo;
import com.solvilix.biz.model.User;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解绑第三方帐号: 显示绑定的帐号, 解绑后回到帐号设置
 */
public abstract class SnsUnbindBaseActivity extends BaseActivity {

    protected abstract int getBindIconRes();

    protected abstract UserSnsInfo getSnsInfo();

    public abstract String getSnsType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_sns_unbind);
        // Read once here; the subclass must return info whose sns and info fields are set, or the
        // name lookup below throws a NullPointerException.
        final UserSnsInfo snsInfo = getSnsInfo();
        ((ImageView) findViewById(R.id.sns_img)).setBackgroundResource(getBindIconRes());
        ((TextView) findViewById(R.id.sns_name)).setText(snsInfo.sns.info.getName());
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    private void unbind() {
        showProgressDialog();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so neither
        // callback runs on a destroyed screen.
        AccountApi2.getInstance(this).unbindSnsAccount(getSnsType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<User>() {
                    @Override
                    public void onSuccess(User user) {
                        dismissProgressDialog();
                        // Opening account info and then finishing replaces this screen instead of
                        // stacking on top of it.
                        startActivity(AccountInfoActivity.newIntent(SnsUnbindBaseActivity.this));
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }
}
