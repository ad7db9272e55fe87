/*
 * One place for the app's dialog builders; newBuilder returns a plain AndroidX
 * AlertDialog.Builder.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder.
 */
public class DialogHelper {

    public static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
