/*
 * Shows one switch for personalized recommendations. onCreate builds the switch, and then loads
 * the stored value. Later toggles are sent back to the server. Loading shows an indicator, and the
 * indicator's failure state retries the load; saving shows a progress dialog. Both requests run on
 * the io scheduler and deliver on the main thread. Both are dropped when the activity is
 * destroyed. The ignoreNextChange flag links the load result to the switch listener, so that
 * applying the loaded value is not submitted as if the user had changed it.
 */
package com.solvilix.biz.recommend;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.module.lib.settings.SwitchSetting;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import settingview.SettingView;

/**
 * 个性化推荐设置页面
 */
public class RecommendSettingActivity extends BizActivity {

    private IndicatorWrapper indicatorWrapper;

    private SwitchSetting settingItem;

    // 由加载结果引起的开关变化不再提交
    private boolean ignoreNextChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solvilix.R.layout.biz_activity_recommend_setting);
        indicatorWrapper = findViewById(com.solvilix.R.id.indicator);
        // Tapping the failure indicator repeats the same load; it does not rebuild the switch.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadPersonalSetting();
            }
        });
        ViewGroup container = findViewById(com.solvilix.R.id.layout_recommend_container);

        List<SettingView> settingViews = new ArrayList<>();
        settingItem = new SwitchSetting(this);
        settingItem.setSwitchListener(new SwitchSetting.SwitchListener() {
            @Override
            public void onChanged(boolean checked) {
                // A flag left by the load swallows exactly one change event and clears itself, so
                // the next toggle is saved normally.
                if (ignoreNextChange) {
                    ignoreNextChange = false;
                    return;
                }
                saveRecommendOption(checked);
            }
        });
        settingViews.add(settingItem);
        // Each non-null setting's view is added to the container in list order.
        for (SettingView settingView: settingViews){
            if(settingView != null){
                container.addView(settingView.getView());
            }
        }

        loadPersonalSetting();
    }

    private void loadPersonalSetting() {
        indicatorWrapper.showIndicator();
        SBRespHandler<PersonalSettingApi.PersonalSetting> respHandler = new SBRespHandler<PersonalSettingApi.PersonalSetting>() {
            @Override
            public void onSuccess(PersonalSettingApi.PersonalSetting data) {
                indicatorWrapper.hideIndicator();
                // The flag is raised only when the loaded value differs from the switch's current
                // state, for example when the switch is off and the server says true. When the two
                // already match, nothing is flagged.
                if(data.recommendOption != settingItem.getSwitchView().isChecked()){
                    ignoreNextChange = true;
                }
                settingItem.setData(new SwitchSetting.SwitchData("接收个性化推荐内容", data.recommendOption));
            }

            @Override
            public void onFailure(RespException error) {
                // This failure state is what the retry listener set in onCreate responds to; the
                // error message is also shown as a toast.
                indicatorWrapper.showFailureIndicator();
                showToast(error.getMessage());
            }
        };

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // handlers no longer run against its views after that.
        PersonalSettingApiWrapper.getInstance(this)
                .fetchPersonalSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(respHandler);
    }

    /**
     * Called only from the switch listener, with the state the user chose. The progress dialog is
     * dismissed on both success and failure.
     */
    private void saveRecommendOption(boolean recommendOption) {
        showProgressDialog();
        SBRespHandler<JsonElement> respHandler = new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(RespException error) {
                dismissProgressDialog();
                showToast(error.getMessage());
            }
        };

        PersonalSettingApiWrapper.getInstance(this)
                .updatePersonalSetting(recommendOption)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(respHandler);
    }
}
