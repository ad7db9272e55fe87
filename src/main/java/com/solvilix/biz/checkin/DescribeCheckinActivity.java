/*
 * Shows a fixed screen that describes check-ins, using only a static layout and no data loading or
 * user interaction.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import com.solvilix.biz.R;

public class DescribeCheckinActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_describe_checkin);
    }
}
