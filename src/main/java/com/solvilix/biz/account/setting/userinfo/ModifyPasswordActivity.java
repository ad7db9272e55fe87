/*
 * Changes the account password from three fields: current, new and confirmation. All three get the
 * same input setup. submitPassword requires a non-blank new password equal to its confirmation
 * before sending the request with a PasswordCallback. navigateToAccountInfo opens the account page
 * and finishes. Both methods are package-private for the listener and callback classes of this
 * package.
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
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.Account;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPasswordActivity extends BaseActivity {

    private EditText currentPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_password);
        currentPasswordEdit = (EditText) findViewById(R.id.current_password);
        newPasswordEdit  = (EditText) findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.new_confirm_password);
        AccountInputUtils.configureInput(currentPasswordEdit, 0 ,2);
        AccountInputUtils.configureInput(newPasswordEdit, 0 ,2);
        AccountInputUtils.configureInput(confirmPasswordEdit, 0 ,2);
        Button submitButton = (Button) findViewById(R.id.submit);
        if(submitButton != null) {
            submitButton.setOnClickListener(new PasswordSubmitListener(this));
        }
    }

    /**
     * 提交密码
     */
    final void submitPassword() {
        String currentPassword = currentPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Only the new password is checked for blank; the current password is sent as typed.
        // Either failure moves focus to the confirmation field.
        if(StringUtils.isBlank(newPassword)) {
            showToast(R.string.biz_text_password_null);
            confirmPasswordEdit.requestFocus();
        } else if(!newPassword.equals(confirmPassword)) {
            showToast(R.string.biz_text_password_unequal);
            confirmPasswordEdit.requestFocus();
        } else {
            showProgressDialog();
            // The arguments go in the order new, confirmation, current, which differs from the
            // order the fields are read above.
            AccountApi2.getInstance(AppContext.get()).modifyPassword(newPassword, confirmPassword, currentPassword)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new PasswordCallback(this));
        }
    }

    /**
     * 修改完成后跳转帐号设置主页面
     */
    final void navigateToAccountInfo() {
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }

    public static Intent createIntent(Context c) {
        return new Intent(c, ModifyPasswordActivity.class);
    }
}
