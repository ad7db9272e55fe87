/*
 * Collects free text and sends it as a new feedback entry through FeedbackApi, closing the page
 * once the server accepts it. A blank entry is refused locally with a toast. During the request a
 * progress dialog covers the page; it is dismissed on both success and failure.
 */
package com.solvilix.biz.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.feedback.http.feedback.FeedbackApi;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建反馈: 帮助文章页菜单里的 "反馈" 打开; 写下内容提交, 成功后关闭
 */
public class NewFeedbackActivity extends BizActivity {

    private EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_feedback_activity_new_feedback);
        setTitle(R.string.biz_feedback_new_title);
        contentView = findViewById(R.id.new_feedback_content);
        findViewById(R.id.new_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The trimmed text is what gets sent, so leading and trailing whitespace never reach the
     * server.
     */
    private void submit() {
        // 只有空白的内容不提交
        String content = StringUtils.trim(contentView.getText().toString());
        if (StringUtils.isBlank(content)) {
            showToast("请输入内容");
            return;
        }
        showProgressDialog();
        FeedbackApi.getInstance(this).createFeedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement json) {
                        dismissProgressDialog();
                        showToast("提交成功");
                        // Closing only on success keeps the typed text on the page after a
                        // failure, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // Errors the shared handler recognizes are handled there; any other error
                        // shows its message as a toast.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }
}
