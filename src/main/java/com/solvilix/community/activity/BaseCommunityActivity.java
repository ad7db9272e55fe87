/*
 * Base for community activities whose requests go through the shared CommunityClient. The field is
 * set in onCreate, after the base activity's own onCreate.
 */
package com.solvilix.community.activity;

import android.os.Bundle;

import com.solvilix.community.CommunityClient;

/**
 * 社区页面基类: 页面的请求走 client (CommunityClient)
 */
public abstract class BaseCommunityActivity extends BaseActivity {

    protected CommunityClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance returns the same client to every activity.
        client = CommunityClient.getInstance();
    }
}
