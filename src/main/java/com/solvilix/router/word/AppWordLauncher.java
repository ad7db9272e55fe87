/*
 * Declares an ARouter provider contract to sync local word states and open word settings from an
 * Activity, and to read two word counts from a Context.
 */
package com.solvilix.router.word;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppWordLauncher extends IProvider {
    String APP_WORD_LAUNCHER = "/app/word/launcher";

    void SyncLocalWordStates(Activity activity);

    void goToWordSettingActivity(Activity activity);

    int getWordTodayNum(Context context);

    int getWordFinishNum(Context context);
}
