/*
 * Asks for an SMS code before a username change: show sends a code to the given number under the
 * modify-username verify event and, without waiting for the reply, opens a dialog with a numeric
 * input. Next passes the number and whatever was typed to ModifyUsernameActivity; Cancel only
 * closes the dialog.
 */
package com.solvilix.biz.account.setting.userinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改用户名前验证绑定的手机: 打开时发短信验证码, 填好后去修改用户名
 */
public class ModifyUsernameDialog {

    private static final String VERIFY_EVENT = "solvilix_verify_modify_username";

    private final Activity activity;
    private final String phoneNumber;

    public ModifyUsernameDialog(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public void show() {
        // Only failure is handled, as a toast with the error message, which may appear while the
        // dialog is already open.
        AccountApi2.getInstance(activity).getTelephoneVerificationCode(phoneNumber, VERIFY_EVENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                    @Override
                    public void onFailure(RespException error) {
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        final EditText codeInput = new EditText(activity);
        // Numeric keyboard only; the length is not checked here, so an empty or short code is
        // passed on as typed.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("输入6位验证码");
        new AlertDialog.Builder(activity)
                .setTitle("验证手机")
                .setMessage("验证码已发送到 " + phoneNumber)
                .setView(codeInput)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is read when Next is pressed, not when the dialog is built.
                        activity.startActivity(ModifyUsernameActivity.createIntent(activity, phoneNumber,
                                codeInput.getText().toString()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
