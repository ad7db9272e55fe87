/*
 * Confirmation screen shown after an email is bound, modified or verified. The caller picks the
 * title with a type string and supplies the address to display. newIntent writes both values under
 * the same extra keys that onCreate reads, and the three email screens build their intent through
 * it.
 */
package com.solvilix.biz.account.setting.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;

public class SettingEmailSuccessActivity extends BaseActivity {

    public static String EXTRA_EMAIL_TYPE = "email_type";
    public static String EXTRA_EMAIL_INFO = "email_info";

    /**
     * onCreate compares the type extra against these values with equals, so only these exact
     * strings select a title.
     */
    public static String TYPE_MODIFIED = "modified";
    public static String TYPE_BOUND = "bound";
    public static String TYPE_VERIFICATION = "verification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_setting_email_success);
        ImageView emailImageView = (ImageView) findViewById(R.id.email_img);
        TextView emailAddressText = (TextView) findViewById(R.id.email_address);
        Intent intent = getIntent();
        String type = intent.getStringExtra(EXTRA_EMAIL_TYPE);
        // Calling equals on the constant lets a missing type, which arrives as null, fall through
        // every branch and keep the activity's existing title.
        if (TYPE_VERIFICATION.equals(type)) {
            setTitle(R.string.biz_label_verify_email);
        } else if (TYPE_MODIFIED.equals(type)) {
            setTitle(R.string.biz_label_modify_email);
        } else if (TYPE_BOUND.equals(type)) {
            setTitle(R.string.biz_label_bind_email);
        }
        emailImageView.setBackgroundResource(R.drawable.biz_img_email);
        // A missing address extra yields null, which TextView shows as empty text.
        emailAddressText.setText(intent.getStringExtra(EXTRA_EMAIL_INFO));
    }

    public static Intent newIntent(Context context, String type, String email){
        Intent intent = new Intent(context, SettingEmailSuccessActivity.class);
        intent.putExtra(EXTRA_EMAIL_TYPE, type);
        intent.putExtra(EXTRA_EMAIL_INFO, email);
        return intent;
    }
}
