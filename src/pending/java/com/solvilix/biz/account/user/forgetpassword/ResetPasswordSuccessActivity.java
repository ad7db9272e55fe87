/*
 * Shows the page that follows a password reset, in one of two forms chosen by the type extra. The
 * email form shows the info passed to createEmailIntent together with a check-email hint. Any
 * other type shows the phone texts. The two static factories set the type and, for email, the info
 * extra.
 */
package com.solvilix.biz.account.user.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.account.user.R;
import com.solvilix.biz.common.BizActivity;

public class ResetPasswordSuccessActivity extends BizActivity {

    /**
     * Public statics read by both the factories and onCreate, so each key written matches the key
     * read.
     */
    public static String typeExtraKey = "phone_or_email";
    public static String emailInfoExtraKey = "email_info";
    public static String emailType = "email";
    public static String phoneType = "phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_reset_password_success);
        ImageView typeImage = findViewById(R.id.success_type_img);

        TextView phoneOrEmailText = findViewById(R.id.phone_or_email);
        TextView recoverInfo = findViewById(R.id.show_recover_info);
        TextView recoverInfoMore = findViewById(R.id.show_recover_info_more);
        Intent intent = getIntent();
        String type = intent.getStringExtra(typeExtraKey);
        // Calling equals on the constant tolerates a null type, so a missing or unknown type falls
        // into the phone branch.
        if (emailType.equals(type)) {
            typeImage.setBackgroundResource(R.drawable.biz_account_user_img_email);
            phoneOrEmailText.setText(R.string.biz_account_user_text_email_info);
            recoverInfo.setText(intent.getStringExtra(emailInfoExtraKey));
            recoverInfoMore.setText(R.string.biz_account_user_text_email_check);
        } else {
            typeImage.setBackgroundResource(R.drawable.biz_account_user_img_password_lock);
            phoneOrEmailText.setText(R.string.biz_account_user_text_phone_info);
            recoverInfo.setText(R.string.biz_account_user_text_phone_check);
            // Clears the second line, which only the email branch fills.
            recoverInfoMore.setText("");
        }
    }

    public static Intent createEmailIntent(Context context, String emailInfo) {
        Intent intent = new Intent(context, ResetPasswordSuccessActivity.class);
        intent.putExtra(typeExtraKey, emailType);
        intent.putExtra(emailInfoExtraKey, emailInfo);
        return intent;
    }

    /**
     * Sets no email info; onCreate does not read it in the phone branch.
     */
    public static Intent createPhoneIntent(Context context) {
        Intent intent = new Intent(context, ResetPasswordSuccessActivity.class);
        intent.putExtra(typeExtraKey, phoneType);
        return intent;
    }
}
