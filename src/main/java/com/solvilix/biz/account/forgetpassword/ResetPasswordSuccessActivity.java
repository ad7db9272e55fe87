/*
 * Confirmation screen shown after a password reset, in one of two forms picked by an intent extra.
 * createEmailIntent sets that extra to "email" and adds the address. createPhoneIntent sets it to
 * "phone". onCreate reads the extra, then fills one image and three text lines for the email case
 * or for the phone case.
 */
package com.solvilix.biz.account.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;

public class ResetPasswordSuccessActivity extends BizActivity {

    /**
     * These keys and values are shared by the factory methods and onCreate, so an intent is
     * written and read with the same strings.
     */
    public static String phoneOrEmailKey = "phone_or_email";
    public static String emailInfoKey = "email_info";
    public static String emailValue = "email";
    public static String phoneValue = "phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_reset_password_success);
        ImageView successTypeImg   = (ImageView) findViewById(R.id.success_type_img);
        TextView phoneOrEmailView  = (TextView) findViewById(R.id.phone_or_email);
        TextView showRecoverInfoView   = (TextView) findViewById(R.id.show_recover_info);
        TextView showRecoverInfoMoreView   = (TextView) findViewById(R.id.show_recover_info_more);

        Intent intent = getIntent();
        String phoneOrEmail = intent.getStringExtra(phoneOrEmailKey);
        // The constant is the receiver of equals, so a missing extra does not throw. Any value
        // other than "email", including null, takes the phone branch.
        if (emailValue.equals(phoneOrEmail)){
            successTypeImg.setBackgroundResource(R.drawable.biz_img_email);

            phoneOrEmailView.setText(R.string.biz_text_email_info);
            // The address given to createEmailIntent is shown as it was passed.
            showRecoverInfoView.setText(intent.getStringExtra(emailInfoKey));
            showRecoverInfoMoreView.setText(R.string.biz_text_email_check);
        }else {
            successTypeImg.setBackgroundResource(R.drawable.biz_img_password_lock);

            phoneOrEmailView.setText(R.string.biz_text_phone_info);
            showRecoverInfoView.setText(R.string.biz_text_phone_check);
            // The phone form has no second line, so this one is cleared.
            showRecoverInfoMoreView.setText("");
        }
    }

    /**
     * Launches the email form, carrying the address to display.
     */
    public static Intent createEmailIntent(Context context, String email) {
        Intent intent = new Intent(context, ResetPasswordSuccessActivity.class);
        intent.putExtra(phoneOrEmailKey, emailValue);
        intent.putExtra(emailInfoKey, email);
        return intent;
    }

    /**
     * Launches the phone form. No address extra is needed.
     */
    public static Intent createPhoneIntent(Context context) {
        Intent intent = new Intent(context, ResetPasswordSuccessActivity.class);
        intent.putExtra(phoneOrEmailKey, phoneValue);
        return intent;
    }
}
