/*
 * Edits the account nickname. createIntent passes the current nickname, and onCreate prefills the
 * field with it. submitNickname sends the edited value through AccountApi2 with a NicknameCallback
 * once it is non-blank. navigateToAccountInfo opens the account page and finishes this screen; it
 * and submitNickname are package-private for the listener and callback classes in this package.
 */
package com.solvilix.biz.account.setting.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.account.AccountInfoActivity;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.Account;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyNicknameActivity extends BaseActivity {

    private EditText nicknameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_nickname);
        String nickname = getIntent().getStringExtra("nickname");
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        // The prefill and the listener setup are skipped when the layout lacks the view, rather
        // than failing on null.
        if(nicknameEdit != null) {
            nicknameEdit.setText(nickname);
        }
        Button submitButton = (Button) findViewById(R.id.submit);
        if(submitButton != null) {
            submitButton.setOnClickListener(new NicknameSubmitListener(this));
        }
    }

    /**
     * 提交昵称
     */
    final void submitNickname() {
        String nickname = nicknameEdit.getText().toString();
        // A blank nickname such as "  " reuses the empty-username message and refocuses the field;
        // a non-blank nickname is sent as typed, without trimming.
        if(StringUtils.isBlank(nickname)) {
            showToast(R.string.biz_text_username_null);
            nicknameEdit.requestFocus();
        } else {
            showProgressDialog();
            // The request runs on the io scheduler, reports on the main thread, and is
            // unsubscribed when the activity is destroyed.
            AccountApi2.getInstance(AppContext.get()).modifyNickname(nickname)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NicknameCallback(this));
        }
    }

    /**
     * 修改完成后跳转帐号设置主页面
     */
    final void navigateToAccountInfo() {
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }

    public static Intent createIntent(Context c, String nickname) {
        Intent intent = new Intent(c, ModifyNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        return intent;
    }
}
