/*
 * Screen for binding or changing the account's phone number: the user enters the number, requests
 * a verification code, and submits number, code and password. The intent's type extra only chooses
 * the title; both modes call bindTelephone. The code button starts disabled; sendVerificationCode
 * disables it again and starts a CountdownButtonTimer that shares that button. The timer is
 * cancelled both when finishing through finishWithAccountInfo and in onDestroy. Network calls run
 * on the io scheduler, report on the main thread and are dropped when the activity is destroyed.
 */
package com.solvilix.biz.account.setting.telephone;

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
import com.solvilix.biz.account.user.CountdownButtonTimer;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.Account;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingTelephoneActivity extends BaseActivity{

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button verifyButton;
    CountdownButtonTimer countDownTimer;
    boolean allowSubmit = true;
    /**
     * createIntent stores the type under this key. onCreate compares the value with
     * MODIFY_TELEPHONE_VALUE, so BIND_TELEPHONE_VALUE or any other string yields the bind title.
     */
    public static String EXTRA_TYPE_KEY = "settingTelephone_type";
    public static String MODIFY_TELEPHONE_VALUE = "modify_telephone";
    public static String BIND_TELEPHONE_VALUE = "bind_telephone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_setting_telephone);

        String type = getIntent().getStringExtra(EXTRA_TYPE_KEY);
        if (type.equals(MODIFY_TELEPHONE_VALUE)) {
            setTitle(R.string.biz_text_modify_telephone);
        } else {
            setTitle(R.string.biz_text_bind_telephone);
        }

        passwordEdit = (EditText)findViewById(R.id.password);
        phoneEdit = (EditText)findViewById(R.id.phone_number);
        codeEdit = (EditText)findViewById(R.id.verification_code);
        verifyButton = (Button)findViewById(R.id.get_verification_code);
        verifyButton.setOnClickListener(new GetCodeClickListener(this));
        // The timer is handed the code button and this activity. It is created here so
        // sendVerificationCode and finishWithAccountInfo can use it without a null check.
        countDownTimer = new CountdownButtonTimer(60*1000, 1000, verifyButton, this);
        Button submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(new TelephoneSubmitListener(this));
        AccountInputUtils.configureInput(passwordEdit, 0 ,2);
        // The code button starts disabled; PhoneTextWatcher, which receives this activity, is
        // registered afterwards to react to edits of the phone number.
        setVerifyButtonEnabled(false);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 绑定手机号码
     */
    final void bindTelephone() {
        String mobile = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only the phone number and the password are checked for blank input; the verification
        // code is sent as typed.
        if(StringUtils.isBlank(mobile)) {
            showToast(R.string.biz_text_mobile_null);
            phoneEdit.requestFocus();
        } else if(StringUtils.isBlank(password)){
            showToast(R.string.biz_text_password_null);
            passwordEdit.requestFocus();
        } else {
            showProgressDialog();
            AccountApi2.getInstance(AppContext.get()).bindTelephone(mobile, code, password)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new TelephoneBindCallback(this));
        }
    }

    /**
     * 请求验证码
     */
    final void sendVerificationCode() {
        String mobile = phoneEdit.getText().toString();
        // Disabling the button before the request stops repeated taps from sending several codes
        // while the countdown runs.
        setVerifyButtonEnabled(false);
        countDownTimer.start();
        // "solvilix_verify_bind_mobile" selects the purpose of the code on the server. Like the
        // bind call, this request is bound to the activity lifecycle.
        AccountApi2.getInstance(AppContext.get()).requestVerificationCode(mobile, "solvilix_verify_bind_mobile")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SendCodeCallback(this));
    }

    /**
     * 跳转到用户信息主页面
     */
    final void finishWithAccountInfo() {
        // Cancelling here, before leaving, keeps the countdown from running on after this screen
        // finishes.
        countDownTimer.cancel();
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }

    /**
     * 设置获取验证码按钮是否可点击及其样式效果
     */
    final void setVerifyButtonEnabled(boolean enable) {
        // The enabled state and the text color change together: the normal button color when
        // clickable, gray otherwise.
        if (enable) {
            verifyButton.setEnabled(true);
            verifyButton.setTextColor(getResources().getColor(R.color.color_base_button_normal));
        } else {
            verifyButton.setEnabled(false);
            verifyButton.setTextColor(getResources().getColor(R.color.color_bbb_gray));
        }
    }

    public static Intent createIntent(Context c, String type) {
        Intent intent = new Intent(c, SettingTelephoneActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        return intent;
    }
}
