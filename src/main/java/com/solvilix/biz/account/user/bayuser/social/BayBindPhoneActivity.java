/*
 * Makes sure the signed-in account has a phone number bound before the screen closes. On start it
 * fetches the user detail, and it finishes at once with RESULT_OK if the account already has a
 * social entry whose provider is "phone". Otherwise it resolves an A/B plan, which decides whether
 * skip and back are allowed, and then opens the one-key login service's auth page. It falls back
 * to the manual form (phone number, SMS code and agreement checkbox) when that service is
 * disabled, unavailable, declined, or rejects account creation in certain ways. One
 * LoadingController carries the screen state, and its retry action is swapped as the flow moves
 * on, so a retry re-runs the latest step.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.CountdownButtonTimer;
import com.solvilix.biz.account.user.http.abtest.model.WordsAbTestPlan;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.analytics.EventTracker;
import com.trello.rxlifecycle.ActivityEvent;

import account.util.AccountUiUtils;
import account.util.ErrorMessageUtils;
import account.util.PhoneNumberWatcher;
import account.util.PrivacyNoticeDialog;

import logging.Logger;
import bind.BindHelper;
import bind.BindHelperImpl;
import bind.BindService;
import bind.BindServiceImpl;
import abtest.AbTestManager;
import loading.FailureListener;
import loading.LoadingController;
import onekey.OneKeyLoginManager;
import onekey.OneKeyLoginService;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BayBindPhoneActivity extends BizActivity implements View.OnClickListener, TextWatcher {

    /**
     * Shown only under the "visible" plan; a click finishes without calling setResult, so the
     * caller gets Android's default RESULT_CANCELED.
     */
    private View skipView;
    /**
     * Enabled only by afterTextChanged, once both inputs have a plausible length.
     */
    private Button enterButton;
    /**
     * Also watched by PhoneNumberWatcher, which inserts separators; every length check in this
     * class counts those separators.
     */
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button sendSmsButton;
    private CheckBox protocolCheckBox;
    private View backView;
    /**
     * Ties the send-SMS button to a 60 000 ms countdown with a 1000 ms step; it is started before
     * each send request and restarted when the request fails.
     */
    private CountdownButtonTimer smsCountDown;

    private BindHelper bindHelper;
    private BindService bindService;

    /**
     * Shared by every step of the flow. show() covers the screen while work runs, hide() clears it
     * after an error, and showError() is how the manual SMS form is reached.
     */
    private LoadingController loadingController;

    /**
     * Starts true so that back works while the plan is still loading; loadAbTestPlan then sets it
     * from the plan. onBackPressed and the one-key cancel handling both read it.
     */
    private boolean skipVisible = true;

    /**
     * Callers are expected to start this for a result: RESULT_OK means a phone is bound or an
     * account was created.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BayBindPhoneActivity.class);
    }

    /**
     * Wires the views first and calls init() last, because init's callbacks touch
     * loadingController and the back and skip views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bindHelper = new BindHelperImpl(this);
        this.bindService = new BindServiceImpl(this);

        setContentView(R.layout.biz_account_user_activity_bay_bind_phone);

        skipView = findViewById(R.id.skip);
        enterButton = (Button) findViewById(R.id.enter);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
        backView = findViewById(R.id.back);

        skipView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        // The activity's own watcher is added first, so afterTextChanged runs before the formatter
        // has rewritten the text; the formatter's own edit then fires the watchers again with the
        // final text.
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(phoneInput));
        smsCodeInput.addTextChangedListener(this);

        // Overrides the text a screen reader announces for the field, so the separators inserted
        // by the formatter are not read aloud.
        phoneInput.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText("输入中国大陆手机号");
            }
        });

        smsCodeInput.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText("输入6位验证码");
            }
        });

        smsCountDown = new CountdownButtonTimer(60 * 1000, 1000, sendSmsButton, this);

        loadingController = LoadingController.create(this);
        // First retry target: until a plan is loaded, retrying starts the whole flow again from
        // the user-detail request.
        loadingController.setFailureListener(new FailureListener() {
            @Override
            public void onRetry() {
                init();
            }
        });

        protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
        protocolCheckBox.setButtonDrawable(R.drawable.biz_account_user_icon_checkbox);
        AccountUiUtils.bindClearButton(phoneInput, ContextCompat.getDrawable(this, R.drawable.biz_account_user_icon_bay_signup_delete));
        AccountUiUtils.bindClearButton(smsCodeInput, ContextCompat.getDrawable(this, R.drawable.biz_account_user_icon_bay_signup_delete));
        AccountUiUtils.setAgreementText(this, (TextView) findViewById(R.id.tv_protocol));

        init();
    }

    /**
     * First network step. Every error callback logs the same event, hides the loading view and
     * shows a toast, so the screen stays on the loading controller's idle state rather than moving
     * on.
     */
    private void init() {
        logBindPhone("init");
        loadingController.show();

        bindService.getUserDetail(new BindService.UserCallback() {
            @Override
            public void onHttpError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onBizError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onSuccess(UserDetail userDetail) {
                // Any social entry with provider "phone" counts as already bound; the loop returns
                // on the first match, so duplicates don't matter.
                for (UserSocial userSocial : userDetail.socials) {
                    if (TextUtils.equals(userSocial.providerName, "phone")) {
                        logBindPhone("find phone");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }
                // Reached only when no phone entry was found; an empty socials list ends up here
                // too.
                loadAbTestPlan(userDetail);
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.error("O_O", error.getMessage());
                EventTracker.log("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Bundles the fetched detail with the resolved plan name so the retry closure below can
     * capture one final object; only testPlan is read afterwards.
     */
    private static class BindRenderState {
        public BindRenderState(UserDetail userDetail, String testPlan) {
            this.detail = userDetail;
            this.testPlan = testPlan;
        }

        UserDetail detail;
        String testPlan;
    }

    /**
     * Always yields a plan: on the sentence package, a lookup error, a null plan or any
     * userTestPlan other than "visible" or "invisible" is replaced with
     * WordsAbTestPlan.createDefault().
     */
    private void loadAbTestPlan(final UserDetail userDetail) {
        Observable<WordsAbTestPlan> observable;
        // Only the package "com.solvilix.sentence" reads the "ocebu" plan. Every other package uses
        // the default plan.
        if (TextUtils.equals(getPackageName(), "com.solvilix.sentence")) {
            observable = AbTestManager.from(this)
                    .getPlan("ocebu")
                    .onErrorReturn(new Func1<Throwable, WordsAbTestPlan>() {
                        @Override
                        public WordsAbTestPlan call(Throwable throwable) {
                            return WordsAbTestPlan.createDefault();
                        }
                    })
                    .map(new Func1<WordsAbTestPlan, WordsAbTestPlan>() {
                        @Override
                        public WordsAbTestPlan call(WordsAbTestPlan wordsAbTestPlan) {
                            if (wordsAbTestPlan == null) {
                                return WordsAbTestPlan.createDefault();
                            }
                            if (TextUtils.equals(wordsAbTestPlan.userTestPlan, "visible") ||
                                    TextUtils.equals(wordsAbTestPlan.userTestPlan, "invisible")) {
                                return wordsAbTestPlan;
                            } else {
                                return WordsAbTestPlan.createDefault();
                            }
                        }
                    });
        } else {
            observable = Observable.just(WordsAbTestPlan.createDefault());
        }

        // Runs the lookup on the io scheduler and delivers on the main thread, because the handler
        // changes view visibility. bindUntilEvent(DESTROY) unsubscribes when the activity is
        // destroyed, so no callback reaches dead views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WordsAbTestPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WordsAbTestPlan>() {
                    @Override
                    public void onSuccess(WordsAbTestPlan wordsAbTestPlan) {
                        final BindRenderState renderState = new BindRenderState(userDetail, wordsAbTestPlan.userTestPlan);
                        // the "visible" plan lets the user skip or go back
                        skipVisible = TextUtils.equals(renderState.testPlan, "visible");
                        backView.setVisibility(skipVisible ? View.VISIBLE : View.GONE);
                        skipView.setVisibility(skipVisible ? View.VISIBLE : View.GONE);

                        // From now on a retry re-enters the one-key step rather than fetching the
                        // user again.
                        loadingController.setFailureListener(new FailureListener() {
                            @Override
                            public void onRetry() {
                                setupOneKeyLogin(renderState.testPlan);
                            }
                        });

                        setupOneKeyLogin(renderState.testPlan);
                    }

                    @Override
                    public void onFailure(com.solvilix.base.http.exception.RespException e) {
                        EventTracker.log("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                        loadingController.hide();
                        // The base activity's handler gets the first chance at the exception; the
                        // raw message is shown only if it does not claim it.
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Decides between the one-key auth page and the manual form. show() is called before either
     * branch, so the SMS fallback always moves the controller from loading to its error state.
     */
    private void setupOneKeyLogin(String plan) {
        final boolean hasServiceEnabled = OneKeyLoginManager.getInstance().getService().isEnabled();
        logBindPhone("render, 3rd service enable: " + hasServiceEnabled);
        loadingController.show();
        if (!hasServiceEnabled) {
            EventTracker.log("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_NOT_ENABLE");
            startSmsVerification();
            return;
        }

        // The auth page gets the same flag that controls the skip and back views, so both screens
        // agree on whether leaving is allowed.
        final boolean visible = TextUtils.equals(plan, "visible");

        OneKeyLoginManager.getInstance().getService().showAuthPage(BayBindPhoneActivity.this, visible, new OneKeyLoginService.AuthListener() {

            // Set when the user picks the manual option on the auth page; onFailed reads it so
            // that a cancel reported after that choice does not close the activity.
            boolean bayBindClicked = false;
            @Override
            public void onReady() {
                EventTracker.start("shanyan");
            }

            @Override
            public void onSuccess(final String token) {
                loadingController.setFailureListener(new FailureListener() {
                    @Override
                    public void onRetry() {
                        createAccountWithToken(token);
                    }
                });
                createAccountWithToken(token);
            }

            @Override
            public void onBayBindClicked() {
                bayBindClicked = true;
                startSmsVerification();
            }

            // Example traces. A service-unavailable code goes to the SMS form. A user cancel after
            // the manual choice does nothing more. A user cancel with skip hidden goes to the SMS
            // form. A user cancel with skip shown, or any other failure, ends with
            // RESULT_CANCELED.
            @Override
            public void onFailed(int resultCode, String message) {
                if (OneKeyLoginManager.getInstance().getService().isServiceUnavailable(resultCode)) {
                    EventTracker.log("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_SERVICE_UNAVAILABLE");
                    logBindPhone("on service unavailable");
                    startSmsVerification();
                    return;
                }

                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_FAIL");
                if (OneKeyLoginManager.getInstance().getService().isUserCancelled(resultCode)) {
                    if (bayBindClicked) {
                        return;
                    }
                    if (!skipVisible) {
                        startSmsVerification();
                        return;
                    }
                }
                EventTracker.cancel("shanyan");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Starts the SMS timing event and puts the loading controller in its error state, which is how
     * this class reveals the manual form. The controller's current retry action stays in place.
     */
    private void startSmsVerification() {
        EventTracker.start("verification_code");
        loadingController.showError();
    }

    /**
     * Checks run in a fixed order: phone, then code, then agreement. So a missing phone number is
     * reported before the privacy dialog is ever shown.
     */
    private void bindPhone() {
        // Null unless the field holds exactly 13 characters, so a partly typed number gets the
        // same toast as an empty one.
        final String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入11位的手机号码哦！");
            return;
        }

        final String smsCode = getSmsCode();
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入验证码哦！");
            return;
        }

        if (!protocolCheckBox.isChecked()) {
            // onAgree ticks the box and calls bindPhone again; that second pass gets past this
            // check. onDisagree leaves everything as it was.
            PrivacyNoticeDialog.showPrivacyNotice(this, new PrivacyNoticeDialog.PrivacyChoiceListener() {
                @Override
                public void onAgree() {
                    protocolCheckBox.setChecked(true);
                    bindPhone();
                }

                @Override
                public void onDisagree() {

                }
            });
            return;
        }

        logBindPhone("start bind");
        // The progress dialog is dismissed in each callback below; each one either finishes with
        // RESULT_OK or shows a toast and leaves the form open for another try.
        showProgressDialog();
        bindService.bindPhone(phoneNumber, smsCode, new BindService.PhoneBindCallback() {
            @Override
            public void onSuccess(UserV3 userV3) {
                logBindPhone("bind success");
                EventTracker.success("verification_code");
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onHttpError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onNetworkError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onServerError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onTimeout(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onBizError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.error("O_O", error.getMessage());
                EventTracker.log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Turns a one-key token into an account, tagged with the service's app name. Blocked and
     * removed accounts close the screen without calling setResult, and onOtherHttpError falls back
     * to the SMS form. The remaining errors only hide the loading view, and retry calls this
     * method again with the same token.
     */
    private void createAccountWithToken(final String token) {
        final String appName = OneKeyLoginManager.getInstance().getService().getAppName();

        logBindPhone("app name: " + appName);
        loadingController.show();
        bindService.createAccount(appName, token, new BindService.CreateAccountCallback() {
            @Override
            public void onSuccess(UserV3 userV3) {
                EventTracker.success("shanyan");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBlocked(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_BLOCKED");
                showToast(ErrorMessageUtils.getErrorMessage(error));
                finish();
            }

            @Override
            public void onAccountRemoved(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_ACCOUNT_REMOVED");
                showToast(ErrorMessageUtils.getErrorMessage(error));
                finish();
            }

            @Override
            public void onOtherHttpError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                startSmsVerification();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onHttpError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.error("O_O", error.getMessage());
                EventTracker.log("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_ERROR");
                loadingController.hide();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Unlike bindPhone, the agreement is checked before the phone number, so the privacy dialog
     * can appear while the phone field is still empty.
     */
    private void sendSmsCode() {
        if (!protocolCheckBox.isChecked()) {
            PrivacyNoticeDialog.showPrivacyNotice(this, new PrivacyNoticeDialog.PrivacyChoiceListener() {
                @Override
                public void onAgree() {
                    protocolCheckBox.setChecked(true);
                    sendSmsCode();
                }

                @Override
                public void onDisagree() {

                }
            });
            return;
        }

        final String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入11位的手机号码哦！");
            return;
        }

        // The countdown starts before the request returns, so the button is locked at once; each
        // failure callback restarts the timer before showing its toast.
        smsCountDown.start();
        bindService.sendSms(phoneNumber, new BindService.SmsCallback() {
            @Override
            public void onSuccess() {
                logBindPhone("send sms success");
            }

            @Override
            public void onHttpError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountDown.restart();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onBizError(RespException error) {
                EventTracker.log("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountDown.restart();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.error("O_O", error.getMessage());
                EventTracker.log("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountDown.restart();
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Example: an 11-digit number with the formatter's two separators is 13 characters; the \p{Z}+
     * pattern strips the separators and returns the 11 digits. Any other length, such as 12 while
     * typing, returns null.
     */
    private String getPhoneNumber() {
        final Editable phoneNumber = phoneInput.getText();
        // 11 digits plus the two separators inserted by the phone number formatter
        if (phoneNumber != null && phoneNumber.toString().length() == 13) {
            return phoneNumber.toString().replaceAll("\\p{Z}+", "");
        } else {
            return null;
        }
    }

    /**
     * Any non-empty code is returned as typed; the length is not checked here.
     */
    private String getSmsCode() {
        final Editable smsCode = smsCodeInput.getText();
        if (smsCode != null && smsCode.toString().length() != 0) {
            return smsCode.toString();
        } else {
            return null;
        }
    }

    private static void logBindPhone(String message) {
        Logger.debug("BindPhone", message);
    }

    /**
     * Stops the countdown so it cannot keep updating sendSmsButton after the activity is gone. The
     * null check covers an onCreate that failed before the timer was made.
     */
    @Override
    protected void onDestroy() {
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Back, both the system key and backView, is ignored while skip is hidden, so the only way out
     * is a bind or account creation.
     */
    @Override
    public void onBackPressed() {
        if (!skipVisible) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // finish() comes before the tracker cancel; both run in the same call, so the order only
        // affects the event timing.
        if (view == skipView) {
            logBindPhone("on skip clicked");
            finish();
            EventTracker.cancel("verification_code");
        } else if (view == enterButton) {
            logBindPhone("enter");
            bindPhone();
        } else if (view == sendSmsButton) {
            logBindPhone("send sms");
            sendSmsCode();
        } else if (view == backView) {
            onBackPressed();
        }
        // Runs for every click, including ones that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Registered on both inputs, so it re-reads both fields whatever the argument holds. Example:
     * a 13-character phone number plus a one-character code enables the button; a 12-character
     * phone number keeps it disabled.
     */
    @Override
    public void afterTextChanged(Editable text) {
        final Editable code = smsCodeInput.getText();
        final Editable phoneNumber = phoneInput.getText();
        final boolean hasInputNumber = !TextUtils.isEmpty(phoneNumber);
        final boolean hasInputCode = !TextUtils.isEmpty(code);
        final boolean matchCodeSize = code != null && code.length() > 0;
        final boolean matchPhoneNumSize = phoneNumber != null && phoneNumber.length() == 13;
        final boolean canEnable = hasInputNumber && hasInputCode && matchCodeSize && matchPhoneNumSize;

        enterButton.setEnabled(canEnable);
        // The screen-reader label changes along with the enabled state, so a disabled button tells
        // the user to enter the phone number and code first.
        enterButton.setContentDescription(canEnable?"同意协议并绑定": "同意协议并绑定，已停用，先输入手机和验证码");
    }
}
