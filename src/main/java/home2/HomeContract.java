/*
 * Declares the calls the home presenter receives on top of LifecycleContract: activity callbacks
 * such as state saving, pause, resume, new intents, results and permission results, plus data
 * loading, back checks, tab selection, applet fetching and exit.
 */
package home2;

import android.content.Intent;
import android.os.Bundle;

import contract.LifecycleContract;

/**
 * 首页包含与生命周期相关方法
 */
public interface HomeContract extends LifecycleContract {

    void restoreState(Bundle bundle);

    void loadData();

    void saveState(Bundle bundle);

    void pause();

    void resume();

    void stop();

    void initSdks();

    boolean canGoBack();

    void hideTabs();

    void onNewIntent(Intent intent);

    void exit();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void handleIntent(Intent intent, Bundle savedInstanceState);

    void fetchApplets();

    void selectTab(int index);

    void suspend();
}
