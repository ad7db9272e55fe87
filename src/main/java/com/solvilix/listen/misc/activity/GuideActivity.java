package com.solvilix.listen.misc.activity;

import com.solvilix.biz.common.BizActivity;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends BizActivity {
}
