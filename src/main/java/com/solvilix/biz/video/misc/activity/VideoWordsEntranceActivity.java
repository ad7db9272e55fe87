/*
 * Opens the component registered as "videoword" and passes it the path from the intent as a launch
 * option. newIntent stores the path under the same key that getLaunchOptions reads.
 */
package com.solvilix.biz.video.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.BizReactActivity;

import org.apache.commons.lang.StringUtils;

public class VideoWordsEntranceActivity extends BizReactActivity {

    private static final String PARAM_PATH = "path";

    @Override
    public String getMainComponentName() {
        return "videoword";
    }

    @Override
    protected Bundle getLaunchOptions() {
        String path = getIntent().getStringExtra(PARAM_PATH);
        Bundle extra = null;
        // A missing or blank path yields null options, so " " gives null, while "a/b" gives a
        // bundle holding path "a/b".
        if (StringUtils.isNotBlank(path)) {
            extra = new Bundle();
            extra.putString(PARAM_PATH, path);
        }
        return extra;
    }

    public static Intent newIntent(Context context, String path) {
        Intent intent = new Intent(context, VideoWordsEntranceActivity.class);
        intent.putExtra(PARAM_PATH, path);
        return intent;
    }

}
