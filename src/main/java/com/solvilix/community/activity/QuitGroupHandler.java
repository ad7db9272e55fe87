/*
 * Handles the server's answer to a quit-group request. The body is parsed as a bare JsonElement
 * and is not looked at. Only success or failure decides what the page does.
 */
package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.ModelResponseHandler;

/**
 * 退出小组的应答: 成功后关掉页面; 失败时提示原因, 留在页面上
 */
class QuitGroupHandler extends ModelResponseHandler<JsonElement> {

    private final GroupDespActivity activity;

    QuitGroupHandler(GroupDespActivity activity) {
        super(JsonElement.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement data) {
        // The progress dialog is dismissed first on both paths, so it never stays up after the
        // request ends.
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissProgressDialog();
        // The error's own message is the toast text.
        activity.showToast(error.getMessage());
    }
}
