/*
 * Shows the first-launch guide as a swipeable pager with one page per image in IMAGES.
 * GuideFragment builds each page from an image resource. The screen also records in preferences
 * that the guide has been seen as soon as it is created.
 */
package com.solvilix.listen.misc.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.prefs.PrefsHelper;
import com.solvilix.listen.databinding.ActivityGuideBinding;

import app.guide.GuideFragment;

/**
 * 首次启动的引导页: 四张图各一页, 最后一页的进入按钮去登录
 */
public class GuideActivity extends BizActivity {

    /**
     * Array order is page order and the array length is the page count, so adding an image adds a
     * page.
     */
    private static final int[] IMAGES = {
            R.drawable.image_guide1,
            R.drawable.image_guide2,
            R.drawable.image_guide3,
            R.drawable.image_guide4
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGuideBinding binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 引导只显示一次, 下次启动闪屏不再打开这里
        PrefsHelper.putBoolean(this, "is_first_login", false);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
        // the other pages stay started.
        binding.pager.setAdapter(new FragmentPagerAdapter(
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return GuideFragment.newInstance(IMAGES[position]);
            }

            @Override
            public int getCount() {
                return IMAGES.length;
            }
        });
    }
}
