/*
 * Sets a username for the account. createIntent passes a phone number and a code, which onCreate
 * keeps in fields. submitUsername forwards them unchanged, together with the typed username, to
 * modifyUsername; only the username is validated. navigateToAccountInfo opens the account page and
 * finishes this screen. Both methods are package-private for the listener and callback classes of
 * this package.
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

public class ModifyUsernameActivity extends BaseActivity {

    private EditText usernameEdit;
    /**
     * Read once in onCreate from the extras written by createIntent; the extra keys there and in
     * onCreate must match.
     */
    private String phoneNumber;
    private String codeNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_username);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone_number");
        codeNumber = intent.getStringExtra("code_number");
        usernameEdit = (EditText) findViewById(R.id.username);
        Button submitButton = (Button) findViewById(R.id.submit);
        if(submitButton != null) {
            submitButton.setOnClickListener(new UsernameSubmitListener(this));
        }
    }

    /**
     * 提交用户名
     */
    final void submitUsername() {
        String username = usernameEdit.getText().toString();
        // isBlank rejects null, empty and whitespace-only input, showing the empty-username
        // message and refocusing the field.
        if(StringUtils.isBlank(username)) {
            showToast(R.string.biz_text_username_null);
            usernameEdit.requestFocus();
        } else {
            showProgressDialog();
            // The request is subscribed on the io scheduler, observed on the main thread and
            // unsubscribed on destroy, so the UsernameCallback only runs while this activity is
            // alive.
            AccountApi2.getInstance(AppContext.get()).modifyUsername(phoneNumber, codeNumber, username)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new UsernameCallback(this));
        }
    }

    /**
     * 修改完成后跳转帐号设置主页面
     */
    final void navigateToAccountInfo() {
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }

    public static Intent createIntent(Context c, String phoneNumber, String codeNumber) {
        Intent intent = new Intent(c, ModifyUsernameActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("code_number", codeNumber);
        return intent;
    }
}
